/*
 * Follows a waybill from its detail screen to the tracking screen. The test sets the waybill to
 * status 4 and inserts three type-2 rows with lat/lon and one type-1 arrival row for it. It then
 * opens the detail screen with the re-read row. There the button reads 物流跟踪 (logistics tracking),
 * and tapping it starts the tracking screen. That screen should list only the arrival station and
 * draw one polyline through the three points in insertion order.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderTailActivityTest extends JobTest {

    @Test
    public void trackingASettledWaybillDrawsItsRouteAndListsItsStations() throws Exception {
        loginAsAdmin();
        JsonObject made = Waybills.make(plate(), "钱一");
        Waybills.set(made, "order_status_ref", 4);
        String orderId = made.get("order_id").getAsString();
        // Each pair is {latitude, longitude}; the first latitude and the last longitude are
        // checked at the end.
        double[][] route = {{38.04, 114.51}, {38.50, 115.20}, {39.10, 116.00}};
        for (double[] p : route) {
            insert(430, "plan_order_id_ref", orderId, "track_type_ref", 2, "lat", p[0], "lon", p[1]);
        }
        insert(430, "plan_order_id_ref", orderId, "track_type_ref", 1, "arrive_city_name", "保定市",
                "arrive_time", "2024-05-01 12:00:00");
        // Re-reads the row because made still holds the values from before the status change.
        JsonObject order = Waybills.order(made.get("plan_order_num").getAsString());
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderHashMap", order.toString());
        OrderDetailActivity detailScreen = open(OrderDetailActivity.class, detail);
        assertEquals("物流跟踪", detailScreen.mButBlut.getText().toString());
        tap(detailScreen.findViewById(R.id.but_blut_layout));
        OrderTailActivity activity = open(OrderTailActivity.class, nextStarted(detailScreen));

        // Only the type-1 row should reach trackList; the type-2 rows feed the map line instead.
        waitUntil(() -> activity.trackList.size() == 1 && "保定市".equals(activity.trackList.get(0).getAllString("arrive_city_name")));
        Polyline line = null;
        // The overlay list is a copy taken through reflection. The loop keeps a polyline with
        // exactly three points, so markers or shorter lines are skipped.
        for (Overlay o : Waybills.overlays(activity.baiduMap)) {
            if (o instanceof Polyline && ((Polyline) o).getPoints().size() == 3) line = (Polyline) o;
        }
        assertTrue("the whole route is drawn", line != null);
        // Index 0 is the first route point and index 2 the last, so the line keeps the order the
        // rows were inserted.
        assertEquals(38.04, line.getPoints().get(0).latitude, 1e-9);
        assertEquals(116.00, line.getPoints().get(2).longitude, 1e-9);
    }
}
