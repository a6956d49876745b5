/*
 * Drives the older settlement screen, opened by its intent. A plate search finds an unloaded
 * waybill, its row opens the settlement form, and after the bank payment the settled tab opens the
 * settlement detail. Checks cover the expected fee on the row, the form's first input check, the
 * stored status and serial number, and the amounts in the detail.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.order.AccountDetailActivity;
import com.dorravio.app.businss_wuliu.activity.finance.order.WaitAccountActivity;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older settlement flow (nothing in the app opens it: started by its intent). */
public class OrderAccountActivityTest extends JobTest {

    @Test
    public void anUnloadedWaybillIsSettledToTheBankAndItsSettlementDetailShown() throws Exception {
        loginAsAdmin();
        String plate = plate();
        JsonObject order = Waybills.make(plate, "沈六");
        Waybills.set(order, "order_status_ref", 3, "goods_unload_weight", 29, "order_pay_type", 2);
        String num = order.get("plan_order_num").getAsString();
        OrderAccountActivity activity = open(OrderAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderAccountActivity.class));
        activity.mEtSearch.setText(plate);
        tap(activity.findViewById(R.id.imageView1));
        // The search result must be exactly this waybill, matched by its number.
        waitUntil(() -> activity.orderList.size() == 1 && num.equals(activity.orderList.get(0).getAllString("plan_order_num")));

        // 29 unloaded of 30 at 100 元, 0.5 of the loss beyond its allowance at 200 元
        assertEquals("预计费用：2800.00元", text(rowAt(activity.mRecyclerView, 0), R.id.tv_sendmoney_orderlist));
        tap(rowAt(activity.mRecyclerView, 0));
        Intent next = nextStarted(activity);
        assertEquals(WaitAccountActivity.class.getName(), next.getComponent().getClassName());
        WaitAccountActivity settle = open(WaitAccountActivity.class, next);
        tap(settle.findViewById(R.id.login_button));
        // With the card number empty, the form stops at its first check.
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) settle.findViewById(R.id.et_banknum_layout3)).setText("6222020200112233445");
        ((android.widget.EditText) settle.findViewById(R.id.et_bankmoney_layout3)).setText("2750.5");
        ((android.widget.EditText) settle.findViewById(R.id.et_runingnum_layout3)).setText("LS0001");
        // The bank amount 2750.5 differs from the 2800 fee; the detail later shows both.
        tap(settle.findViewById(R.id.login_button));

        waitUntil(() -> shown(ConfirmDialog.class) != null);
        assertEquals("结算已完成", shown(ConfirmDialog.class).message);
        JsonObject row = Waybills.order(num);
        assertEquals(4, row.get("status_id_pri").getAsInt());
        assertEquals("LS0001", row.get("bank_serial_num").getAsString());

        // After tab 2 is selected, the wait holds until the list's first entry has status 4,
        // showing that tab's data has loaded.
        activity.tabLayout.getTabAt(2).select();
        waitUntil(() -> activity.orderList.size() >= 1 && activity.orderList.get(0).getInteger("status_id_pri") == 4);
        // Finds this waybill's index among the loaded rows; at stays -1 if no row matches.
        int at = -1;
        for (int i = 0; i < activity.orderList.size(); i++) {
            if (num.equals(activity.orderList.get(i).getAllString("plan_order_num"))) at = i;
        }
        tap(rowAt(activity.mRecyclerView, at));
        AccountDetailActivity detail = open(AccountDetailActivity.class, nextStarted(activity));
        assertEquals(plate, ((android.widget.TextView) detail.findViewById(R.id.tv_carcood_list)).getText().toString());
        assertEquals("6222020200112233445", ((android.widget.TextView) detail.findViewById(R.id.tv_banknum1_layout)).getText().toString());
        // The 2800 fee appears as a negative amount in the detail's title, and the bank payment
        // appears as 2750.50元.
        assertEquals("-2800.00", text(detail.getWindow().getDecorView(), R.id.tv_moneytitle_account));
        assertEquals("2750.50元", text(detail.getWindow().getDecorView(), R.id.tv_bankmoney1_layout));
    }

    /**
     * Reads a TextView's text under root; the cast fails if the id is another kind of view.
     */
    private static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
