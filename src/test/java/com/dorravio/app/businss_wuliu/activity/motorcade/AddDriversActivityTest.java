/*
 * Tests the add-driver screen. An album photo whose file name carries a name, an 18-character ID
 * number and a licence class fills the form. The submit button then reports each missing field in
 * turn until sex, dates and address are given, and the driver row appears under 285. A second test
 * checks that role 3 cannot open the screen.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;

import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AddDriversActivityTest extends FleetJobTest {

    /** a licence photo from the album is read by the server; with sex, dates and address given the driver is added. */
    @Test
    public void addADriverFromALicencePhoto() throws Exception {
        loginAsAdmin();
        // The album choice needs read-storage permission, which is granted before the screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Eight fixed digits, nine random zero-padded digits and an X make 18 characters. The
        // random part lets each run add a driver that can be found by DRIVER_IDENTITY.
        String idNumber = "33010619" + String.format("%09d", new Random().nextInt(1000000000)) + "X";
        AddDriversActivity screen = open(AddDriversActivity.class);
        waitUntil(() -> screen.vehicleTypes != null && !screen.vehicleTypes.isEmpty());

        tap(screen.imgUpload);
        tapInDialog("从相册选择");
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Returns the photo as a file Uri, as an album pick would. The photo helper is shared from
        // AddVehicleActivityTest.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(AddVehicleActivityTest.photo("孙七_" + idNumber + "_B2.jpg"))));
        waitUntil(() -> idNumber.equals(screen.etIdCard.getText().toString()));
        assertEquals("孙七", screen.etTrueName.getText().toString());
        assertEquals("B2", screen.tvChangeCarType.getText().toString());

        // Checks come in a fixed order, birthday first and then sex, and each tap reports only the
        // first gap.
        tap(screen.querenuButton);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        tap(screen.tvBirthday);
        // Confirming the date dialog without changes accepts its preset date. The two date fields
        // below are filled the same way.
        tapInDialog("确定");
        tap(screen.querenuButton);
        assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());
        tap(screen.editSex);
        tapRow(dialogList(), "男");
        tap(screen.tvBeginBindTime);
        tapInDialog("确定");
        tap(screen.tvValidDate);
        tapInDialog("确定");
        screen.etAddress.setText("杭州市上城区");
        tap(screen.querenuButton);

        waitUntil(() -> row(285, "DRIVER_IDENTITY", idNumber) != null);
        JsonObject driver = row(285, "DRIVER_IDENTITY", idNumber);
        assertEquals("孙七", cell(driver, "DRIVER_NAME"));
        assertEquals("B2", cell(driver, "TYPE_NAME"));
        // Choosing 男 is stored on the server as "1".
        assertEquals("1", cell(driver, "DRIVER_SEX"));
        assertEquals("杭州市上城区", cell(driver, "DRIVER_ADDRESS"));
        waitUntil(screen::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Only the admin roles 2 and 11 may open the screen. */
    @Test
    public void onlyAdminRolesMayAddADriver() throws Exception {
        loginAsAdmin();
        Activity host = open(Activity.class);
        switchRole("3");
        AddDriversActivity.launch(host);
        assertEquals(null, nextStarted(host));
        assertEquals(host.getString(R.string.role_noadmin), ShadowToast.getTextOfLatestToast());
    }
}
