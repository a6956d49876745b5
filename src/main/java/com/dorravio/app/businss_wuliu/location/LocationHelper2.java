package com.dorravio.app.businss_wuliu.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位 (shared instance): init(context) prepares a Baidu location client, startLocation() asks for a
 * fix, each fix goes to the callback set last; stopLocation() ends locating.
 */
public class LocationHelper2 {
    private static LocationHelper2 instance;

    public LocationCallback callback;
    private LocationClient locationClient;

    public static synchronized LocationHelper2 getInstance() {
        if (instance == null) {
            instance = new LocationHelper2();
        }
        return instance;
    }

    /** A new client each time, so a screen opened later does not keep an old one running. */
    public void init(Context context) {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (callback != null) {
                    callback.onLocationChanged(location);
                }
            }
        });
    }

    public void startLocation() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    public interface LocationCallback {
        void onLocationChanged(BDLocation location);
    }
}
