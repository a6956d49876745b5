/*
 * Turns the driver position response into map markers. It clears the map and the activity's shared
 * overlays list, adds a marker for the device's own location when one is known, and adds one
 * marker for each entry with nonzero coordinates. It then has overlayManager, which reads that
 * same overlays list, draw the markers and zoom to them. Finally it caches the whole response in
 * driverLocations, which the driver row click handler searches to center the map. Errors only show
 * a toast and leave the map, list and status layout unchanged.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.LocationUtils;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.DriverLocation;
import com.dorravio.app.common.d.entity.VehicleLocation;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.model.Response;

import java.util.List;

final class DriverLocationCallback extends StatusCallback<ApiResponse2<List<DriverLocation>>> {


    final LocationMapActivity activity;
    DriverLocationCallback(LocationMapActivity locationMapActivity, Activity activity) {
        super(activity, true);
        this.activity = locationMapActivity;
    }

    @Override
    public void onCodeError(int code, String error) {
        // Unlike the list callbacks, an error here does not switch the status layout, so the
        // driver list stays visible.
        super.onCodeError(code, error);
        activity.showToast(error);
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        super.onErrorMessage(errorMessage);
        activity.showToast(errorMessage);
    }

    @Override
    public void onEmptyData(Response<ApiResponse2<List<DriverLocation>>> response, String message) {
        super.onEmptyData(response, message);
        activity.showToast("暂未获取到轨迹");
    }

    @Override
    public void onListData(Response<ApiResponse2<List<DriverLocation>>> response, String message) {
        if (response.body().getData() != null) {
            // Clearing the map removes every marker and info window from earlier loads, including
            // car markers, before the overlays list is rebuilt from scratch.
            activity.baiduMap.clear();
            if (activity.overlays.size() > 0) {
                activity.overlays.clear();
            }

            // A null fix, or one with a zero latitude or longitude, counts as no location, and no
            // own-position marker is added.
            BDLocation mLocation = LocationUtils.getLocation();
            // Marker for the device's own position
            if (mLocation != null && mLocation.getLatitude() != 0.0 && mLocation.getLongitude() != 0.0) {
                LatLng point = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());

                final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromView(View.inflate(activity, R.layout.here_layout, null));

                // zIndex 1 keeps the own-position marker below the entity markers at zIndex 10;
                // anchor (0.5, 1) puts the bottom center of the icon on the point. It has no extra
                // info, so onMarkerClick ignores it.
                OverlayOptions options = new MarkerOptions().position(point)
                        .animateType(MarkerOptions.MarkerAnimateType.grow)
                        .zIndex(1)
                        .anchor(0.5f, 1f)
                        .title("place").icon(bitmapDescriptor);
                activity.overlays.add(options);
            }

            // Each element is checked by runtime type, so vehicle and driver entries are both
            // handled. The bundle stored under "locationbean" is what onMarkerClick reads back to
            // tell which entity was tapped.
            for (Object location : response.body().getData()) {
                if (location instanceof VehicleLocation) {
                    VehicleLocation vehicle = (VehicleLocation) location;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("locationbean", vehicle);
                    // Any zero coordinate drops the marker; for example, lat 31.2 with lon 0.0
                    // gets no marker, but the entry is still cached below.
                    if (vehicle.getLat() != 0.0 && vehicle.getLon() != 0.0) {
                        OverlayOptions options = new MarkerOptions()
                                .position(new LatLng(vehicle.getLat(), vehicle.getLon()))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.car_img_icon))
                                .anchor(0.5f, 1f)
                                .extraInfo(bundle)
                                .zIndex(10);
                        activity.overlays.add(options);
                    }
                }

                if (location instanceof DriverLocation) {
                    DriverLocation driver = (DriverLocation) location;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("locationbean", driver);
                    // The same zero check applies to driver track coordinates, so a driver
                    // reported at lat 0.0 is skipped on the map.
                    if (driver.getTRACK_LAT() != 0.0 && driver.getTRACK_LON() != 0.0) {
                        OverlayOptions options = new MarkerOptions()
                                .position(new LatLng(driver.getTRACK_LAT(), driver.getTRACK_LON()))
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.driver_map_icon))
                                .anchor(0.5f, 1f)
                                .extraInfo(bundle)
                                .zIndex(10);
                        activity.overlays.add(options);
                    }
                }

            }

            // Markers are drawn from the rebuilt overlays list, and then the view is fitted to
            // them.
            activity.overlayManager.addToMap();
            activity.overlayManager.zoomToSpan();

            // The cache is replaced, not merged, so it always holds only the latest response,
            // including entries that got no marker.
            if (activity.driverLocations.size() > 0) {
                activity.driverLocations.clear();
            }
            activity.driverLocations.addAll(response.body().getData());
        }
    }
}
