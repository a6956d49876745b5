/*
 * Checks that a car stored for the admin's group shows on the live-location map and that choosing
 * it leads to its track. The car row gets a plate and id drawn from nanoTime and a position inside
 * AROUND. The test polls until both a marker and the list row for that plate exist. Tapping the
 * row fills the info window in the map view, and its path button starts PathMapActivity, which the
 * test then opens from that intent.
 */
package com.dorravio.app.businss_wuliu.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;

import org.junit.Test;

public class MapScreensTest extends JobTest {

    /**
     * A small box around the inserted position 31.2, 121.2, so only markers near the test car
     * count.
     */
    private static final LatLngBounds AROUND = new LatLngBounds.Builder().include(new LatLng(31.19, 121.19))
            .include(new LatLng(31.21, 121.21)).build();

    @Test
    public void companyCarsAreMarkedAndACarOpensItsTrack() throws Exception {
        loginAsAdmin();
        // Uses the last five digits of nanoTime, zero-padded; a remainder of 1234 gives 沪A01234,
        // which must match the list row's text exactly.
        String plate = "沪A" + String.format("%05d", System.nanoTime() % 100000);
        // Ids fall in 700000–799999. This is a separate nanoTime read, so its digits need not
        // match the plate's.
        int carId = 700000 + (int) (System.nanoTime() % 100000);
        // a bound car, as the binding endpoint stores it (CAR_ID_REF = CAR_ID)
        insert(284, "CAR_ID", carId, "CAR_ID_REF", carId, "GROUP_ID", group(), "DELETE_FLAG", 1, "CAR_CODE", plate, "CAR_LAT", 31.2, "CAR_LON", 121.2,
                "CAR_ADDRESS", "上海市浦东新区测试路2号", "CAR_LOCATION_TIME", "2024-05-01 10:00:00");
        LocationMapActivity activity = open(LocationMapActivity.class);
        // A one-slot array lets the polling lambda hand back the row it found, since locals
        // captured by a lambda must be effectively final.
        final View[] item = new View[1];
        waitUntil(() -> !activity.baiduMap.getMarkersInRect(AROUND).isEmpty() && (item[0] = rowWith(activity.mRecyclerView, R.id.tv_car_num_id, plate)) != null);

        tap(item[0]);

        // The info window's views are looked up through the map view after the tap.
        View path = activity.mapView.findViewById(R.id.but_path_info);
        assertEquals(plate, ((TextView) activity.mapView.findViewById(R.id.tv_body_info)).getText().toString());
        tap(path);
        Intent next = nextStarted(activity);
        assertEquals(PathMapActivity.class.getName(), next.getComponent().getClassName());

        // the recent track, from its start to its end marker
        PathMapActivity track = open(PathMapActivity.class, next);
        waitUntil(() -> track.baiduMap.getMarkersInRect(AROUND).size() >= 2);
        // The track screen shows the plate carried over from the map screen.
        assertEquals(plate, track.tvCarNumId.getText().toString());
    }
}
