/*
 * Walks a waybill from its detail screen through the settlement screen, checking the money the
 * screen derives from typed weights and what the server stores. settleScreen logs in, makes a
 * waybill, marks it unloaded at 28 吨 and opens settlement through the detail's button. One test
 * settles the waybill and follows the result to the detail, the invoice and the list. The other
 * checks the live sums and the order of input checks.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.receipt.CreatReceiptActivity;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderAccoundAffirmActivityTest extends JobTest {

    /** A waybill unloaded with 28 of its 30 吨 (allowed loss 0.5, goods 200 元/吨, freight 100 元/吨), seen on its detail. */
    private static OrderAccoundAffirmActivity settleScreen(String driver) throws Exception {
        loginAsAdmin();
        JsonObject made = Waybills.make(plate(), driver);
        // Status 3 with an unload weight is the state whose detail offers settlement.
        Waybills.set(made, "order_status_ref", 3, "goods_unload_weight", 28, "unload_time", "2024-05-01 10:00:00");
        JsonObject order = Waybills.order(made.get("plan_order_num").getAsString());
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderHashMap", order.toString());
        OrderDetailActivity detailScreen = open(OrderDetailActivity.class, detail);
        assertEquals("运单结算", detailScreen.mButBlut.getText().toString());
        tap(detailScreen.findViewById(R.id.but_blut_layout));
        Intent next = nextStarted(detailScreen);
        assertEquals(OrderAccoundAffirmActivity.class.getName(), next.getComponent().getClassName());
        return open(OrderAccoundAffirmActivity.class, next);
    }

    @Test
    public void settlingTheWaybillFinishesItWithTheTypedWeightsAndBankPayment() throws Exception {
        OrderAccoundAffirmActivity activity = settleScreen("吴九");
        // The number is read from the screen's own order data to find the stored row later.
        String num = activity.orderInfo.getAllString("plan_order_num");
        activity.mEtEndweight.setText("28.5");
        activity.mEtBanknum.setText("6222020200112233445");
        activity.mEtBankmoney.setText("2600");

        // login_button is the settlement screen's submit button.
        activity.findViewById(R.id.login_button).performClick();

        // The server's answer arrives asynchronously; the success dialog marks it as received.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("运单结算成功", ((ConfirmDialog) ShadowDialog.getLatestDialog()).message);
        JsonObject row = Waybills.order(num);
        // Settling moves the waybill to status 4 and stores the typed unload weight and card.
        assertEquals(4, row.get("status_id_pri").getAsInt());
        assertEquals(28.5, row.get("goods_unload_weight").getAsDouble(), 0.001);
        assertEquals("6222020200112233445", row.get("bank_card_num").getAsString());
        assertEquals("张经理", row.get("finish_user_alias").getAsString());

        // 28.5 settled at 100 元 less 1 吨 of loss beyond the allowance at 200 元: 2650 freight, of which the bank paid 2600
        OrderDetailActivity settled = Waybills.detail(num);
        assertEquals("28.50吨", settled.mTvAccountWeight.getText().toString());
        assertEquals("2650.00元", settled.mTvGatherPrice.getText().toString());
        assertEquals("¥2600.00", settled.mTvAllpaymoney.getText().toString());
        tap(settled.mButOpenEtc);
        Intent[] invoice = new Intent[1];
        waitUntil(() -> (invoice[0] = nextStarted(settled)) != null);
        // The invoice screen is started with the 2650 freight, not the 2600 paid by bank.
        assertEquals(2650.0, (double) field(open(CreatReceiptActivity.class, invoice[0]), "totalFee"), 0.001);
        View listed = Waybills.listRow(activity.orderInfo.getAllString("CAR_CODE"));
        // The list shows the bank-paid 2600 as its settled freight.
        assertEquals("结算运费：2600.00元", ((TextView) listed.findViewById(R.id.tv_sendmoney_orderlist)).getText().toString());
    }

    @Test
    public void lossRiseAndPayableFollowTheTypedWeightsAndTheInputsAreChecked() throws Exception {
        OrderAccoundAffirmActivity activity = settleScreen("郑十");
        // as stored: loss 2 of which 1.5 beyond the allowance, 300 元 deducted from 28 × 100
        assertEquals("2.00吨", activity.mTvLoseWeight.getText().toString());
        assertEquals("300.00元", activity.mTvLoseWeightPrice.getText().toString());
        assertEquals("2500.00元", activity.mTvGatherPrice.getText().toString());

        // more unloaded than loaded: the rise beyond 0.5 counts, 0.5 of the load is not paid
        activity.mEtEndweight.setText("31");
        // 31 unloaded of 30 is a rise of 1 and no loss; 0.5 is within the allowance, and the 0.5
        // beyond is taken off the load: 30 − 0.5 = 29.5 吨, and 29.5 × 100 = 2950 元, updated as the
        // field changes.
        assertEquals("0.00吨", activity.mTvLoseWeight.getText().toString());
        assertEquals("0.50吨", activity.mTvRiseWeight.getText().toString());
        assertEquals("29.50吨", activity.mTvAccountWeight.getText().toString());
        assertEquals("2950.00元", activity.mTvGatherPrice.getText().toString());
        activity.mEtAppendprice.setText("100");
        // The appended price is subtracted: 2950 − 100 = 2850 元 payable.
        assertEquals("2850.00元", activity.mTvPayCarriage.getText().toString());

        // Inputs are checked in order: unload weight, card number, bank amount. Each tap fills one
        // more field and meets the next message.
        activity.mEtEndweight.setText("");
        tap(activity.findViewById(R.id.login_button));
        assertEquals("请输入卸货量", ShadowToast.getTextOfLatestToast());
        activity.mEtEndweight.setText("30");
        tap(activity.findViewById(R.id.login_button));
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        activity.mEtBanknum.setText("6222020200112233445");
        tap(activity.findViewById(R.id.login_button));
        assertEquals("请输入银行卡金额", ShadowToast.getTextOfLatestToast());
    }
}
