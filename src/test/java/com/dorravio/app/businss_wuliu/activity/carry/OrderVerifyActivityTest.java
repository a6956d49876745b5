/*
 * Finishes transport for an in-transit waybill through the verify screen reached from its detail
 * button. Submitting with no unloaded weight only shows a toast. Submitting 29.5 and confirming
 * updates the waybill row, after which a message dialog says it awaits settlement. A fresh detail
 * screen then shows the weight and the freight derived from it.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderVerifyActivityTest extends JobTest {

    @Test
    public void finishingTransportFromTheDetailRecordsTheUnloadAndAwaitsSettlement() throws Exception {
        loginAsAdmin();
        JsonObject order = Waybills.make(plate(), "周八");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderHashMap", order.toString());
        OrderDetailActivity detailScreen = open(OrderDetailActivity.class, detail);
        tap(detailScreen.findViewById(R.id.but_blut_layout));
        Intent next = nextStarted(detailScreen);
        // For a freshly made waybill the detail button leads to verification, while the tracking
        // test's status-4 waybill leads to tracking.
        assertEquals(OrderVerifyActivity.class.getName(), next.getComponent().getClassName());
        OrderVerifyActivity activity = open(OrderVerifyActivity.class, next);
        assertEquals(order.get("plan_order_num").getAsString(), activity.mTvOrderNum.getText().toString());

        // login_button is the submit button; an empty weight is refused with a toast before any
        // confirm dialog appears.
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("请输入卸货量", ShadowToast.getTextOfLatestToast());

        activity.mEtEndWeight.setText("29.5");
        activity.findViewById(R.id.login_button).performClick();
        // Only the dialog's confirm sends the update, so the row is polled afterwards.
        tapInDialog("确定");

        // Status 3 marks the unload. The same row must then carry status_id_p 2, the entered
        // weight and the alias of the logged-in user who unloaded it.
        waitUntil(() -> Waybills.order(order.get("plan_order_num").getAsString()).get("status_id_pri").getAsInt() == 3);
        JsonObject row = Waybills.order(order.get("plan_order_num").getAsString());
        assertEquals(2, row.get("status_id_p").getAsInt());
        assertEquals(29.5, row.get("goods_unload_weight").getAsDouble(), 0.001);
        assertEquals("张经理", row.get("unload_user_alias").getAsString());
        // The success dialog appears only after the request returns, so the test waits for it
        // before reading its message.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.dorravio.app.common.widget.MessageDialog);
        assertEquals("运单已完成运送，等待结算", ((com.dorravio.app.common.widget.MessageDialog) ShadowDialog.getLatestDialog()).message);

        // the waybill now reads its unloaded weight as a number: 29.5 settled at 100 元, the 0.5 loss within its allowance
        OrderDetailActivity unloaded = Waybills.detail(order.get("plan_order_num").getAsString());
        // Waybills.make loads 30 tonnes with a 0.5 allowance, so 30 − 29.5 = 0.5 sits exactly at
        // the limit. The settled weight therefore stays 29.50, and 29.5 × 100 gives 2950.00. Both
        // values are formatted to two decimals with their unit.
        assertEquals("29.50吨", unloaded.mTvEndamount.getText().toString());
        assertEquals("29.50吨", unloaded.mTvAccountWeight.getText().toString());
        assertEquals("2950.00元", unloaded.mTvGatherPrice.getText().toString());
    }
}
