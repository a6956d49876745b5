package com.dorravio.app.businss_wuliu.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.dorravio.app.businss_wuliu.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocationHelper2Test extends JobTest {

    @Test
    public void aFixReachesTheCallbackSetLast() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        BDLocation[] first = new BDLocation[1];
        BDLocation[] last = new BDLocation[1];

        LocationHelper2 helper = LocationHelper2.getInstance();
        helper.init(app);
        helper.callback = location -> first[0] = location;
        helper.callback = location -> last[0] = location;
        helper.startLocation();

        waitUntil(() -> last[0] != null);
        helper.stopLocation();
        assertEquals(null, first[0]);
        assertEquals(30.25, last[0].getLatitude(), 1e-9);
        assertEquals(120.17, last[0].getLongitude(), 1e-9);
    }
}
