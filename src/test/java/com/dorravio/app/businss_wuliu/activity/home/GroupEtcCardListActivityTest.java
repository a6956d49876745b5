/*
 * Checks the ETC card screens: a card typed in by code is bound to the logged-in company and
 * listed, and a card's detail page shows its recharge and consumption records and opens the
 * recharge screen. Both tests seed the card through card(105, ...) and reuse the password and
 * record helpers of GroupCardActivity2Test.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import static com.dorravio.app.businss_wuliu.activity.home.GroupCardActivity2Test.enterCardPassword;
import static com.dorravio.app.businss_wuliu.activity.home.GroupCardActivity2Test.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.google.gson.JsonObject;

import org.junit.Test;

public class GroupEtcCardListActivityTest extends JobTest {

    @Test
    public void aTypedBocEtcCardIsBoundAndListed() throws Exception {
        int group = loginAsAdmin();
        // GROUP_ID 1 marks the card as free to bind, as in the other card tests.
        String code = card(105, 1).get("CARD_CODE").getAsString();
        GroupEtcCardListActivity activity = open(GroupEtcCardListActivity.class);

        tap(activity.mIvMoreIcon); // the add menu
        activity.onCardInput(true, code); // 手动添加
        enterCardPassword("123456");
        // Binding shows as a row keyed by ETC_CARD_CODE that carries the admin's group.
        waitUntil(() -> row(481, "ETC_CARD_CODE", code) != null);
        assertEquals(group, row(481, "ETC_CARD_CODE", code).get("GROUP_ID").getAsInt());
        waitUntil(() -> item(activity.recyclerView, code) != null);
    }

    @Test
    public void anEtcCardsRechargeAndConsumptionRecordsAreShown() throws Exception {
        loginAsAdmin();
        JsonObject card = card(105, group());
        String code = card.get("CARD_CODE").getAsString();
        int id = card.get("CARD_ID").getAsInt();
        // The recharge goes through the server endpoint rather than a seeded row, so its record is
        // made the way the app makes it; its amount 80 later appears as ¥80.
        post("/pay/doZhEtcRecharge", "param",
                "{\"operatorGroupID\":" + group() + ",\"pars\":{\"amount\":\"80\",\"cardID\":\"" + id + "\",\"pwd\":\"123456\"}}");
        String serial = unique("T");
        insertRow(246, "CARD_ID", id, "CARD_CODE", code, "CAR_SERIAL", serial, "CASH", 35, "IC_TRANS_TIME", "2024-03-02 10:00:00");

        GroupEtcCardListActivity list = open(GroupEtcCardListActivity.class);
        list.etSearchStore.getEtSearch().setText(code);
        list.onKeyBoardClick();
        waitUntil(() -> item(list.recyclerView, code) != null);
        item(list.recyclerView, code).performClick();
        Intent toDetail = nextStarted(list);
        assertEquals(CardZhEtcDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        CardZhEtcDetailActivity detail = open(CardZhEtcDetailActivity.class, toDetail);
        // The recharge record is found by the card code and the consumption record by its unique
        // serial; CASH 35 is shown as 35.00.
        waitUntil(() -> item(records(detail.mRechargeFragment), code) != null);
        assertTrue(contains(item(records(detail.mRechargeFragment), code), "¥80"));
        waitUntil(() -> item(records(detail.mConsumeFragment), serial) != null);
        assertTrue(contains(item(records(detail.mConsumeFragment), serial), "35.00"));

        tap(detail.mIvMoreIcon);
        detail.mIvMoreIcon.listener.onItemSelected("去充值");
        assertEquals(FinanceRechargeActivity2.class.getName(), nextStarted(detail).getComponent().getClassName());
    }
}
