/*
 * Sets up the Baidu location client for GPS-assisted fixes in bd09ll coordinates with address
 * data, and forwards every fix it receives to the caller's LocationListener. The client is a
 * public field, and stopping it is left to the caller.
 */
package com.dorravio.app.businss_wuliu.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位: starts the Baidu location client with a scan span (0 = one fix) and hands each fix to the
 * listener.
 */
public class LocationHelper {
    public LocationClient locationClient;

    public LocationHelper(Context context) {
        // Keeps the application context rather than the one passed in, so the client can outlive a
        // short-lived screen context.
        locationClient = new LocationClient(context.getApplicationContext());
    }

    public void requestLocation(int scanSpan, final LocationListener listener) {
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(scanSpan);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // Registered before start(), so the first fix already has a receiver.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                listener.onLocationChanged(location);
            }
        });
        locationClient.start();
    }
}
