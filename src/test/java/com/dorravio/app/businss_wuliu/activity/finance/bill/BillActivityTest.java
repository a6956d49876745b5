/*
 * Checks three bill screens against server rows that each test seeds first. A card recharge goes
 * through the recharge endpoint, and company account recharges are inserted directly, dated a
 * chosen number of days back. Each test logs in as admin, seeds the data, opens the screen and
 * polls the list with waitUntil until the seeded code shows, because the lists fill
 * asynchronously. The combined bill test then narrows the period and switches the record type, and
 * checks that rows enter and leave the list.
 */
package com.dorravio.app.businss_wuliu.activity.finance.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The card recharge bill, the company account recharge bill and the combined bill. */
public class BillActivityTest extends JobTest {

    /** A card of the company recharged from the account through the stand-in's recharge endpoint; returns its code. */
    static String rechargedCard(int amount) throws Exception {
        // Creates card 1 for the logged-in group. Its CARD_ID goes into the recharge request, and
        // its CARD_CODE is what the bill screens list.
        com.google.gson.JsonObject card = card(1, group());
        // The amount is sent as a bare JSON number, so 260 is posted as 260 and the card bill is
        // expected to show it as 260.00.
        post("/pay/doCardRecharge", "param", "{\"incomeCard\":\"" + card.get("CARD_ID").getAsInt()
                + "\",\"amount\":" + amount + ",\"operatorGroupID\":" + group() + ",\"operator\":\"admin\",\"payType\":8}");
        return card.get("CARD_CODE").getAsString();
    }

    /** A company account recharge (88) of today; returns its code. */
    static String accountRecharge(int daysAgo) throws Exception {
        String code = unique("ZH");
        // The 24L makes the whole product a long. In int arithmetic, 25 days (2,160,000,000 ms)
        // would pass 2,147,483,647 and wrap negative.
        Date day = new Date(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000);
        // RECHARGE_TIME and RECHARGE_DATE both come from the same shifted instant, the date as an
        // eight-digit yyyyMMdd number, so any filter sees one consistent day. The before and after
        // balances of 0 and 2000 match the 2000 recharged.
        insertRow(88, "GROUP_ID", group(), "RECHARGE_CODE", code, "RECHARGE_AMOUNT", 2000, "AWARD_AMOUNT", 0,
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
        // Typing the code and then firing the keyboard action narrows the list to this one card.
        bill.etSearchStore.getEtSearch().setText(code);
        bill.onKeyBoardClick();
        waitUntil(() -> item(bill.mRecyclerView, code) != null);
        assertTrue(contains(item(bill.mRecyclerView, code), "260.00"));
    }

    @Test
    public void theAccountBillShowsTheAccountsRecharges() throws Exception {
        loginAsAdmin();
        String code = accountRecharge(0);
        BillComPanyActivity bill = open(BillComPanyActivity.class);
        tap(bill.mAddressDrawer); // the date filter, confirmed with no dates: all of them
        tap(latestPopup().getContentView().findViewById(R.id.sure_button));
        assertEquals("全部", bill.mAddressDrawer.getText().toString());
        waitUntil(() -> item(bill.mRecyclerView, code) != null);
        assertTrue(contains(item(bill.mRecyclerView, code), "2000"));
    }

    @Test
    public void theCombinedBillSwitchesTypeAndPeriod() throws Exception {
        loginAsAdmin();
        // Two and twenty days back fall on either side of the seven-day period chosen below, so
        // only the first should survive that filter.
        String recent = accountRecharge(2);
        String old = accountRecharge(20);
        String card = rechargedCard(90);
        BillActivity bill = open(BillActivity.class);
        // With no period chosen yet, the 20-day-old row is listed, which shows that the later
        // filter is what removes it.
        waitUntil(() -> item(bill.mRecyclerView, old) != null);

        bill.onSelect("近7天");
        waitUntil(() -> item(bill.mRecyclerView, recent) != null && item(bill.mRecyclerView, old) == null);

        // Sets the type label before firing the selection, so the label matches the value passed
        // to onSelect.
        bill.mSpRechangetypeBill.setText("充卡记录");
        bill.onSelect("充卡记录");
        waitUntil(() -> item(bill.mRecyclerView, card) != null);
        // The account recharge leaves the list because it now holds card records only.
        assertNull(item(bill.mRecyclerView, recent));
    }
}
