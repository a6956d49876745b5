/*
 * Tests the add-vehicle screen in three ways. First, a document-camera photo whose file name
 * carries plate, owner, VIN and registration date fills the form, then the type, address and brand
 * checks are passed and the saved row under 284 is checked. Second, a scanned App code holding a
 * phone number prefills the form from the car tied to that number under 33. Third, start is
 * checked for its role rule. The photo and answer helpers fake a file and the result of any screen
 * started for a result, and other fleet tests use them too.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bdt.com.camera.CaptureActivity;

public class AddVehicleActivityTest extends FleetJobTest {

    /**
     * Writes a small fixed-byte file into the app cache under the given name and returns it. Tests
     * put the values they expect back on the form into that name.
     */
    static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        return file;
    }

    /** Answers the activity the screen started for a result. */
    static void answer(Activity screen, Intent data) {
        // Consumes the oldest pending start-for-result, so it must come after the tap that started
        // it. It returns that same intent to the screen with RESULT_OK and the given data.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** a licence photo from the document camera is read by the server; with type, brand and address picked the vehicle is added. */
    @Test
    public void addAVehicleFromALicencePhoto() throws Exception {
        loginAsAdmin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Five zero-padded digits, so 42 gives 浙K00042. The plate is random so that the row found
        // by CAR_CODE belongs to this run.
        String plate = String.format("浙K%05d", new Random().nextInt(100000));
        // Ten fixed characters plus seven digits make a 17-character VIN.
        String vin = "LFV2A21K6A" + String.format("%07d", new Random().nextInt(10000000));
        AddVehicleActivity screen = open(AddVehicleActivity.class);
        waitUntil(() -> screen.carTypeNames != null && screen.carBrandNames != null);

        tap(screen.imgCarUload);
        tapInDialog("拍照");
        // peek leaves the pending start in the queue, so answer can still consume it afterwards.
        assertEquals(SmartCameraActivity.class.getName(),
                shadowOf(screen).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // The camera result carries a file path in the "data" extra, not a Uri.
        answer(screen, new Intent().putExtra("data", photo(plate + "_张三_" + vin + "_20200315.jpg").getAbsolutePath()));
        waitUntil(() -> plate.equals(screen.editPlateNumber.getText().toString()));
        assertEquals(vin, screen.editIdCard.getText().toString());
        assertEquals("张三", screen.editHolder.getText().toString());
        // The eight-digit date at the end of the file name appears here with dashes, and with
        // 00:00:00 appended on the server row.
        assertEquals("2020-03-15", screen.tvCertuficateDate.getText().toString());

        tap(screen.findViewById(R.id.queren_button_add_driver));
        // Checks come in a fixed order, type, then address, then brand, and each tap reports only
        // the first gap.
        assertEquals("请选择车辆型号", ShadowToast.getTextOfLatestToast());
        tap(screen.tvCarType);
        tapRow(dialogList(), "平板车");
        tap(screen.findViewById(R.id.queren_button_add_driver));
        assertEquals("请输入住址！", ShadowToast.getTextOfLatestToast());
        screen.editDriverAddress.setText("杭州市");
        tap(screen.findViewById(R.id.queren_button_add_driver));
        assertEquals("请选择品牌型号！", ShadowToast.getTextOfLatestToast());
        tap(screen.tvBrandType);
        tapRow(dialogList(), "东风");
        tap(screen.findViewById(R.id.queren_button_add_driver));

        waitUntil(() -> row(284, "CAR_CODE", plate) != null);
        JsonObject car = row(284, "CAR_CODE", plate);
        assertEquals(vin, cell(car, "CAR_VIN"));
        assertEquals("张三", cell(car, "CAR_MASTER"));
        assertEquals("平板车", cell(car, "TYPE_NAME"));
        assertEquals("东风", cell(car, "BRAND_NAME"));
        assertEquals("2020-03-15 00:00:00", cell(car, "CAR_REGIST_TIME"));
        waitUntil(screen::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
    }

    /** scanning a driver-App QR code (its phone number) fills the form from the car bound to that App account. */
    @Test
    public void scanAnAppCodeToPrefillTheVehicle() throws Exception {
        loginAsAdmin();
        String plate = String.format("浙L%05d", new Random().nextInt(100000));
        // Gives the car row a known VIN and owner so the prefilled fields can be compared.
        JsonObject car = makeCar(plate);
        update(284, car, "CAR_VIN", "LZZ1BXND5EW000001", "CAR_MASTER", "赵六");
        String mobile = tel();
        // The row under 33 ties the phone number to the car through CAR_ID. Scanning that number
        // is what leads the form to this car.
        insert(33, "CUSTOM_MOBILE", mobile, "CAR_ID", Integer.parseInt(cell(car, "CAR_ID")), "DELETE_FLAG", 1);
        AddVehicleActivity screen = open(AddVehicleActivity.class);

        tap(screen.imgCarApp);
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(screen).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        answer(screen, new Intent().putExtra("uuid", mobile));
        // A confirm dialog sits between the scan result and the prefill.
        tapInDialog("确定");
        waitUntil(() -> plate.equals(screen.editPlateNumber.getText().toString()));
        assertEquals("LZZ1BXND5EW000001", screen.editIdCard.getText().toString());
        assertEquals("赵六", screen.editHolder.getText().toString());
    }

    /** Only the admin role types 2 and 11 may open the screen. */
    @Test
    public void onlyAdminRolesMayAddAVehicle() throws Exception {
        loginAsAdmin();
        Activity host = open(Activity.class);
        // Logged in as admin, the screen starts. After switching to role "21", the same call is
        // refused with the no-admin toast.
        AddVehicleActivity.start(host);
        assertEquals(AddVehicleActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        switchRole("21");
        AddVehicleActivity.start(host);
        assertEquals(null, nextStarted(host));
        assertEquals(host.getString(R.string.role_noadmin), ShadowToast.getTextOfLatestToast());
    }
}
