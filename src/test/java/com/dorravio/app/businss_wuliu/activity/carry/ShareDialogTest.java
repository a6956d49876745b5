/*
 * Opens the share dialog from a waybill's row in the all-waybills list and tries three actions.
 * Copy puts a tracking address ending in num=<waybill number> on the clipboard. Save writes a
 * non-empty Wl_order_<num>.jpg under AppConfig.picturesDir. Share starts an ACTION_SEND intent
 * with type image/png addressed to one app's package.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.config.AppConfig;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShareDialogTest extends JobTest {

    @Test
    public void aWaybillsTrackingIsSharedToWechatCopiedAndSaved() throws Exception {
        loginAsAdmin();
        String plate = plate();
        JsonObject order = Waybills.make(plate, "卫四");
        String num = order.get("plan_order_num").getAsString();
        View row = Waybills.listRow(plate);
        // The row's context is the list activity hosting the dialog; the clipboard and the started
        // intent are read through it.
        Activity list = (Activity) row.getContext();

        tap(row.findViewById(R.id.tv_share_orderlist));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());

        share.findViewById(R.id.tv_lianjie_share).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://wx.example/logistics/plan/order/orderTrack?num=" + num, clipboard.getText().toString());

        share.findViewById(R.id.tv_baocunpic_share).performClick();
        // File.length is 0 for a missing file, so this checks both that the picture exists and
        // that it has content.
        assertTrue(new File(AppConfig.picturesDir + "Wl_order_" + num + ".jpg").length() > 0);

        share.findViewById(R.id.tv_weixin_share).performClick();
        // Reads the intent the share action started on the list activity.
        Intent wechat = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, wechat.getAction());
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertEquals("image/png", wechat.getType());
    }
}
