/*
 * Tests company registration on RegiterActivity, reached from the login screen's register link.
 * Photos are written as tiny files in the cache directory and delivered through an album result.
 * One test fills the whole form, starting from the licence photo, and checks the stored
 * registration row. The other checks the first required-field toast, then leaves the credit-code
 * field holding an already registered code. That makes the screen load the existing registration
 * and show the already-registered dialog.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.config.AppConfig;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegiterActivityTest extends JobTest {

    /**
     * Grants storage and camera permissions before the screen opens so that photo picking can
     * proceed. The started intent is checked to target RegiterActivity before it is used to open
     * the screen.
     */
    private static RegiterActivity openFromLogin() {
        AppConfig.settings.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = open(LoginActivity.class);
        tap(login.tvRegiter);
        Intent next = nextStarted(login);
        assertEquals(RegiterActivity.class.getName(), next.getComponent().getClassName());
        return open(RegiterActivity.class, next);
    }

    /** Picks a photo from the album for the image view tapped; the file's name is what the server's OCR reads. */
    private static void pickPhoto(RegiterActivity activity, int imageId, String fileName) throws Exception {
        // Writes the first four bytes of a PNG signature so that a real file exists at the URI
        // handed back.
        File photo = new File(activity.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        tap(activity.findViewById(imageId));
        // shownWith finds the dialog that holds the album option after the image tap.
        tap(shownWith(R.id.pick_photo_album).findViewById(R.id.pick_photo_album));
        // The intent that the album option launched for a result is answered with RESULT_OK and
        // the file's URI, as a gallery app would answer it.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static String creditCode() {
        // Masking keeps the low 40 bits, at most 1,099,511,627,775. %012d pads smaller values to
        // twelve digits, and substring cuts thirteen-digit values back to twelve. With the
        // six-digit prefix the code always has 18 characters; for example, 42 gives
        // 913301000000000042.
        return "913301" + String.format("%012d", new Random().nextLong() & 0xffffffffffL).substring(0, 12);
    }

    @Test
    public void companyIsRegisteredFromTheLicencePhotoAndTheForm() throws Exception {
        RegiterActivity activity = openFromLogin();
        String code = creditCode();

        pickPhoto(activity, R.id.business_img, "江南速运物流有限公司_" + code + ".jpg");
        // Waiting for the code shows that the licence photo was processed; the company name field
        // is filled in the same step.
        waitUntil(() -> code.equals(activity.editUnifySocialCreditCode.getText().toString()));
        assertEquals("江南速运物流有限公司", activity.editShanghuName.getText().toString());
        pickPhoto(activity, R.id.img_shanghu_picture, "shop.jpg");
        // shanghuPhotoUrl stays null until the second photo's upload returns.
        waitUntil(() -> activity.shanghuPhotoUrl != null);

        tap(activity.tvShanghuType);
        ListView types = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicks the first entry of the type list in the latest dialog, passing the adapter's view
        // for position 0.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        assertEquals("物流公司", activity.tvShanghuType.getText().toString());
        tap(activity.findViewById(R.id.tv_regiter_date));
        // Each date picker is confirmed with whatever date it shows.
        tapInDialog("确定");
        tap(activity.findViewById(R.id.tv_regiter_deadline));
        tapInDialog("确定");
        activity.editLegalPerson.setText("李四");
        activity.editCompanyRegiterAddress.setText("浙江省杭州市余杭区仓前街道1号");
        activity.editShanghuIntroduce.setText("整车零担");
        activity.editPrincipalName.setText("王五");
        activity.editPrincipalPhone.setText("13700000001");
        activity.editRegiterName.setText("赵六");
        activity.editRegiterPhone.setText("13700000002");
        tap(activity.tvChooseProvince);
        waitUntil(() -> activity.lvCarsourceCounty.getAdapter().getCount() > 0);
        // Picking the first county fills the area text with places joined by a dash.
        activity.lvCarsourceCounty.performItemClick(null, 0, 0);
        assertTrue(activity.tvChooseProvince.getText().toString().contains("—"));

        tap(activity.butOk);

        waitUntil(() -> dialogShows("感谢您的注册，我们将在2个工作\n日之内与您联系！"));
        JsonObject row = row(291, "DURATIUON_OPER", code);
        assertEquals("江南速运物流有限公司", row.get("GROUP_NAME").getAsString());
        // The row must store the chosen type as 5 and CHECK_STATUS as 0.
        assertEquals(5, row.get("GROUP_TYPE").getAsInt());
        assertEquals(0, row.get("CHECK_STATUS").getAsInt());
        assertEquals("赵六", row.get("GROUP_REGISTER").getAsString());
    }

    @Test
    public void registrationChecksAndAnAlreadyRegisteredCreditCode() throws Exception {
        RegiterActivity activity = openFromLogin();
        tap(activity.butOk);
        assertEquals("请拍摄营业执照副本", ShadowToast.getTextOfLatestToast());

        String code = creditCode();
        insert(291, "DURATIUON_OPER", code, "GROUP_NAME", "已注册物流有限公司", "LEGAL_PERSON", "钱七",
                "GROUP_LEADER_TEL", "13700000003", "CHECK_STATUS", 0);
        activity.editUnifySocialCreditCode.setText(code);
        // Calling the focus listener directly with hasFocus false acts as leaving the field, which
        // starts the lookup of the seeded registration.
        activity.editUnifySocialCreditCode.getOnFocusChangeListener().onFocusChange(activity.editUnifySocialCreditCode, false);

        waitUntil(() -> dialogShows("您已经注册，我们将在2个工作\n日之内与您联系！"));
        // The seeded row's name, legal person and leader phone are copied into the form.
        assertEquals("已注册物流有限公司", activity.editShanghuName.getText().toString());
        assertEquals("钱七", activity.editLegalPerson.getText().toString());
        assertEquals("13700000003", activity.editPrincipalPhone.getText().toString());
    }
}
