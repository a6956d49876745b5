package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileAndCompanyTest extends JobTest {

    private static JsonObject row(int model, String col, String value) throws Exception {
        for (JsonElement e : serverRows(model)) {
            if (e.getAsJsonObject().has(col) && value.equals(e.getAsJsonObject().get(col).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A photo in the album, as the album hands it back. */
    static Intent albumPick() throws Exception {
        File photo = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(photo));
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedAndSavedToTheProfile() throws Exception {
        loginAsSeededAdmin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        InfoActivity activity = open(InfoActivity.class);
        assertEquals("admin", activity.edUserName.getText().toString());
        assertEquals("张经理", activity.edTrueName.getText().toString());

        activity.imgUserImageId.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo_album).performClick();
        Intent album = nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, albumPick());

        waitUntil(() -> "修改个人信息成功".equals(ShadowToast.getTextOfLatestToast()));
        String path = row(6, "USER_NAME", "admin").get("USER_IMAGE_PATH").getAsString();
        assertTrue(path, path.contains("upload/6"));
        assertEquals(path, activity.userImagePath);
    }

    @Test
    public void companyInformationIsShownAndItsCoordinatesSetToTheCurrentFix() throws Exception {
        loginAsAdmin();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.31);
        fix.setLongitude(120.21);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JsonObject company = row(7, "GROUP_ID", String.valueOf(group()));
        try {
            BusinessMessageActivity activity = open(BusinessMessageActivity.class);
            waitUntil(() -> activity.findViewById(R.id.tv_jingweidu) != null
                    && ((TextView) activity.findViewById(R.id.tv_jingweidu)).getText().toString().contains(company.get("GROUP_LONGITUDE").getAsString())
                    && "杭州示例物流有限公司".equals(((TextView) activity.findViewById(R.id.tv_gongsimingcheng)).getText().toString()));
            assertEquals("物流企业", ((TextView) activity.findViewById(R.id.tv_jigouleixing)).getText().toString());
            assertEquals("6222020000000000001", ((TextView) activity.findViewById(R.id.tv_duigongzhanghao)).getText().toString());

            waitUntil(() -> {
                activity.findViewById(R.id.ll_jingweidu).performClick();
                ConfirmDialog dialog = shown(ConfirmDialog.class);
                return dialog != null && withText(dialog.getWindow().getDecorView(), "设置经纬度:\n经度：120.21\n纬度：30.31") != null;
            });
            withText(shown(ConfirmDialog.class).getWindow().getDecorView(), "确定").performClick();

            waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
            JsonObject stored = row(7, "GROUP_ID", String.valueOf(group()));
            assertEquals("120.21", stored.get("GROUP_LONGITUDE").getAsString());
            assertEquals("30.31", stored.get("GROUP_LATITUDE").getAsString());
        } finally {
            update(7, "GROUP_ID", group(), "GROUP_LONGITUDE", company.get("GROUP_LONGITUDE").getAsString(),
                    "GROUP_LATITUDE", company.get("GROUP_LATITUDE").getAsString());
        }
    }

    @Test
    public void theOlderCompanyScreensShowTheCompany() throws Exception {
        loginAsAdmin();
        AccountInfoActivity account = open(AccountInfoActivity.class);
        waitUntil(() -> "杭州示例物流有限公司".equals(account.tvCompanyName.getText().toString()));
        assertEquals("浙江省杭州市西湖区文三路100号", account.etXXLocation.getText().toString());

        BusinessActivity business = open(BusinessActivity.class);
        waitUntil(() -> "杭州示例物流有限公司".equals(business.etStation.getText().toString()));
        assertEquals("张经理", business.etName.getText().toString());
    }
}
