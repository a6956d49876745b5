/*
 * Shows one vehicle's last known position on a Baidu map. A JSON string passed in the mapHashMap
 * extra is parsed into a TypedMap. Its vno, time and adr values fill the header texts, and its lat
 * and lon place a car marker and centre the map there. initView has to run before initData,
 * because it creates baiduMap and locationData, which initData reads. Tapping a marker opens an
 * info window with the address and time.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.overlay.OverlayManager;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToolbarUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CarLocationMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {

  /**
   * Shared with the overlay manager, which reads it through getOverlayOptions.
   */
  private List<OverlayOptions> overlayOptionsList;

  @BindView(R.id.baidumap_view)
  MapView mapView;

  BaiduMap baiduMap;
  OverlayManager overlayManager;

  @BindView(R.id.tv_carcode_locationmap)
  TextView tvCarcode;
  @BindView(R.id.tv_time_locationmap)
  TextView tvTime;
  @BindView(R.id.tv_address_locationmap)
  TextView tvAddress;

  /**
   * Parsed from the intent in initView. When it is null, initData leaves the texts and map
   * untouched.
   */
  TypedMap<String, Object> locationData;
  @Override
  public int getLayoutId() {
    return R.layout.activity_car_location_map;
  }

  @Override
  public void initView() {
    super.initView();
    ToolbarUtils.setupToolbar(this, findViewById(R.id.iv_back_locationmap));
    mapView.showZoomControls(false);
    baiduMap = mapView.getMap();
    overlayOptionsList = new ArrayList<OverlayOptions>();

    // The anonymous TypeToken subclass keeps the generic TypedMap type, so the parser builds that
    // type rather than a plain map.
    Type dataType = new TypeToken<TypedMap<String, Object>>() {
    }.getType();
    locationData = JsonUtil.fromJson(getIntent().getStringExtra("mapHashMap"), dataType);
  }

  @Override
  public void initData() {
    if (locationData != null) {
      tvCarcode.setText(locationData.getAllString("vno"));
      // A fixed suffix is added after the time text.
      tvTime.setText(locationData.getAllString("time") + " 最后位置");
      tvAddress.setText(locationData.getAllString("adr"));
      // If reading lat or lon or adding the marker throws, the catch only logs it, and the texts
      // already set stay on screen.
      try {
        LatLng point = new LatLng(locationData.getDouble("lat"), locationData.getDouble("lon"));
        MarkerOptions option = new MarkerOptions().position(point).icon(
            BitmapDescriptorFactory.fromResource(R.mipmap.car_map_icon)).anchor(0.5f, 1f).zIndex(10);
        baiduMap.addOverlay(option);

        // Centres the map on the car at zoom level 10.
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(point, 10);
        baiduMap.setMapStatus(status);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @OnClick({R.id.iv_back_locationmap})
  public void click(View view) {
    switch (view.getId()) {
      case R.id.iv_back_locationmap:
        finish();
        break;
    }
  }

  /**
   * The info window is filled from locationData rather than from the tapped marker, so it always
   * shows this screen's one address and time, and the path button is hidden. The window is shifted
   * by -160 on the y axis so it sits above the marker. Returning false leaves the map's own marker
   * handling in place.
   */
  @Override
  public boolean onMarkerClick(Marker marker) {
    marker.getExtraInfo();
    LatLng latLng = marker.getPosition();
    LayoutInflater mInflater = getLayoutInflater();
    View view = mInflater.inflate(R.layout.info_window_location, null);
    TextView body = (TextView) view.findViewById(R.id.tv_body_info);
    TextView address = (TextView) view.findViewById(R.id.tv_address_info);
    body.setText(locationData.getAllString("adr"));
    address.setText(locationData.getAllString("time"));
    view.findViewById(R.id.but_path_info).setVisibility(View.GONE);

    InfoWindow mInfoWindow = new InfoWindow(view, latLng, -160);
    //显示InfoWindow
    baiduMap.showInfoWindow(mInfoWindow);
    return false;
  }

  @Override
  protected void initListener() {
    // The overlay manager reads overlayOptionsList, and its own click hooks return false. Marker
    // clicks reach this activity through the listener set below.
    overlayManager = new OverlayManager(baiduMap) {
      @Override
      public List<OverlayOptions> getOverlayOptions() {
        return overlayOptionsList;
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

    baiduMap.setOnMarkerClickListener(this);
  }

  @Override
  protected void onDestroy() {
    // The map view receives the destroy call first, before the base class tears down.
    mapView.onDestroy();
    super.onDestroy();
  }

  /**
   * mapJson goes in under the mapHashMap key, which initView reads back.
   */
  public static void start(Activity activity, String mapJson) {
    Intent intent = new Intent(activity, CarLocationMapActivity.class);
    intent.putExtra("mapHashMap",mapJson);
    activity.startActivity(intent);
  }
}
