// Stand-in for the Baidu location SDK's LocationClient: reports the fixes Android's LocationManager gives
// (last known GPS/network/passive fix on start, later fixes from location updates) to its listeners, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /** The fix last reported, so one fix that arrives from two providers is reported once. */
    private Location lastReported;
    /** With a scan span below 1000 ms: whether the one fix of this start is still due. */
    private boolean awaitingFix;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.add(listener);
    }

    /** Reports the newest last known fix (if any), then listens for new ones. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        locate();
    }

    private void locate() {
        awaitingFix = true;
        lastReported = null;
        Location known = lastKnown();
        if (known != null) {
            report(known);
        }
        for (String provider : PROVIDERS) {
            try {
                locationManager.requestLocationUpdates(provider, Math.max(option.getScanSpan(), 0), 0f, updates, Looper.getMainLooper());
            } catch (RuntimeException e) {
                // Provider missing or location permission not granted: that provider gives no fixes.
            }
        }
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    private Location lastKnown() {
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (RuntimeException e) {
                // Provider missing or permission not granted.
            }
        }
        return best;
    }

    private void report(final Location location) {
        if (lastReported != null && lastReported.getTime() == location.getTime()
                && lastReported.getLatitude() == location.getLatitude()
                && lastReported.getLongitude() == location.getLongitude()) {
            return;
        }
        lastReported = location;
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean once = option.getScanSpan() < 1000;
                if (!started || (once && !awaitingFix)) {
                    return;
                }
                BDLocation fix = new BDLocation();
                fix.setLatitude(location.getLatitude());
                fix.setLongitude(location.getLongitude());
                fix.setSpeed(location.getSpeed() * 3.6f);
                if (once) {
                    // One fix per start.
                    awaitingFix = false;
                    locationManager.removeUpdates(updates);
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(abstractListeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
