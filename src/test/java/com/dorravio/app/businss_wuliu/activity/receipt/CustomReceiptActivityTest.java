/*
 * Requests a manual ETC invoice through CustomReceiptActivity, opened from the receipt manager
 * screen. Two helpers fill the entry and exit cities and times through their picker dialogs. The
 * test checks the field toasts, requires a real SMS code, confirms the submission and reads the
 * stored invoice row back by plate.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomReceiptActivityTest extends JobTest {

    /** Picks the first province and its first city in the area picker the row opens. */
    private static void pickCity(View row) {
        tap(row);
        Dialog picker = shownWith(R.id.lv_release_province);
        // The province list is clicked first, then the city list; each list is waited on until its
        // adapter has entries, since the city list may fill only after the province click.
        for (int id : new int[]{R.id.lv_release_province, R.id.lv_release_city}) {
            ListView list = picker.findViewById(id);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // Passes a null view and the adapter's item id for position 0.
            list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        }
    }

    /** Confirms the date the time picker the row opens shows (today). */
    private static void pickDay(View row) {
        tap(row);
        tapInDialog("确定");
    }

    @Test
    public void aManualEtcInvoiceIsRequestedWithTheSmsCode() throws Exception {
        loginAsAdmin();
        String plate = plate();
        String tel = tel();
        ReceiptManagerActivity manager = open(ReceiptManagerActivity.class);
        tap(manager.ivReceiptCustom);
        CustomReceiptActivity activity = open(CustomReceiptActivity.class, nextStarted(manager));
        // the company's stored tax data fills the buyer
        waitUntil(() -> "91330106MA2XXXXX0A".equals(activity.etCustomNum.getEditText().getText().toString()));

        tap(activity.btnCustomOk);
        assertEquals("请选择进站城市", ShadowToast.getTextOfLatestToast());
        pickCity(activity.llCustomCome);
        pickDay(activity.llCustomComeTime);
        pickCity(activity.llCustomGo);
        pickDay(activity.llCustomGoTime);
        activity.etCustomCarNum.getEditText().setText(plate);
        activity.etCustomFreight.getEditText().setText("860");
        activity.etCreatReceiptPhone.getEditText().setText(tel);
        activity.etCreatReceiptVc.getEditText().setText("123456");
        tap(activity.btnCustomOk);
        // A typed code is refused until one has been requested, even though every other field now
        // passes.
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());

        tap(activity.tvCreatReceiptVc);
        // codeSent turns true once the send succeeds, and only then is the real code read back for
        // this phone.
        waitUntil(() -> activity.codeSent);
        activity.etCreatReceiptVc.getEditText().setText(smsCode(tel));
        tap(activity.btnCustomOk);
        tapInDialog("确定");

        waitUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功") != null);
        JsonObject stored = row(9002, "plateNum", plate);
        assertNotNull(stored);
        assertEquals(860, stored.get("fee").getAsInt());
        assertEquals(1, stored.get("invoiceType").getAsInt());
        assertEquals("杭州示例物流有限公司", stored.get("companyName").getAsString());
        // Both pickers take the first province and the first city, so the source and destination
        // addresses must be equal.
        assertEquals(stored.get("sourceAddr").getAsString(), stored.get("destAddr").getAsString());
    }
}
