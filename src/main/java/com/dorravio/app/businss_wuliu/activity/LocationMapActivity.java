/*
 * Shows a group's cars or drivers on a Baidu map with a bottom-sheet list, and the radio group
 * picks which. Picking a tab calls loadCars or loadDrivers. Each swaps the RecyclerView adapter
 * and posts two OkGo requests, one for the list and one for positions. The position callbacks
 * rebuild the overlays list that overlayManager draws, and the list callbacks fill carList or
 * driverList. Tapping a row or a marker matches a list entry to a position entry, by car code or
 * by group driver id, and opens an info window whose button starts PathMapActivity. The callbacks
 * change the package-private fields here directly.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter.CarMapAdapter;
import com.dorravio.app.businss_wuliu.adapter.DriverMapAdapter;
import com.dorravio.app.businss_wuliu.overlay.OverlayManager;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.entity.DriverLocation;
import com.dorravio.app.common.d.entity.VehicleLocation;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.AppSettings;
import com.dorravio.app.common.util.DimenUtils;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the map's marker click listener; overlayManager's own click methods are
 * not registered with the map.
 */
public class LocationMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {

    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.bottom_sheet)
    CardView bottomSheet;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_car_id)
    RadioButton carRb;
    @BindView(R.id.rb_driver_id)
    RadioButton driverRb;
    @BindView(R.id.rl_tag2)
    RelativeLayout tag2Rl;

    BaiduMap baiduMap;
    /**
     * Marker options that the position callbacks rebuild and that overlayManager reads through
     * getOverlayOptions. It is created once in initData and must stay the same object.
     */
    List<OverlayOptions> overlays;
    OverlayManager overlayManager;
    /**
     * Makes sure onWindowFocusChanged sizes the sheet only once, on the first focus change.
     */
    private boolean sheetLaidOut = false;
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayoutManager layoutManager;
    private DisplayMetrics displayMetrics;

    List<DriverCarInfo> carList;
    CarMapAdapter carAdapter;
    List<DriverCarInfo> driverList;
    DriverMapAdapter driverAdapter;

    /**
     * The latest vehicle position response, searched by car code when a car row is tapped.
     */
    List<VehicleLocation> vehicleLocations;
    /**
     * The latest driver position response, searched by group driver id when a driver row is
     * tapped.
     */
    List<DriverLocation> driverLocations;

    /**
     * Records which tab was loaded last, so onErrorChildViewClick retries the same one; it starts
     * as cars.
     */
    private boolean loadingCars = true;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_location_map;
    }

    @Override
    public final void initView() {
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        carList = new ArrayList<>();
        vehicleLocations = new ArrayList<>();
        driverLocations = new ArrayList<>();
        driverList = new ArrayList<>();
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        // The list starts in the error layout and stays there until a list callback calls
        // showSuccessLayout.
        statusLayout.showErrorLayout();

        // BottomSheet
        // The View with the BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The peek height is half the screen; on a display 1920 px tall, the collapsed sheet shows
        // 960 px.
        bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels / 2);
        // Being hideable lets row clicks hide the sheet entirely so the chosen marker stays
        // visible.
        bottomSheetBehavior.setHideable(true);

        // RecyclerView
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The adapters wrap the lists created above, and the callbacks clear and refill those same
        // objects, so the lists must never be reassigned.
        carAdapter = new CarMapAdapter(this, carList);
        driverAdapter = new DriverMapAdapter(this, driverList);
    }

    @Override
    public final void initData() {
        // initListener's setChecked can start a load whose position callback fills this list, so
        // it must exist before initListener runs.
        overlays = new ArrayList<>();
    }

    @Override
    public final void initListener() {

        // 生成一个Overlay管理者
        overlayManager = new OverlayManager(baiduMap) {

            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return overlays;
            }

            /**
             * 覆写此方法设置点击事件处理
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }

            /**
             * 覆写此方法设置点击事件处理
             */
            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }
        };
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Loads run only while the group is not pressed; the setChecked call below passes this
            // check, so it starts the first load.
            if (!group.isPressed()) {
                if (R.id.rb_driver_id == checkedId) {
                    loadDrivers();
                } else if (R.id.rb_car_id == checkedId) {
                    loadCars();
                }
            }
        });
        // The "selectRoll" extra set by start(): true opens the driver tab, and false or absent
        // opens the car tab.
        boolean selectDriver = getIntent().getBooleanExtra("selectRoll", false);
        if (!selectDriver) {
            carRb.setChecked(true);
        } else {
            driverRb.setChecked(true);
        }
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public final void onStateChanged(View sheet, int newState) {

                ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();

                // Only the expanded and collapsed states change the list height; dragging,
                // settling and hidden leave it as it is.
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mRecyclerView.setLayoutParams(params);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        // The collapsed list is half the screen height minus dpToPx(30); if that
                        // converts to 90 px on a 1920 px screen, the list gets 870 px.
                        params.height = (displayMetrics.heightPixels / 2) - DimenUtils.dpToPx
                                (LocationMapActivity.this, 30.0F);
                        mRecyclerView.setLayoutParams(params);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }
            }

            @Override
            public void onSlide(View sheet, float slideOffset) {
            }
        });
        // Touching this area collapses the sheet; returning false lets the touch go on to the
        // view's normal handling.
        tag2Rl.setOnTouchListener((v, event) -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return false;
        });
        // While a finger is down or moving in the list, the sheet is told not to intercept, so the
        // list scrolls instead of dragging the sheet. Only ACTION_UP turns interception back on,
        // so ACTION_CANCEL also leaves it off.
        mRecyclerView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                bottomSheet.requestDisallowInterceptTouchEvent(false);
            } else {
                bottomSheet.requestDisallowInterceptTouchEvent(true);
            }

            return false;
        });
        baiduMap.setOnMarkerClickListener(this);

        carAdapter.setOnItemClickListener(new CarMapAdapter.OnCarClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows map to carList by adapter position, so carList and the adapter must stay in
                // sync.
                DriverCarInfo carInfo = carList.get(position);
                VehicleLocation vehicleLocation = null;
                for (VehicleLocation vehicle : vehicleLocations) {
                    // Codes are compared ignoring case, and null becomes an empty string: "ab12"
                    // matches "AB12", and two null codes match each other. The first match wins.
                    if (StringUtils.stringOrDefault(vehicle.getCod(), "").toUpperCase().equals(StringUtils.stringOrDefault(carInfo.getCAR_CODE(), "").toUpperCase())) {
                        vehicleLocation = vehicle;
                        break;
                    }
                }
                if (vehicleLocation != null) {
                    showInfoWindow(new LatLng(vehicleLocation.getLat(), vehicleLocation.getLon()),
                            carInfo, true);
                    MapStatus mMapStatus = new MapStatus.Builder()
                            .target(new LatLng(vehicleLocation.getLat(),
                                    vehicleLocation.getLon()))
                            .build();
                    //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    baiduMap.setMapStatus(mMapStatusUpdate);
                    // The sheet is hidden after the camera moves so the map and info window are
                    // visible.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    showToast("暂时没有车辆位置信息");
                }
            }
        });
        driverAdapter.setOnItemClickListener(new DriverMapAdapter.OnDriverMapClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows map to driverList by adapter position, the same list the driver list
                // callback fills.
                DriverCarInfo driverInfo = driverList.get(position);

                DriverLocation driverLocation = null;
                for (DriverLocation location : driverLocations) {
                    // Drivers are matched to positions by group driver id, as marker clicks also
                    // do.
                    if (location.getGroup_driver_id() == driverInfo.getGroup_driver_id()) {
                        driverLocation = location;
                        break;
                    }
                }
                if (driverLocation != null) {
                    showInfoWindow(new LatLng(driverLocation.getTRACK_LAT(), driverLocation.getTRACK_LON()),
                            driverInfo,
                            false);
                    // Here the sheet is hidden before the camera moves, the reverse of the car
                    // handler, with the same visible result.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    MapStatus mMapStatus = new MapStatus.Builder()
                            .target(new LatLng(driverLocation.getTRACK_LAT(),
                                    driverLocation.getTRACK_LON()))
                            .build();
                    //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    baiduMap.setMapStatus(mMapStatusUpdate);
                } else {
                    showToast("暂时没有驾驶员位置信息");
                }
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers carrying a "locationbean" extra are handled; the own-position marker has
        // none and falls through to return false.
        Bundle bundle = marker.getExtraInfo();

        if (bundle != null && bundle.getSerializable("locationbean") != null) {

            // A car found in carList gets the full window with a path button; a car not found gets
            // a text-only window with its code.
            if (bundle.getSerializable("locationbean") instanceof VehicleLocation) {
                //车辆marker
                VehicleLocation vehicleLocation = (VehicleLocation) bundle.getSerializable("locationbean");
                DriverCarInfo carInfo = null;
                for (DriverCarInfo info : carList) {
                    if (StringUtils.stringOrDefault(info.getCAR_CODE(), "").toUpperCase().equals(StringUtils.stringOrDefault(vehicleLocation.getCod(), "").toUpperCase())) {
                        carInfo = info;
                        break;
                    }
                }
                if (carInfo != null) {
                    showInfoWindow(marker.getPosition(), carInfo, true);
                    return false;
                } else {
                    showInfoWindowText(marker.getPosition(), vehicleLocation.getCod());
                }
            }

            // This check runs even after a vehicle was handled; a bundle holds one object, so only
            // one branch matches.
            if (bundle.getSerializable("locationbean") instanceof DriverLocation) {
                //驾驶员marker
                DriverLocation driverLocation = (DriverLocation) bundle.getSerializable("locationbean");
                // Matching uses group driver id, the same key the driver row click handler uses.
                DriverCarInfo driverInfo = null;
                for (DriverCarInfo info : driverList) {
                    // Compares the list's group driver id with the location's group driver id.
                    if (info.getGroup_driver_id() == driverLocation.getGroup_driver_id()) {
                        driverInfo = info;
                        break;
                    }
                }
                if (driverInfo != null) {
                    showInfoWindow(marker.getPosition(), driverInfo, false);
                    return false;
                } else {
                    showInfoWindowText(marker.getPosition(), driverLocation.getDRIVER_NAME());
                }
            }
        }
        return false;
    }

    private void showInfoWindow(LatLng position, Object obj, boolean car) {
        // The window is skipped only when both coordinates are zero; a point with one zero
        // coordinate is still shown.
        if (position.latitude != 0.0 || position.longitude != 0.0) {
            View popupWindowView = getLayoutInflater().inflate(R.layout.info_window_location, null);
            // Anything other than DriverCarInfo gets the bare layout, with no text set and a
            // button that does nothing.
            if (obj instanceof DriverCarInfo) {
                final DriverCarInfo driverCarInfo = (DriverCarInfo) obj;
                if (car) {
                    //车辆
                    ((TextView) popupWindowView.findViewById(R.id.tv_body_info)).setText(driverCarInfo.getCAR_CODE());
                    ((TextView) popupWindowView.findViewById(R.id.tv_address_info)).setText(driverCarInfo.getCAR_POSITON());
                    // The button opens the car's path; the true flag tells PathMapActivity it is a
                    // car.
                    popupWindowView.findViewById(R.id.but_path_info).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PathMapActivity.open(LocationMapActivity.this, driverCarInfo, true);
                        }
                    });
                } else {
                    //驾驶员
                    ((TextView) popupWindowView.findViewById(R.id.tv_body_info)).setText(driverCarInfo.getDRIVER_NAME());
                    ((TextView) popupWindowView.findViewById(R.id.tv_address_info)).setText(driverCarInfo.getDRIVER_ADDRESS());
                    popupWindowView.findViewById(R.id.but_path_info).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PathMapActivity.open(LocationMapActivity.this, driverCarInfo, false);
                        }
                    });
                }
            }
            InfoWindow mInfoWindow = new InfoWindow(popupWindowView, position, -90);
            baiduMap.showInfoWindow(mInfoWindow);
        }
    }

    /**
     * A text-only window for markers with no list entry: it shows one label, and the address line
     * and path button are hidden because there is no entry to open a path for.
     */
    private void showInfoWindowText(LatLng position, String obj) {
        View popupWindowView = getLayoutInflater().inflate(R.layout.info_window_location, null);
        ((TextView) popupWindowView.findViewById(R.id.tv_body_info)).setText(obj);
        ((TextView) popupWindowView.findViewById(R.id.tv_address_info)).setVisibility(View.GONE);
        popupWindowView.findViewById(R.id.but_path_info).setVisibility(View.GONE);
        InfoWindow mInfoWindow = new InfoWindow(popupWindowView, position, -90);
        baiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Switches to the driver tab. The list is cleared and the adapter swapped at once, so old rows
     * disappear before any response arrives.
     */
    private void loadDrivers() {
        loadingCars = false;
        if (driverList.size() > 0) {
            driverList.clear();
        }
        mRecyclerView.setAdapter(driverAdapter);
        String q = "";
        try {
            // Any exception while building the query, for example from converting the group id, is
            // caught and logged. The request is then sent with an empty query.
            q = SessionManager.getInstance().newRequest(285, true)
                    .where("group_id").equal(Integer.valueOf(AppConfig.settings.getGroupId()))
                    .and("driver_custom_id").equal(Integer.valueOf(0), false)
                    .and("CREATE_TIME").setSort(-1)
                    .setStart(0)
                    .setLength(-1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // OkGo runs this asynchronously; DriverListCallback fills driverList when the reply
        // arrives, in no fixed order relative to the position request below.
        OkGo.<ApiResponse2<List<DriverCarInfo>>>post("https://app.fleet.example/app/query")
                .params("q", q)
                .execute(new DriverListCallback(this, this));
        // Clearing the map now removes car markers before driver positions arrive.
        baiduMap.clear();

        loadingCars = false;
        String p = "";
        try {
            // The group id for this query comes from AppSettings.getInstance(this), while the list
            // query above uses AppConfig.settings.
            p = SessionManager.getInstance().newRequest(290, true)
                    .where("group_id").equal(Integer.valueOf(AppSettings.getInstance(this).getGroupId()))
                    .setStart(0)
                    .setLength(-1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<DriverLocation>>>post("https://app.fleet.example/app/query")
                .params("q", p)
                .execute(new DriverLocationCallback(this, this));
    }

    /**
     * Switches to the car tab in the same way as loadDrivers, except that the map is not cleared
     * here.
     */
    private void loadCars() {
        loadingCars = true;
        if (carList.size() > 0) {
            carList.clear();
        }
        mRecyclerView.setAdapter(carAdapter);
        String q = "";
        try {
            // A failure building the query is logged, and the list request still goes out with an
            // empty query.
            q = SessionManager.getInstance().newRequest(284, true)
                    .where("GROUP_ID").equal(Integer.valueOf(AppConfig.settings.getGroupId()))
                    .and("CREATE_TIME").setSort(-1)
                    .setStart(0)
                    .setLength(-1)
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<DriverCarInfo>>>post("https://app.fleet.example/app/query")
                .params("q", q)
                .execute(new CarListCallback(this, this));
        loadingCars = true;
        // Vehicle positions come from a separate endpoint that takes the group and user ids plus
        // fixed parameters; VehicleLocationCallback handles the reply.
        OkGo.<ApiResponse2<List<VehicleLocation>>>post("https://ext.fleet.example/location/getCarLocation")
                .params("g", AppConfig.settings.getGroupId())
                .params("u", AppConfig.settings.getUserId())
                .params("ut", 1)
                .params("c", 11).execute(new VehicleLocationCallback(this, this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // By the first focus change the views have been laid out, so getHeight returns real sizes;
        // for example, a 1700 px map and a 150 px toolbar give a 1550 px sheet.
        if (!sheetLaidOut) {
            // Size the bottom sheet from the map and toolbar heights, only once
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = mapView.getHeight() - toolbar.getHeight();
            bottomSheet.setLayoutParams(layoutParams);

            sheetLaidOut = true;
        }
    }

    @Override
    public void onErrorChildViewClick(View view) {
        super.onErrorChildViewClick(view);
        // Retries whichever tab was loaded last.
        if (loadingCars) {
            loadCars();
        } else {
            loadDrivers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭图层定位
        baiduMap.setMyLocationEnabled(false);
        // The MapView is destroyed with the activity and the field set to null, so it is not
        // destroyed twice.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * Opens this screen; passing true for selectRoll starts on the driver tab, and false starts on
     * the car tab.
     */
    public static void start(Activity activity, boolean selectRoll) {
        Intent motion = new Intent(activity, LocationMapActivity.class);
        motion.putExtra("selectRoll", selectRoll);
        activity.startActivity(motion);
    }
}
