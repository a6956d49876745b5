/*
 * Covers both ways a plan is dispatched to a driver: scanning the driver's QR code, and confirming
 * a request that arrived as a push message. Each test inserts a plan, a driver row under 285 and a
 * customer with a car under 33, all sharing one custom id, so the waybill made under 420 can be
 * found by that id. The shared helper taps confirm, waits for the success dialog and the waybill
 * row, and then opens the waybill's detail screen.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.QRAllotCoodActivity;
import com.dorravio.app.businss_wuliu.push.NotificationBean;
import com.dorravio.app.businss_wuliu.push.NotificationDBUtil;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class AllotAffirmActivityTest extends JobTest {

    /**
     * Stores a plan with status 1 and always_use_flag 0, using name as both its name and its
     * number; the id returned is what the waybill must point to.
     */
    private static int plan(String name) throws Exception {
        return insert(415, "plan_name", name, "plan_num", name, "group_id_ref", group(), "always_use_flag", 0, "plan_status", 1,
                "goods_type_ref", 1, "plan_goods_name", "原煤", "goods_weight", 30, "transport_price", 100, "goods_unit", "吨");
    }

    /** Confirms the dispatch; returns the detail screen of the waybill it made. */
    private static OrderDetailActivity confirmAndWaitForWaybill(AllotAffirmActivity affirm, int planId, int custom) throws Exception {
        // Confirming waits for planInfo to be set, and the main looper is drained so pending UI
        // work runs before the tap.
        waitUntil(() -> affirm.planInfo != null);
        ShadowLooper.idleMainLooper();
        tap(affirm.findViewById(R.id.tv_sure));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && "运单派发成功".equals(((ConfirmDialog) ShadowDialog.getLatestDialog()).message));
        // Matching both custom_id_ref and plan_id_ref ties the waybill to this test's driver and
        // plan.
        waitUntil(() -> {
            JsonObject order = row(420, "custom_id_ref", custom);
            return order != null && order.get("plan_id_ref").getAsInt() == planId;
        });
        return Waybills.detail(row(420, "custom_id_ref", custom).get("plan_order_num").getAsString());
    }

    @Test
    public void dispatchingAPlanToAScannedDriver() throws Exception {
        loginAsAdmin();
        String name = "测试" + System.nanoTime();
        int planId = plan(name);
        // Ids fall in 5000000–5999999 here and 6000000–6999999 in the push test, so the two tests
        // can't share a custom id.
        int custom = (int) (System.nanoTime() % 1000000) + 5000000;
        String plate = plate();
        insert(285, "driver_custom_id", custom, "DRIVER_NAME", "李师傅", "DRIVER_TEL", "13700000007");
        insert(33, "CUSTOM_ID", custom, "CUSTOM_ALIAS", "李师傅", "CAR_CODE", plate); // the driver App's customer and car
        JsonObject planRow = row(415, "plan_id_pri", planId);
        // The QR screen takes the plan row as JSON in the ordermap extra.
        QRAllotCoodActivity qr = open(QRAllotCoodActivity.class, new Intent().putExtra("ordermap", planRow.toString()));
        assertEquals("计划单号：" + name, ((android.widget.TextView) qr.findViewById(R.id.tv_group_name)).getText().toString());

        ShadowLooper.idleMainLooper();
        tap(qr.findViewById(R.id.tv_allot));
        Intent scan = nextStarted(qr);
        // Only the scanner's class name is checked; its result is fed straight back below.
        assertEquals("app.bdt.com.camera.CaptureActivity", scan.getComponent().getClassName());
        // The scanned text is TMS_CAR_ followed by ParamEncryptor's encryption of a JSON object
        // holding the custom id and the plate.
        shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("uuid",
                "TMS_CAR_" + ParamEncryptor.encrypt("{\"customID\":" + custom + ",\"carCode\":\"" + plate + "\"}")));

        // A scan result for a known driver makes the QR screen start AllotAffirmActivity next.
        Intent next = nextStarted(qr);
        assertEquals(AllotAffirmActivity.class.getName(), next.getComponent().getClassName());
        AllotAffirmActivity affirm = open(AllotAffirmActivity.class, next);
        assertEquals(plate, ((android.widget.TextView) affirm.findViewById(R.id.tv_carcood_layout)).getText().toString());
        // Turns on the fuel card option before entering its number; the detail screen later shows
        // this number.
        tap(affirm.findViewById(R.id.cb_iscardmoney_layout));
        ((android.widget.EditText) affirm.findViewById(R.id.et_cardnum_layout)).setText("1000000000000001");
        OrderDetailActivity detail = confirmAndWaitForWaybill(affirm, planId, custom);
        assertEquals(plate, detail.mTvCarcood.getText().toString());
        assertEquals("1000000000000001", detail.mTvCardnumb.getText().toString());
    }

    @Test
    public void confirmingADispatchRequestFromAPushMessage() throws Exception {
        loginAsAdmin();
        int planId = plan("测试" + System.nanoTime());
        int custom = (int) (System.nanoTime() % 1000000) + 6000000;
        insert(285, "driver_custom_id", custom, "DRIVER_NAME", "王师傅", "DRIVER_TEL", "13700000008");
        insert(33, "CUSTOM_ID", custom, "CUSTOM_ALIAS", "王师傅", "CAR_CODE", "浙B54321");
        // The bean carries type 51 along with the plan, the custom id and the plate. It is saved
        // for the logged-in user so its record can be checked after confirming.
        NotificationBean bean = new NotificationBean();
        bean.setTitle("派单请求");
        bean.setNotificaType("51");
        bean.setPlanId(String.valueOf(planId));
        bean.setCustomId(String.valueOf(custom));
        bean.setCarCode("浙B54321");
        bean.setUserId(AppConfig.settings.getUserId());
        NotificationDBUtil db = new NotificationDBUtil(org.robolectric.RuntimeEnvironment.getApplication());
        db.add(bean);

        AllotAffirmActivity affirm = open(AllotAffirmActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AllotAffirmActivity.class).putExtra("notificationbean", bean));
        assertEquals("浙B54321", confirmAndWaitForWaybill(affirm, planId, custom).mTvCarcood.getText().toString()); // no fuel card
        boolean handled = false;
        // Among the user's stored notifications, the one with the added bean's id must be marked
        // as operated once the dispatch is confirmed.
        for (NotificationBean b : db.queryByUserId(AppConfig.settings.getUserId())) {
            if (b.getId() == bean.getId()) handled = b.isOperation();
        }
        assertTrue(handled);
    }
}
