/*
 * Filters the car picker by fleet, then by type, and returns the chosen car. Three cars are
 * inserted: a type-3 car with status 2 and a type-1 car with status 1 in a new fleet, and a type-3
 * car in a second fleet. Picking the fleet leaves two cars, and picking 高栏车 (high-sided truck)
 * leaves one. That row shows plate, fleet and 空闲中 (idle). Confirming sets RESULT_OK, puts the
 * plate in the "selectcar" extra and finishes the screen.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.Pickers;
import com.dorravio.app.businss_wuliu.R;

import org.junit.Test;

public class SelectCarActivityTest extends JobTest {

    /**
     * True only for exactly one listed car whose CAR_CODE equals the plate.
     */
    private static boolean showsOnly(SelectCarActivity activity, String plate) {
        return activity.cars.size() == 1 && plate.equals(activity.cars.get(0).getAllString("CAR_CODE"));
    }

    @Test
    public void pickingACarByFleetAndType() throws Exception {
        loginAsAdmin();
        String fleet = "O25车队" + System.nanoTime();
        // nanoTime mod 100000 gives up to five digits, so plates from repeated runs rarely match.
        String high = "浙F" + System.nanoTime() % 100000;
        String box = "浙G" + System.nanoTime() % 100000;
        int fleetId = insert(286, "group_id", group(), "fleet_name", fleet);
        insert(284, "GROUP_ID", group(), "CAR_CODE", high, "FLEET_ID", fleetId, "TYPE_ID", 3, "TYPE_NAME", "高栏车", "TRUCK_STATUS", 2, "CREATE_TIME", "2024-01-01 08:00:00");
        insert(284, "GROUP_ID", group(), "CAR_CODE", box, "FLEET_ID", fleetId, "TYPE_ID", 1, "TYPE_NAME", "厢式货车", "TRUCK_STATUS", 1, "CREATE_TIME", "2024-01-01 08:00:00");
        int otherFleet = insert(286, "group_id", group(), "fleet_name", fleet + "乙");
        // This car shares type 3 with the wanted one, so only the fleet filter can exclude it.
        insert(284, "GROUP_ID", group(), "CAR_CODE", "浙H" + System.nanoTime() % 100000, "FLEET_ID", otherFleet, "TYPE_ID", 3, "TYPE_NAME", "高栏车", "TRUCK_STATUS", 2, "CREATE_TIME", "2024-01-01 08:00:00");
        SelectCarActivity activity = open(SelectCarActivity.class);
        waitUntil(() -> activity.groupNames.contains(fleet) && !activity.typeNames.isEmpty() && activity.cars.size() == 3); // the company's three cars

        tap(activity.findViewById(R.id.rl_cargroup_select));
        Pickers.listItem(fleet);
        waitUntil(() -> activity.cars.size() == 2); // the fleet's refresh is in, so the type pick can start the next one
        tap(activity.findViewById(R.id.rl_cartype_select));
        Pickers.listItem("高栏车");
        // After both picks only the type-3 car of the chosen fleet should remain.
        waitUntil(() -> showsOnly(activity, high));

        View row = rowAt(activity.mRecyclerView, 0);
        assertEquals(high, ((TextView) row.findViewById(R.id.tv_carcode_caritem)).getText().toString());
        assertEquals(fleet, ((TextView) row.findViewById(R.id.tv_motorcadename_caritem)).getText().toString());
        // The test expects status 2 to read 空闲中.
        assertEquals("空闲中", ((TextView) row.findViewById(R.id.tv_sendstatus_caritem)).getText().toString());
        // Tapping the row selects the car; the toolbar's right button then confirms the choice.
        tap(row);
        tap(activity.toobarSelectcar.getBtnRight());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Checks containment, not equality, because the extra carries the plate inside a larger
        // string.
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("selectcar").contains(high));
        assertTrue(activity.isFinishing());
    }
}
