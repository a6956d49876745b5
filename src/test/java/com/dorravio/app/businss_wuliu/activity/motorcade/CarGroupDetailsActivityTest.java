/*
 * Tests the fleet details screen and the two screens it opens. openDetails starts it with the id
 * and name from a row made by makeFleet. Tests then change rows under 286 for fleets and 284 for
 * cars, and wait until the server and the screen agree. Covered are listing and unbinding a car,
 * changing the captain, renaming through SetCaptainActivity, and binding fleetless cars through
 * BindVechicleActivity, whose result must show on the details screen that is still open.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CarGroupDetailsActivityTest extends FleetJobTest {

    private static CarGroupDetailsActivity openDetails(JsonObject fleet) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarGroupDetailsActivity.class);
        // The fleet id is passed as an int, parsed from the row's string cell.
        intent.putExtra("fleet_id", Integer.parseInt(cell(fleet, "fleet_id")));
        intent.putExtra("fleet_name", cell(fleet, "fleet_name"));
        return open(CarGroupDetailsActivity.class, intent);
    }

    /** the details show the fleet's name, captain, counts and vehicles; a long press and confirm takes a vehicle out of the fleet. */
    @Test
    public void detailsShowTheFleetAndUnbindAVehicle() throws Exception {
        loginAsAdmin();
        String name = unique("详情车队");
        JsonObject fleet = makeFleet(name);
        String plate = unique("浙C");
        // The car is put in the fleet on the server before the screen opens, so the count should
        // read 1.
        update(284, makeCar(plate), "FLEET_ID", Integer.parseInt(cell(fleet, "fleet_id")));

        CarGroupDetailsActivity screen = openDetails(fleet);
        // Waits for both the list row and the count text, since the asserts below read both.
        waitUntil(() -> position(screen.lvCarGroupDriverId, plate) >= 0 && screen.tvCarCountId.getText().length() > 0);
        assertEquals(name, screen.tvCarGroupName.getText().toString());
        assertEquals("队长：张经理", screen.tvCarGroupCaptain.getText().toString());
        assertEquals("车辆数量：1", screen.tvCarCountId.getText().toString());

        // A long press on the car's row asks for confirmation. Once unbound, the car's FLEET_ID
        // becomes "0".
        longPressRow(screen.lvCarGroupDriverId, plate);
        tapInDialog("确定");
        waitUntil(() -> "0".equals(cell(row(284, "CAR_CODE", plate), "FLEET_ID")));
        waitUntil(() -> position(screen.lvCarGroupDriverId, plate) < 0);
        assertEquals("解绑车辆成功", ShadowToast.getTextOfLatestToast());
    }

    /** tapping the captain offers the company's users; the chosen one becomes the fleet's captain. */
    @Test
    public void changeTheCaptain() throws Exception {
        loginAsAdmin();
        String name = unique("换队长");
        JsonObject fleet = makeFleet(name);
        // Sets a different captain with id 0 first, so that the change to 张经理 can be seen on the
        // server and on screen.
        update(286, fleet, "fleet_captain", "旧队长", "fleet_captain_id", 0);
        CarGroupDetailsActivity screen = openDetails(fleet);
        waitUntil(() -> screen.tvCarGroupCaptain.getText().toString().contains("旧队长"));

        tap(screen.tvCarGroupCaptain);
        tapRow(dialogList(), "张经理");
        waitUntil(() -> "张经理".equals(cell(row(286, "fleet_name", name), "fleet_captain")));
        // The new captain id must be the logged-in user's id.
        assertEquals(String.valueOf(userId()), cell(row(286, "fleet_name", name), "fleet_captain_id"));
        waitUntil(() -> screen.tvCarGroupCaptain.getText().toString().equals("队长：张经理"));
    }

    /** tapping the name opens the rename screen; saving a new name renames the fleet on the server. */
    @Test
    public void renameTheFleet() throws Exception {
        loginAsAdmin();
        String name = unique("旧名");
        JsonObject fleet = makeFleet(name);
        CarGroupDetailsActivity screen = openDetails(fleet);
        // Waits until fleetPk has been loaded before tapping the name.
        waitUntil(() -> screen.fleetPk != null);
        tap(screen.tvCarGroupName);
        Intent rename = nextStarted(screen);
        assertEquals(SetCaptainActivity.class.getName(), rename.getComponent().getClassName());

        // Opens the rename screen from the exact intent the details screen started, so it gets
        // whatever the details passed.
        SetCaptainActivity renameScreen = open(SetCaptainActivity.class, rename);
        assertEquals(name, renameScreen.etCaptainId.getText().toString());
        // An empty name is refused with a toast, and nothing is saved.
        renameScreen.etCaptainId.setText("");
        tap(renameScreen.toolbar.getBtnRight());
        assertEquals("请输入车队名称", ShadowToast.getTextOfLatestToast());
        String newName = unique("新名");
        renameScreen.etCaptainId.setText(newName);
        tap(renameScreen.toolbar.getBtnRight());
        // The row is looked up by fleet_id because the name is the value that changes.
        waitUntil(() -> newName.equals(cell(row(286, "fleet_id", cell(fleet, "fleet_id")), "fleet_name")));
        waitUntil(() -> newName.equals(screen.tvCarGroupName.getText().toString()));
    }

    /** from the details' toolbar, select fleetless vehicles and bind them to the fleet. */
    @Test
    public void assignVehiclesToTheFleet() throws Exception {
        loginAsAdmin();
        JsonObject fleet = makeFleet(unique("绑车队"));
        String plate = unique("浙D");
        makeCar(plate);
        CarGroupDetailsActivity details = openDetails(fleet);
        tap(details.toolbar.getBtnRight());
        Intent bind = nextStarted(details);
        assertEquals(BindVechicleActivity.class.getName(), bind.getComponent().getClassName());

        BindVechicleActivity screen = open(BindVechicleActivity.class, bind);
        waitUntil(() -> position(screen.lvBindVechicle, plate) >= 0);
        // The bind screen's right toolbar button is tapped before any box is checked.
        tap(screen.commonToolbar.getBtnRight());
        // getView builds a fresh row view for the car's position, and the check box in that view
        // is the one clicked.
        android.widget.CheckBox box = (android.widget.CheckBox) screen.lvBindVechicle.getAdapter()
                .getView(position(screen.lvBindVechicle, plate), null, screen.lvBindVechicle)
                .findViewById(com.dorravio.app.businss_wuliu.R.id.cb_bind_driver_id);
        // Marks the box pressed before the click, as a finger press would leave it.
        box.setPressed(true);
        box.performClick();
        tap(screen.btnBindOk);
        waitUntil(() -> cell(fleet, "fleet_id").equals(cell(row(284, "CAR_CODE", plate), "FLEET_ID")));
        waitUntil(screen::isFinishing);
        // The details screen, which stayed open, must show the car in its list.
        waitUntil(() -> position(details.lvCarGroupDriverId, plate) >= 0);
    }
}
