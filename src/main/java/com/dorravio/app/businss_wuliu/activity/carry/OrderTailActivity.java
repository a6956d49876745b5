/*
 * Shows an order's delivery tracking: a Baidu map with the vehicle's route, plus a bottom sheet
 * that lists shipper and consignee details and the other tracking records. initView builds the
 * map, the bottom sheet, the list adapter and the overlay manager; initData then sends two
 * independent queries to the same endpoint. The first query fills the address and contact texts
 * and keeps the order row in orderInfo. The second query splits track rows into list entries and
 * vehicle points, and hands the points to processTracks. processTracks draws the markers and
 * route, then starts a Handler loop that adds one route segment every 50 ms.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.dorravio.app.businss_wuliu.adapter2.PathStationAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单物流列表
 */
public class OrderTailActivity extends BaseActivity {
    @BindView(R.id.mapview_carrytail)
    MapView mapviewCarrytail;
    @BindView(R.id.rl_tag2_id)
    RelativeLayout rlTag2Id;
    @BindView(R.id.rl_tag_id)
    RelativeLayout rlTagId;
    @BindView(R.id.rv_data_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.tv_sendicon_map)
    TextView mSendTime;
    @BindView(R.id.tv_sendAddress_map)
    TextView mSendAddress;
    @BindView(R.id.tv_sendname_map)
    TextView mSendName;
    @BindView(R.id.tv_endicon_map)
    TextView mEndTime;
    @BindView(R.id.tv_endAddress_map)
    TextView mEndAddress;
    @BindView(R.id.tv_endname_map)
    TextView mEndName;

    LinearLayoutManager layoutManager;
    PathStationAdapter trackAdapter;
    private BottomSheetBehavior bottomSheetBehavior;
    private DisplayMetrics displayMetrics;
    BaiduMap baiduMap;
    OverlayManager overlayHelper;
    /**
     * Rows shown by the RecyclerView; the adapter holds this same list, so it is changed in place
     * and then announced with notifyDataSetChanged.
     */
    List<TypedMap<String,Object>> trackList;
    /**
     * Order id read from the "orderid" extra set by start; 0 when the extra is absent.
     */
    int orderId=0;
    /**
     * Track rows whose track_type_ref is 2, which become map points rather than list rows.
     */
    List<TypedMap<String,Object>> carTracks;
    /**
     * First row of the order query; stays null until that response arrives, and processTracks
     * checks it before deciding on the end marker.
     */
    TypedMap<String,Object>orderInfo;
    /**
     * 路线覆盖物列表
     */
    List<OverlayOptions> overlayOptions;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_order_tail;
    }

    @Override
    public final void initView() {
        // The map must be taken from the bound MapView before the overlay manager below is built
        // on it.
        baiduMap=mapviewCarrytail.getMap();
        overlayOptions = new ArrayList<>();
        orderId =getIntent().getIntExtra("orderid",0);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);// 折叠时露出半个屏幕高度
        // Collapsed sheet height is half the screen, e.g. 1920 px tall gives a 960 px peek.
        bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels / 2);
        // Lets the sheet be dragged fully off screen as well as collapsed.
        bottomSheetBehavior.setHideable(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        carTracks=new ArrayList<>();
        trackList = new ArrayList<>();
        trackAdapter = new PathStationAdapter(this,trackList);
        mRecyclerView.setAdapter(trackAdapter);
        // Placeholder row stamped with the current time so the list is not blank; it is cleared
        // only when the track query returns rows.
        TypedMap<String,Object> typedMap = new TypedMap<>();
        typedMap.put("arrive_city_name","暂时还没有物流信息");
        typedMap.put("arrive_time", DateUtils.currentDateTime());
        trackList.add(typedMap);
        trackAdapter.notifyDataSetChanged();

        // The manager reads the shared overlayOptions list on each call, so options added later in
        // processTracks are picked up; both click handlers return false and handle nothing.
        overlayHelper = new OverlayManager(baiduMap) {

            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return overlayOptions;
            }

            @Override
            public boolean onPolylineClick(Polyline overlay) {
                return false;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }

        };
    }

    /**
     * 初始化数据
     */
    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this,findViewById(R.id.toolbar_carry));

        //发货地和收货地
        QueryBuilder builders= SessionManager.getInstance().newRequest(420,true);
        // Order query: match this order id within the logged-in user's group, starting at row 0
        // and taking one row.
        try {
            builders.where("order_id").equal(orderId).
                    and("order_group_id_ref").equal(UserSession.getGroupId())
                    .setStart(0).setLength(1);
        } catch (Exception e) {
            // A failure while building the filter is only printed; the request is still sent with
            // whatever query the builder holds.
            e.printStackTrace();
        }
        // The serialized query goes as the form parameter "q"; the callback's constructor flag is
        // true for both requests.
        OkGo.<ApiResponse2<List<TypedMap<String,Object>>>>post("https://app.freight.example/app/query")
                .params("q", builders.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String,Object>>>>(this,true) {
                    @Override
                    public void onCodeError(int code, String error) {
                        super.onCodeError(code, error);
                        showToast(error);
                    }

                    @Override
                    public void onErrorMessage(String info) {
                        super.onErrorMessage(info);
                    }

                    @Override
                    public void onEmptyData( Response<ApiResponse2<List<TypedMap<String,Object>>>> response, String extras) {
                        super.onEmptyData(response, extras);
                        showToast("暂无数据");
                    }

                    @Override
                    public void onListData( Response<ApiResponse2<List<TypedMap<String,Object>>>> response, String extras) {
                        // Only the first row is used, and each text joins its parts with spaces,
                        // e.g. province, city, county and street for the sender line.
                        List<TypedMap<String,Object>> result = response.body().getData();

                        if (result != null && result.size() > 0) {

                            orderInfo = result.get(0);
                            mSendAddress.setText(result.get(0).getAllString("province_name")+"  "+result.get(0).getAllString("city_name")+"  "+result.get(0).getAllString("county_name")+"  "+result.get(0).getAllString("load_address"));
                            mSendName.setText(result.get(0).getAllString("loader_name")+"   "+result.get(0).getAllString("loader_tel"));
                            mEndAddress.setText(result.get(0).getAllString("province_name_unload")+"  "+result.get(0).getAllString("city_name_unload")+"  "+result.get(0).getAllString("county_name_unload")+"  "+result.get(0).getAllString("unload_address"));
                            mEndName.setText(result.get(0).getAllString("unloader_name")+"   "+result.get(0).getAllString("unloader_tel"));

                        }
                    }
                });

        // Track query on the same endpoint, filtered by plan_order_id_ref and sorted on
        // car_track_id_pri.
        QueryBuilder builder= SessionManager.getInstance().newRequest(430,true);
        try {
            builder.where("plan_order_id_ref").equal(orderId).and("car_track_id_pri").setSort(1)
                    .setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<TypedMap<String,Object>>>>post("https://app.freight.example/app/query")
                .params("q", builder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String,Object>>>>(this,true) {

                    @Override
                    public void onCodeError(int code, String error) {
                        super.onCodeError(code, error);
                        showToast(error);
                    }

                    @Override
                    public void onErrorMessage(String info) {
                        super.onErrorMessage(info);
                    }

                    @Override
                    public void onEmptyData( Response<ApiResponse2<List<TypedMap<String,Object>>>> response, String extras) {
                        super.onEmptyData(response, extras);
                        showToast("暂无数据");
                    }

                    @Override
                    public void onListData( Response<ApiResponse2<List<TypedMap<String,Object>>>> response, String extras) {
                        // When no rows come back the placeholder row set in initView stays in the
                        // list.
                        List<TypedMap<String,Object>> result = response.body().getData();

                        if (result != null && result.size() > 0) {
                            //处理数据：类型为2的是车辆轨迹点，其余显示在列表中
                            trackList.clear();
                            carTracks.clear();

                            for (TypedMap<String,Object> track :result) {
                                // Rows with type 2 are vehicle positions; every other type becomes
                                // a list row.
                                if(track.getInteger("track_type_ref")==2){
                                    carTracks.add(track);
                                }else{
                                    trackList.add(track);
                                }
                            }
                            trackAdapter.notifyDataSetChanged();

                            // Runs on every non-empty response; because the two queries run
                            // independently, orderInfo may still be null at this point.
                            processTracks(carTracks);
                        }
                    }
                });
    }

    /**
     * 处理车辆轨迹点，在地图上绘制路线
     * @param tracks 车辆轨迹数据
     */
    void processTracks(List<TypedMap<String,Object>> tracks){


        // Replaced on each call; the animation handler reads this field, so it must be set before
        // the handler is first messaged.
        points=new ArrayList<>();


        for(TypedMap<String,Object> item:tracks){

            // 跳过无效坐标
            if(item.getDouble("lat")!=0 && item.getDouble("lon")!=0){
                LatLng ll=new LatLng(item.getDouble("lat"),item.getDouble("lon"));
                points.add(ll);
            }
        }
        // 至少两个点才绘制路线
        if(points.size()>=2) {

            //设置起始点
            MarkerOptions startMarkerO = new MarkerOptions().position(points.get(0)).icon(BitmapDescriptorFactory.
                    fromResource(R.mipmap.map_start_icon)).anchor(0.5f, 1).zIndex(10);

            //设置终点
            MarkerOptions endMarkerO = new MarkerOptions().position(points.get(points.size() - 1)).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end_icon))
                    .anchor(0.5f, 1).zIndex(10);
            // The start marker goes straight onto the map, not through overlayOptions, so the
            // overlay manager does not manage it.
            baiduMap.addOverlay(startMarkerO);

            // 订单状态为2时才显示终点
            if(orderInfo != null && orderInfo.getInteger("status_id_p")==2) {
                // The end marker is added only when the order row has arrived and its status_id_p
                // is 2; otherwise the route ends with no marker.
                baiduMap.addOverlay(endMarkerO);
            }

            // Full route line, 8 px wide; the color is ARGB, a blue with alpha 0xaa.
            OverlayOptions option = new PolylineOptions().width(8).color(0xaa0000ff)
                    .points(points);

            overlayOptions.add(option);

            // Message what 0 resets the segment index, so the segment animation starts from the
            // first point.
            animationHandler.sendEmptyMessage(0);

            // The full route polyline reaches the map through the overlay manager, which reads
            // overlayOptions via getOverlayOptions.
            overlayHelper.addToMap();
            overlayHelper.zoomToSpan();
        }


    }

    /**
     * 每隔50毫秒多画一段路线，形成轨迹动画
     */
    Handler animationHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only the first message carries what 0; each later message carries the new
            // pointIndex, which is at least 2, so the index is not reset mid-run.
            if(msg.what==0){
                pointIndex=1;
            }
            if(points.size()>pointIndex){
                pointIndex++;

                //一段距离的点
                PolylineOptions polylineOptions = new PolylineOptions().width(8).color(0xaa0000ff);
                // The segment covers points pointIndex-2 and pointIndex-1: with 3 points, the
                // first pass draws 0–1 and the second draws 1–2, and then 3 > 3 fails and the loop
                // stops.
                polylineOptions.points(points.subList(pointIndex - 2, pointIndex));
                baiduMap.addOverlay(polylineOptions);
                String s = pointIndex + "";
                // Schedules the next segment 50 ms later; the loop ends once every point has been
                // joined.
                animationHandler.sendEmptyMessageDelayed(pointIndex, 50);
            }

            return false;
        }
    });

    /**
     * Count of points joined so far plus one; reset to 1 by a what-0 message.
     */
    int pointIndex = 1;

    /**
     * Vehicle positions with both coordinates nonzero, in query order.
     */
    List<LatLng> points;

    @Override
    protected final void initListener() {
        // Touching this layout collapses the sheet; returning false leaves the touch to continue
        // to other handlers.
        rlTag2Id.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return false;
            }
        });
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheet, int newState) {

            }

            @Override
            public void onSlide(View sheet, float slideOffset) {
            }
        });

        mapviewCarrytail.showZoomControls(false);


    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the activity's own teardown runs.
        mapviewCarrytail.onDestroy();
        super.onDestroy();
    }

    /**
     * Starts this screen with the order id under "orderid" and the car id under "carid".
     */
    public static void start(Activity activity, int orderId, int carId) {
        Intent intent = new Intent(activity, OrderTailActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("carid", carId);
        activity.startActivity(intent);
    }


}
