/*
 * Opens the finance tab of MainActivity after seeding a card for the group, then compares the two
 * balances and the card count with server rows. It then taps each shortcut in turn and checks
 * which activity it starts. The static text helper reads a TextView's text by id.
 */
package com.dorravio.app.businss_wuliu.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.activity.bank.BankCardListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.AllOrderListActivity;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.finance.bill.BillCardActivity;
import com.dorravio.app.businss_wuliu.activity.finance.bill.BillComPanyActivity;
import com.dorravio.app.businss_wuliu.activity.home.GroupCardActivity2;
import com.dorravio.app.businss_wuliu.activity.home.GroupEtcCardListActivity;
import com.dorravio.app.businss_wuliu.activity.person.ForgerPayPwdActivity;
import com.dorravio.app.businss_wuliu.activity.receipt.ReceiptManagerActivity;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import org.junit.Test;

public class FinanceFragmentTest extends JobTest {

    @Test
    public void theFinanceTabShowsTheAccountAndOpensItsShortcuts() throws Exception {
        loginAsAdmin();
        card(1, group());
        MainActivity main = open(MainActivity.class);
        // Clicking the radio button switches to the finance tab, whose views exist only after it
        // is added, hence the null check in the wait.
        main.findViewById(R.id.rb_finance_main).performClick();
        JsonObject account = row(44, "GROUP_ID", group());
        // Balances are formatted with two decimals to match the labels, so 1500 becomes 1500.00
        // and 12.5 becomes 12.50.
        String balance = new DecimalFormat("0.00").format(account.get("BALANCE_AMOUNT").getAsDouble());
        String etc = new DecimalFormat("0.00").format(account.get("ETC_BALANCE").getAsDouble());
        waitUntil(() -> main.findViewById(R.id.tv_balancenum_finance) != null
                && balance.equals(text(main, R.id.tv_balancenum_finance)));
        assertEquals(etc, text(main, R.id.tv_etcmoney_finance));
        int cards = count(serverRows(52), "GROUP_ID", group());
        assertEquals(String.valueOf(cards), text(main, R.id.tv_allcard_finance));

        // The two arrays pair by index, views[i] having to start screens[i], so both must stay the
        // same length; three order entries all lead to AllOrderListActivity.
        int[] views = {R.id.ll_oilcard_finance, R.id.ll_etccard_finance, R.id.tv_cardrecharge_info, R.id.ll_cardrecord_finance,
                R.id.ll_accountbill_finance, R.id.ll_paypassword_finance, R.id.ll_bankcard_finance, R.id.tv_orderaccount_finance,
                R.id.rl_wait_finance, R.id.rl_already_finance, R.id.rl_invoice_finance};
        Class<?>[] screens = {GroupCardActivity2.class, GroupEtcCardListActivity.class, FinanceRechargeActivity2.class,
                BillCardActivity.class, BillComPanyActivity.class, ForgerPayPwdActivity.class, BankCardListActivity.class,
                AllOrderListActivity.class, AllOrderListActivity.class, AllOrderListActivity.class, ReceiptManagerActivity.class};
        for (int i = 0; i < views.length; i++) {
            tap(main.findViewById(views[i]));
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    /**
     * A view that is not a TextView throws ClassCastException, and an id missing from the layout
     * throws NullPointerException.
     */
    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
