/*
 * Tests the vehicle details screen: showing the car, putting it in a fleet, unbinding a driver,
 * and binding a driver into the first free slot. openDetails passes the car's MANAGER_ID and waits
 * for vehicleInfo, so every test starts with the car loaded. Cars and drivers are linked both ways
 * on the server, with FRIST_DRIVER_ID and SECONDE_DRIVER under 284 against truck_id under 285, and
 * the tests check both sides.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VehicleDetailsActivityTest extends FleetJobTest {

    private static VehicleDetailsActivity openDetails(JsonObject car) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleDetailsActivity.class);
        intent.putExtra("MANAGER_ID", Integer.parseInt(cell(car, "MANAGER_ID")));
        VehicleDetailsActivity screen = open(VehicleDetailsActivity.class, intent);
        waitUntil(() -> screen.vehicleInfo != null);
        return screen;
    }

    /** the details show the vehicle; choosing a fleet puts it in that fleet on the server. */
    @Test
    public void showTheVehicleAndPutItInAFleet() throws Exception {
        loginAsAdmin();
        String fleetName = unique("入队");
        JsonObject fleet = makeFleet(fleetName);
        String plate = unique("浙G");
        JsonObject car = makeCar(plate);
        // Owner and engine code are set so the header can be compared. The brand asserted below is
        // whatever makeCar gave the row, since this test sets none.
        update(284, car, "CAR_MASTER", "王五", "CAR_ENGINE_CODE", "EN123");
        VehicleDetailsActivity screen = openDetails(car);
        assertEquals(plate, screen.carCodeTv.getText().toString());
        assertEquals("车辆所有人：王五", screen.suoyourenTv.getText().toString());
        assertEquals("解放", screen.brandType.getText().toString());
        assertEquals("EN123", screen.engineType.getText().toString());

        tap(screen.findViewById(com.dorravio.app.businss_wuliu.R.id.bind_car_group_tv));
        tapRow(dialogList(), fleetName);
        // The car's FLEET_ID must become the fleet's id, and after that the screen must show the
        // fleet name.
        waitUntil(() -> cell(fleet, "fleet_id").equals(cell(row(284, "CAR_CODE", plate), "FLEET_ID")));
        waitUntil(() -> fleetName.equals(screen.carGroupNameTv.getText().toString()));

        // A second tap, on a car that now has a fleet, shows a dialog asking to unbind first.
        tap(screen.findViewById(com.dorravio.app.businss_wuliu.R.id.bind_car_group_tv));
        assertTrue(texts(dialogView()).contains("您已有车队，请先解除绑定"));
    }

    /** choosing a bound driver and sliding to unbind frees the vehicle's slot and the driver. */
    @Test
    public void unbindADriver() throws Exception {
        loginAsAdmin();
        String name = unique("司机");
        JsonObject driver = makeDriver(name, unique("33010119900101"));
        String plate = unique("浙H");
        JsonObject car = makeCar(plate);
        // Links car and driver both ways by hand. The car's first slot holds the driver's
        // group_driver_id, and the driver's truck_id holds the car's MANAGER_ID.
        update(284, car, "FRIST_DRIVER_ID", Integer.parseInt(cell(driver, "group_driver_id")), "FRIST_DRIVER_NAME", name);
        update(285, driver, "truck_id", Integer.parseInt(cell(car, "MANAGER_ID")));
        VehicleDetailsActivity screen = openDetails(car);
        assertEquals(name, screen.rbFirstId.getText().toString());

        // Sliding with no driver chosen is refused. Choosing the first slot's button first lets
        // the unbind go through.
        tap(screen.slideUnbindId);
        assertEquals("请选择需要解绑的驾驶员！", ShadowToast.getTextOfLatestToast());
        tap(screen.rbFirstId);
        tap(screen.slideUnbindId);
        // Both sides of the link must be cleared to "0".
        waitUntil(() -> "0".equals(cell(row(284, "CAR_CODE", plate), "FRIST_DRIVER_ID"))
                && "0".equals(cell(row(285, "DRIVER_NAME", name), "truck_id")));
        waitUntil(() -> "解绑驾驶员成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the toolbar opens the first free driver slot; picking a fleetless driver binds both ways. */
    @Test
    public void assignADriverToTheFirstFreeSlot() throws Exception {
        loginAsAdmin();
        String name = unique("新司机");
        JsonObject driver = makeDriver(name, unique("33010219900101"));
        String plate = unique("浙J");
        JsonObject car = makeCar(plate);
        // Filling the first slot with id 9 leaves slot 2 as the first free one, which the bind
        // screen receives as numDriver.
        update(284, car, "FRIST_DRIVER_ID", 9, "FRIST_DRIVER_NAME", "甲");
        VehicleDetailsActivity details = openDetails(car);
        tap(details.commonToolbar.getBtnRight());
        Intent bind = nextStarted(details);
        assertEquals(BindDriverActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(2, bind.getIntExtra("numDriver", 0));

        BindDriverActivity screen = open(BindDriverActivity.class, bind);
        waitUntil(() -> position(screen.lvBindVechicle, name) >= 0);
        // Confirming with nothing selected is refused with a toast.
        tap(screen.btnBindOk);
        assertEquals("请选择至少一个驾驶员", ShadowToast.getTextOfLatestToast());
        tap(screen.commonToolbar.getBtnRight());
        android.widget.CheckBox box = (android.widget.CheckBox) screen.lvBindVechicle.getAdapter()
                .getView(position(screen.lvBindVechicle, name), null, screen.lvBindVechicle)
                .findViewById(com.dorravio.app.businss_wuliu.R.id.cb_bind_driver_id);
        box.setPressed(true);
        box.performClick();
        tap(screen.btnBindOk);
        // The driver must land in SECONDE_DRIVER, matching the slot 2 passed in, and the driver's
        // truck_id must point back at the car.
        waitUntil(() -> cell(driver, "group_driver_id").equals(cell(row(284, "CAR_CODE", plate), "SECONDE_DRIVER"))
                && cell(car, "MANAGER_ID").equals(cell(row(285, "DRIVER_NAME", name), "truck_id")));
        assertEquals(name, cell(row(284, "CAR_CODE", plate), "SECONDE_DRIVER_NAME"));
        waitUntil(screen::isFinishing);
        // The details screen, still open, must show the driver's name on its second slot.
        waitUntil(() -> name.equals(details.rbSecondId.getText().toString()));
    }
}
