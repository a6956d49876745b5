/*
 * Exercises the older GroupCardActivity: deleting with nothing selected is refused, a scanned card
 * is bound with its password, then it is searched, selected and deleted. The screen is reached
 * only through an explicit intent, and the scanner's result is built by hand instead of running
 * CaptureActivity.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import static com.dorravio.app.businss_wuliu.activity.home.GroupCardActivity2Test.enterCardPassword;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.bdt.com.camera.CaptureActivity;

import com.dorravio.app.businss_wuliu.JobTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old group card manager (nothing in the app starts it; the manifest declares it, so an intent opens it). */
public class GroupCardActivityTest extends JobTest {

    @Test
    public void aScannedCardIsAddedAndASelectedOneDeleted() throws Exception {
        loginAsAdmin();
        JsonObject card = card(1, 1);
        String code = card.get("CARD_CODE").getAsString();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupCardActivity.class);
        // getActivityInfo throws NameNotFoundException when the manifest does not declare the
        // activity, so the test stops here if that declaration is removed.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(start.getComponent(), 0);
        GroupCardActivity activity = open(GroupCardActivity.class, start);

        tap(activity.tvUncardId);
        assertEquals("请选择要删除的卡片", ShadowToast.getTextOfLatestToast());

        tap(activity.commonToolbar.getImgRightTow());
        Intent scan = nextStarted(activity);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The screen reads the scanned value from the uuid extra, so only that extra is supplied.
        Intent read = new Intent().putExtra("uuid", card.get("CARD_ENCODE").getAsString());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, read);
        enterCardPassword("123456");
        waitUntil(() -> "添加卡片成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(group(), row(52, "CARD_CODE", code).get("GROUP_ID").getAsInt());

        activity.etSearch.setText(code);
        tap(activity.findViewById(com.dorravio.app.businss_wuliu.R.id.tv_search_card));
        waitUntil(() -> item(activity.recyclerCardManage, code) != null);
        item(activity.recyclerCardManage, code).performClick();
        tap(activity.tvUncardId);
        enterCardPassword("123456");
        waitUntil(() -> "删除卡片成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting here leaves GROUP_ID 0, whereas removal on GroupCardActivity2 sets it to 1.
        assertEquals(0, row(52, "CARD_CODE", code).get("GROUP_ID").getAsInt());
    }
}
