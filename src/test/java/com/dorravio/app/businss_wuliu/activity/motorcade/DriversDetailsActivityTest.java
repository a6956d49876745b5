/*
 * Tests linking a driver to an App account from the driver details screen. The row made by
 * makeDriver is converted into a DriverCarInfo with Gson and passed as car_info. A row under 33
 * holds a fresh phone number, and its CUSTOM_ID is what the driver's row must end up holding in
 * driver_custom_id.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorravio.app.common.d.model.DriverCarInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bdt.com.camera.CaptureActivity;

public class DriversDetailsActivityTest extends FleetJobTest {

    /** the details show the driver; scanning the driver's App QR code links the driver to that App account. */
    @Test
    public void linkADriverToItsAppAccount() throws Exception {
        loginAsAdmin();
        String name = unique("扫码司机");
        JsonObject driver = makeDriver(name, unique("3301041990"));
        String mobile = tel();
        insert(33, "CUSTOM_MOBILE", mobile, "DELETE_FLAG", 1);
        // Reads back the id the server gave the new row, to compare once the link is done.
        String customId = cell(row(33, "CUSTOM_MOBILE", mobile), "CUSTOM_ID");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriversDetailsActivity.class)
                .putExtra("car_info", new Gson().fromJson(driver, DriverCarInfo.class));
        DriversDetailsActivity screen = open(DriversDetailsActivity.class, intent);
        assertEquals(name, screen.tvName.getText().toString());
        // A new driver starts out unlinked.
        assertEquals("未绑定", screen.tvBind.getText().toString());

        tap(screen.tvBind);
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's answer carries the phone number in the uuid extra. A confirm dialog
        // follows before the link is sent.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("uuid", mobile));
        tapInDialog("确定");
        waitUntil(() -> customId.equals(cell(row(285, "DRIVER_NAME", name), "driver_custom_id")));
        waitUntil(() -> "驾驶员绑定App成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
