/*
 * Checks the car group page of the fleet screen: searching by name, opening a fleet's details, and
 * long-press deletion. It covers both the plain delete and the case where the fleet still holds a
 * car. Fleets are made on the server with unique names. The outcome is read from delete_flag on
 * the fleet's row, which stays "1" when the delete is refused.
 */
package com.dorravio.app.businss_wuliu.fragment.motorcade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.motorcade.CarGroupDetailsActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.FleetJobTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CarGroupFragmentTest extends FleetJobTest {

    /** search the fleets by name, tap one to open its details, long-press and confirm to delete it on the server. */
    @Test
    public void searchOpenAndDeleteAFleet() throws Exception {
        loginAsAdmin();
        String name = unique("删车队");
        JsonObject fleet = makeFleet(name);
        CarGroupFragment page = fleetPage(CarGroupFragment.class);

        page.etSearchStore.getEtSearch().setText(name);
        tap(page.etSearchStore.findViewById(R.id.iv_commonEdit_search));
        waitUntil(() -> page.fleets.size() == 1 && name.equals(page.fleets.get(0).getFleet_name()));

        tap(item(page.mRecyclerView, name));
        Intent details = nextStarted(page.getActivity());
        assertEquals(CarGroupDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The fleet_id extra is read as an int and compared with the server row's value as a
        // string.
        assertEquals(cell(fleet, "fleet_id"), String.valueOf(details.getIntExtra("fleet_id", 0)));

        item(page.mRecyclerView, name).performLongClick();
        tapInDialog("确定");
        // The row's delete_flag turning to "0" is awaited before the "删除成功" toast.
        waitUntil(() -> "0".equals(cell(row(286, "fleet_name", name), "delete_flag")));
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A fleet that still holds cars is not deleted: the user is sent to its details to unbind them. */
    @Test
    public void aFleetWithCarsIsNotDeleted() throws Exception {
        loginAsAdmin();
        String name = unique("满车队");
        JsonObject fleet = makeFleet(name);
        // The new car's FLEET_ID is pointed at this fleet, so the fleet counts one car.
        update(284, makeCar(unique("浙B")), "FLEET_ID", Integer.parseInt(cell(fleet, "fleet_id")));
        CarGroupFragment page = fleetPage(CarGroupFragment.class);
        page.etSearchStore.getEtSearch().setText(name);
        tap(page.etSearchStore.findViewById(R.id.iv_commonEdit_search));
        // The test waits until the list reports getCars() as 1, so the long press meets a fleet
        // that is not empty.
        waitUntil(() -> page.fleets.size() == 1 && page.fleets.get(0).getCars() == 1);

        View row = item(page.mRecyclerView, name);
        row.performLongClick();
        tapInDialog("确定");
        tapInDialog("去解绑");
        assertEquals(CarGroupDetailsActivity.class.getName(), nextStarted(page.getActivity()).getComponent().getClassName());
        // Refused deletion leaves delete_flag at "1".
        assertEquals("1", cell(row(286, "fleet_name", name), "delete_flag"));
    }
}
