/*
 * Shows a vehicle's or a driver's recent track on a Baidu map, opened through open() with a
 * DriverCarInfo and an iscar flag. initData fills the header text and posts one of two track
 * requests. Each reply becomes a LatLng list in pathPoints, with start and end markers added to
 * the map. The full polyline is stored in overlays for overlayManager, while pathHandler draws the
 * track one segment at a time. overlayManager is built in initListener and must exist before a
 * reply arrives, since both drawing paths call zoomToSpan on it.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.overlay.OverlayManager;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PathMapActivity extends BaseActivity {
    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.iv_head_view)
    ImageView ivHeadView;
    @BindView(R.id.tv_car_num_id)
    TextView tvCarNumId;
    @BindView(R.id.tv_driver_name_id)
    TextView tvDriverNameId;
    @BindView(R.id.tv_car_group_id)
    TextView tvCarGroupId;
    @BindView(R.id.rv_data_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheet;
    @BindView(R.id.baidumap_view)
    MapView mapView;
    @BindView(R.id.in_path_head)
    View bottomView;
    /**
     * Taken from mapView in initView; every marker and segment is added to this map.
     */
    BaiduMap baiduMap;
    OverlayManager overlayManager;
    /**
     * Returned as-is by overlayManager's getOverlayOptions, so polylines added here later are seen
     * through the same list.
     */
    List<OverlayOptions> overlays;
    LinearLayoutManager layoutManager;
    /**
     * Replaced by each reply before message 0 is sent, so the handler never reads it before a
     * reply has set it.
     */
    List<LatLng> pathPoints;
    /**
     * Exclusive end of the next segment to draw; pointIndex-2 and pointIndex-1 are the two points
     * it joins.
     */
    int pointIndex=1;
    // Draws the path one segment at a time, 50 ms apart
    Handler pathHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 restarts the animation from the first point; later messages carry the new
            // index in what, but only 0 is checked.
            if (msg.what==0){
                pointIndex=1;
            }
            // With three points: index 1 becomes 2 and draws points 0–1, then index 3 draws points
            // 1–2, then 3 is not below size 3 and the chain stops. So n points give n-1 segments,
            // and a single point draws none.
            if (pathPoints.size()>pointIndex){
                pointIndex++;
                PolylineOptions overlay=new PolylineOptions().width(8)
                        .color(0xAA0000FF).points(pathPoints.subList(pointIndex-2,pointIndex));
                baiduMap.addOverlay(overlay);
                new StringBuilder().append(pointIndex);
                pathHandler.sendEmptyMessageDelayed(pointIndex,50);
            }
            // Returning false lets the Handler's own handleMessage run as well; the chain
            // continues only through the delayed message.
            return false;
        }
    });
    @Override
    public int getLayoutId() {
        return R.layout.activity_path_map;
    }

    @Override
    public void initView() {
        super.initView();
        overlays=new ArrayList<>();
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        setStatusLayout(BaseActivity.StatusType.DEFAULT_STATUS, mRecyclerView);
        layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

    }
    @Override
    public void initData() {
        // A missing extra or one of another type fails this check, so nothing is shown and no
        // request is made.
        if(getIntent().getSerializableExtra("locationbean") instanceof DriverCarInfo){
            DriverCarInfo locationBean=(DriverCarInfo)getIntent().getSerializableExtra("locationbean");
            // Defaults to the vehicle track when the caller gave no flag.
            boolean iscar=getIntent().getBooleanExtra("iscar",true);
            if (iscar){
                tvCarNumId.setText(StringUtils.stringOrDefault(locationBean.getCAR_CODE(),""));
                tvDriverNameId.setText(StringUtils.driverNames(locationBean));
                tvCarGroupId.setText(StringUtils.stringOrDefault(locationBean.getFleet_name(),""));

                String url="https://biz.cargo-service.example/car/track/nearWeek";
                // The vehicle track is fetched by car id; no encryption is used on this request,
                // unlike the driver request.
                final int carId=locationBean.getCAR_ID_REF();
                com.lzy.okgo.request.PostRequest request= (com.lzy.okgo.request.PostRequest) OkGo.post(url).params("carId",carId);
                request.params("s",100);
                request.execute(new StatusCallback<ApiResponse2<List<HashMap<String,Double>>>>(this,true) {
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast("暂未查到车辆轨迹");
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                        showToast("服务器繁忙，请稍后再试");
                    }

                    @Override
                    public void onEmptyData(com.lzy.okgo.model.Response<ApiResponse2<List<HashMap<String,Double>>>> response, String msg) {
                        super.onEmptyData(response, msg);
                        if (response.body().getData()!=null&&!response.body().getData().isEmpty()){
                            List<HashMap<String,Double>> data=response.body().getData();
                            pathPoints=new ArrayList<>();
                            for (HashMap<String,Double> map:data){
                                pathPoints.add(new LatLng(map.get("lat"),map.get("lon")));
                            }
                            // Anchor (0.5, 1) puts the bottom centre of the icon on the point, and
                            // zIndex 10 keeps both markers above the track.
                            OverlayOptions startmarker = new MarkerOptions()
                                    .position(pathPoints.get(0))
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start_icon))
                                    .anchor(0.5f,1).zIndex(10);
                            OverlayOptions endmarker = new MarkerOptions()
                                    .position(pathPoints.get(pathPoints.size()-1))
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end_icon))
                                    .anchor(0.5f,1).zIndex(10);
                            baiduMap.addOverlay(startmarker);
                            baiduMap.addOverlay(endmarker);
                            OverlayOptions pathOverlay=new PolylineOptions().width(8)
                                    .color(0xAA0000FF).points(pathPoints);
                            overlays.add(pathOverlay);
                            // The whole track is not added to the map here; message 0 starts the
                            // segment-by-segment drawing instead.
                            pathHandler.sendEmptyMessage(0);

                            overlayManager.zoomToSpan();
                        }
                    }
                });
            }else {
                tvCarNumId.setText(StringUtils.stringOrDefault(locationBean.getCAR_CODE(),""));
                tvDriverNameId.setText(locationBean.getDRIVER_NAME());
                tvCarGroupId.setText(StringUtils.stringOrDefault(locationBean.getFleet_name(),""));
                // A custom id of 0 means the driver has no linked account, so no request is sent
                // and only a toast is shown.
                if (locationBean.getDriver_custom_id()!=0){
                    int driverId=locationBean.getDriver_custom_id();
                    Map<String, Object> map=new HashMap<>();
                    // Integer.parseInt throws NumberFormatException if the stored user id is not a
                    // decimal number.
                    map.put("id",Integer.parseInt(AppConfig.settings.getUserId()));
                    map.put("group",AppConfig.settings.getGroupId());
                    map.put("custom",driverId);
                    Gson gson=new Gson();
                    String url="https://app.cargo-service.example/app/logistics/driver/getTrack";
                    // The id map is turned into JSON, passed through ParamEncryptor.encrypt and
                    // sent as the single "par" parameter.
                    com.lzy.okgo.request.PostRequest request= (com.lzy.okgo.request.PostRequest) OkGo.post(url)
                            .params("par", ParamEncryptor.encrypt(gson.toJson(map)));
                    request.execute(new StatusCallback<ApiResponse2<List<HashMap<String,String>>>>(this,true) {
                        @Override
                        public void onCodeError(int code, String message) {
                            super.onCodeError(code, message);
                            showToast("暂未查到驾驶员轨迹");
                        }

                        @Override
                        public void onErrorMessage(String msg) {
                            super.onErrorMessage(msg);
                            showToast("服务器繁忙，请稍后再试");
                        }

                        // Both onEmptyData and onListData pass a non-null list to drawPath, so the
                        // track is drawn whichever callback the reply reaches.
                        @Override
                        public void onEmptyData(com.lzy.okgo.model.Response<ApiResponse2<List<HashMap<String, String>>>> response, String msg) {
                            if (response.body().getData()!=null){
                                drawPath(response.body().getData());
                            }
                        }

                        @Override
                        public void onListData(com.lzy.okgo.model.Response<ApiResponse2<List<HashMap<String, String>>>> response, String msg) {
                            if (response.body().getData()!=null){
                                drawPath(response.body().getData());
                            }
                        }
                    });
                }else {
                    showToast("未绑定个人版App");
                }
            }
        }

    }

    @Override
    protected void initListener() {
        // Marker and polyline clicks return false, so none of them are consumed here.
        overlayManager=new OverlayManager(baiduMap) {
            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return overlays;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }

            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        };
    }

    /**
     * Builds the track from string coordinates and skips entries whose "lat" or "lon" is missing
     * or not a number. If no entry parses, nothing is drawn, because the markers read the first and
     * last points. Message 0 restarts the segment animation from the first point.
     */
    public void drawPath(List<HashMap<String,String>> data){
        // A new list replaces any earlier track, and pointIndex is reset by message 0 below.
        pathPoints=new ArrayList<>();
        for (HashMap<String,String> map:data){
            try {
                // Double.valueOf throws NullPointerException for a missing key and
                // NumberFormatException for text that is not a number; both are caught here.
                pathPoints.add(new LatLng(Double.valueOf(map.get("lat")),Double.valueOf(map.get("lon"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pathPoints.isEmpty()){
            return;
        }
        OverlayOptions startmarker = new MarkerOptions()
                .position(pathPoints.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start_icon))
                .anchor(0.5f,1).zIndex(10);
        OverlayOptions endmarker = new MarkerOptions()
                .position(pathPoints.get(pathPoints.size()-1))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end_icon))
                .anchor(0.5f,1).zIndex(10);
        baiduMap.addOverlay(startmarker);
        baiduMap.addOverlay(endmarker);
        OverlayOptions pathOverlay=new PolylineOptions().width(8)
                .color(0xAA0000FF).points(pathPoints);
        overlays.add(pathOverlay);
        pathHandler.sendEmptyMessage(0);
        overlayManager.zoomToSpan();
    }
    @Override
    protected void onDestroy() {
        // Drops pending segment messages before the map view is destroyed, so the chain stops
        // adding overlays to it.
        pathHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Starts the screen with the extras that initData reads, "locationbean" and "iscar".
     */
    public static void open(Activity context, DriverCarInfo bean,boolean iscar){
        Intent intent=new Intent(context,PathMapActivity.class);
        intent.putExtra("locationbean",bean);
        intent.putExtra("iscar",iscar);
        context.startActivity(intent);

    }
}
