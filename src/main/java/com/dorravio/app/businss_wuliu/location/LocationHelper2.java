package com.dorravio.app.businss_wuliu.location;

import android.content.Context;

import com.baidu.location.BDLocation;

/**
 * 定位 (shared instance): init(context) prepares a LocationHelper, startLocation() asks it for one
 * fix, each fix goes to the callback set last; stopLocation() ends locating.
 */
public class LocationHelper2 {
    private static LocationHelper2 instance;

    public LocationCallback callback;
    private LocationHelper helper;

    /**
     * Created lazily on first use. The lock stops two threads from each making an instance.
     */
    public static synchronized LocationHelper2 getInstance() {
        if (instance == null) {
            instance = new LocationHelper2();
        }
        return instance;
    }

    /** A new client each time, so a screen opened later does not keep an old one running. */
    public void init(Context context) {
        stopLocation();
        helper = new LocationHelper(context);
    }

    public void startLocation() {
        // Before init(context), startLocation does nothing and no callback ever runs.
        if (helper != null) {
            // The callback field is read when the fix arrives, not when it is requested, so
            // setting it after startLocation still delivers that fix.
            helper.requestLocation(0, location -> {
                if (callback != null) {
                    callback.onLocationChanged(location);
                }
            });
        }
    }

    public void stopLocation() {
        if (helper != null) {
            helper.locationClient.stop();
        }
    }

    public interface LocationCallback {
        void onLocationChanged(BDLocation location);
    }
}
