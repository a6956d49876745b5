package com.dorravio.app.businss_wuliu.activity.finance.bill;

import static com.dorravio.app.businss_wuliu.FinanceUi.contains;
import static com.dorravio.app.businss_wuliu.FinanceUi.itemWith;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorravio.app.businss_wuliu.FinanceRows;
import com.dorravio.app.businss_wuliu.JobTest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** F16 card recharge bill, F17 company account recharge bill, F18 the combined bill. */
public class BillActivityTest extends JobTest {

    /** A card of the company recharged from the account through the stand-in's recharge endpoint; returns its code. */
    static String rechargedCard(int amount) throws Exception {
        com.google.gson.JsonObject card = FinanceRows.card(1, 1);
        FinanceRows.call("/pay/doCardRecharge", "param", "{\"incomeCard\":\"" + card.get("CARD_ID").getAsInt()
                + "\",\"amount\":" + amount + ",\"operatorGroupID\":1,\"operator\":\"admin\",\"payType\":8}");
        return card.get("CARD_CODE").getAsString();
    }

    /** A company account recharge (88) of today; returns its code. */
    static String accountRecharge(int daysAgo) throws Exception {
        String code = FinanceRows.unique("ZH");
        Date day = new Date(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000);
        FinanceRows.insert(88, "GROUP_ID", 1, "RECHARGE_CODE", code, "RECHARGE_AMOUNT", 2000, "AWARD_AMOUNT", 0,
                "RECHARGE_BEFORE_BALANCE", 0, "RECHARGE_AFTER_BALANCE", 2000, "PAY_TYPE_NAME", "转账",
                "RECHARGE_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day),
                "RECHARGE_DATE", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(day)), "RECHARGE_STATUS", 7);
        return code;
    }

    @Test
    public void theCardBillShowsTheCardsRecharge() throws Exception {
        loginAsAdmin();
        String code = rechargedCard(260);
        BillCardActivity bill = open(BillCardActivity.class);
        bill.etSearchStore.getEtSearch().setText(code);
        bill.onKeyBoardClick();
        waitUntil(() -> itemWith(bill.mRecyclerView, code) != null);
        assertTrue(contains(itemWith(bill.mRecyclerView, code), "260.00"));
    }

    @Test
    public void theAccountBillShowsTheAccountsRecharges() throws Exception {
        loginAsAdmin();
        String code = accountRecharge(0);
        BillComPanyActivity bill = open(BillComPanyActivity.class);
        waitUntil(() -> itemWith(bill.mRecyclerView, code) != null);
        assertTrue(contains(itemWith(bill.mRecyclerView, code), "2000"));
    }

    @Test
    public void theCombinedBillSwitchesTypeAndPeriod() throws Exception {
        loginAsAdmin();
        String recent = accountRecharge(2);
        String old = accountRecharge(20);
        String card = rechargedCard(90);
        BillActivity bill = open(BillActivity.class);
        waitUntil(() -> itemWith(bill.mRecyclerView, old) != null);

        bill.onSelect("近7天");
        waitUntil(() -> itemWith(bill.mRecyclerView, recent) != null && itemWith(bill.mRecyclerView, old) == null);

        bill.mSpRechangetypeBill.setText("充卡记录");
        bill.onSelect("充卡记录");
        waitUntil(() -> itemWith(bill.mRecyclerView, card) != null);
        assertNull(itemWith(bill.mRecyclerView, recent));
    }
}
