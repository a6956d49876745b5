/*
 * Searches the driver page of the fleet screen by a unique name, opens that driver's details, and
 * deletes the driver by long press. On the server it checks that the delete sets both delete_flag
 * and bind_status to "0", and on screen that the list empties.
 */
package com.dorravio.app.businss_wuliu.fragment.motorcade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.motorcade.DriversDetailsActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.FleetJobTest;
import com.dorravio.app.common.d.model.DriverCarInfo;

import org.junit.Test;

public class DriverFragmentTest extends FleetJobTest {

    /** search the drivers by name, tap one to open its details, long-press and confirm to delete it on the server. */
    @Test
    public void searchOpenAndDeleteADriver() throws Exception {
        loginAsAdmin();
        String name = unique("删司机");
        // The second value is a unique string built on the "3301031990" prefix, so repeated runs
        // do not clash.
        makeDriver(name, unique("3301031990"));
        DriverFragment page = fleetPage(DriverFragment.class);
        page.etSearchStore.getEtSearch().setText(name);
        tap(page.etSearchStore.findViewById(R.id.iv_commonEdit_search));
        waitUntil(() -> page.drivers.size() == 1 && name.equals(page.drivers.get(0).getDRIVER_NAME()));

        tap(item(page.mRecyclerView, name));
        Intent details = nextStarted(page.getActivity());
        assertEquals(DriversDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the whole DriverCarInfo as the serializable "car_info" extra,
        // not an id.
        assertEquals(name, ((DriverCarInfo) details.getSerializableExtra("car_info")).getDRIVER_NAME());

        item(page.mRecyclerView, name).performLongClick();
        tapInDialog("确定");
        waitUntil(() -> "0".equals(cell(row(285, "DRIVER_NAME", name), "delete_flag")));
        // The delete also leaves bind_status at "0", which is read once delete_flag has changed.
        assertEquals("0", cell(row(285, "DRIVER_NAME", name), "bind_status"));
        waitUntil(() -> page.drivers.isEmpty());
    }
}
