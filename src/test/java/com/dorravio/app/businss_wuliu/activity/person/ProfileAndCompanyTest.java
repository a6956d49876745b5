/*
 * Checks the avatar upload on the profile screen and the data shown on the company screens under
 * Robolectric. Permissions are granted on the shadow application before each screen opens. The
 * location test also plants a last known GPS fix so the company screen can offer it as
 * coordinates. Results are checked on screen and in rows read back from the server after the
 * awaited success toast.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.Pickers;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfileAndCompanyTest extends JobTest {

    @Test
    public void anAvatarFromTheAlbumIsUploadedAndSavedToTheProfile() throws Exception {
        loginAsSeededAdmin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        InfoActivity activity = open(InfoActivity.class);
        assertEquals("admin", activity.edUserName.getText().toString());
        assertEquals("张经理", activity.edTrueName.getText().toString());

        tap(activity.imgUserImageId);
        // The helper's returned intent must be an ACTION_PICK request; the success toast awaited
        // next shows that the picture was uploaded and saved to the profile.
        assertEquals(Intent.ACTION_PICK, Pickers.albumPicture(activity).getAction());

        waitUntil(() -> "修改个人信息成功".equals(ShadowToast.getTextOfLatestToast()));
        String path = row(6, "USER_NAME", "admin").get("USER_IMAGE_PATH").getAsString();
        // The stored path must contain upload/6 and equal the path the screen keeps, so the server
        // and the screen agree on the new picture.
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
        // The fix is set as the GPS provider's last known location on the shadow LocationManager;
        // 120.21 and 30.31 are the values the dialog and the stored row must show later.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JsonObject company = row(7, "GROUP_ID", group());
        BusinessMessageActivity activity = open(BusinessMessageActivity.class);
        // The company data loads asynchronously, so the wait covers three things: the view
        // existing, its coordinates text holding the stored longitude, and the company name being
        // shown.
        waitUntil(() -> activity.findViewById(R.id.tv_jingweidu) != null
                && ((TextView) activity.findViewById(R.id.tv_jingweidu)).getText().toString().contains(company.get("GROUP_LONGITUDE").getAsString())
                && "杭州示例物流有限公司".equals(((TextView) activity.findViewById(R.id.tv_gongsimingcheng)).getText().toString()));
        assertEquals("物流企业", ((TextView) activity.findViewById(R.id.tv_jigouleixing)).getText().toString());
        assertEquals("6222020000000000001", ((TextView) activity.findViewById(R.id.tv_duigongzhanghao)).getText().toString());

        // The tap sits inside the wait, so it repeats until a ConfirmDialog offering the planted
        // fix's longitude and latitude appears.
        waitUntil(() -> {
            tap(activity.findViewById(R.id.ll_jingweidu));
            ConfirmDialog dialog = shown(ConfirmDialog.class);
            return dialog != null && withText(dialog.getWindow().getDecorView(), "设置经纬度:\n经度：120.21\n纬度：30.31") != null;
        });
        tapInDialog("确定");

        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After confirming, the company row must hold the fix as the strings 120.21 and 30.31.
        JsonObject stored = row(7, "GROUP_ID", group());
        assertEquals("120.21", stored.get("GROUP_LONGITUDE").getAsString());
        assertEquals("30.31", stored.get("GROUP_LATITUDE").getAsString());
    }

    @Test
    public void theOlderCompanyScreensShowTheCompany() throws Exception {
        loginAsAdmin();
        // These two company screens each load the same company asynchronously, so each waits for
        // its name field before its other fields are compared.
        AccountInfoActivity account = open(AccountInfoActivity.class);
        waitUntil(() -> "杭州示例物流有限公司".equals(account.tvCompanyName.getText().toString()));
        assertEquals("浙江省杭州市西湖区文三路100号", account.etXXLocation.getText().toString());

        BusinessActivity business = open(BusinessActivity.class);
        waitUntil(() -> "杭州示例物流有限公司".equals(business.etStation.getText().toString()));
        assertEquals("张经理", business.etName.getText().toString());
    }
}
