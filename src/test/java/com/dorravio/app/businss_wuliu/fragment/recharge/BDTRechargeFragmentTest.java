/*
 * Runs the card-recharge fragment of the recharge screen end to end under Robolectric, using the
 * helpers inherited from JobTest. One test picks a card through the picker activity, enters an
 * amount and confirms with the payment password. It then checks that the group's balance fell and
 * the card's balance rose by that amount. The other test checks that a missing card, an
 * out-of-range amount and a wrong password are each refused and no money moves. The ZhEtc test
 * reuses pickCard with its own picker class.
 */
package com.dorravio.app.businss_wuliu.fragment.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeSuccessActivity;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.person.CardRechargeActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BDTRechargeFragmentTest extends JobTest {

    /** Opens the card picker from a recharge page, searches the card, ticks it and hands it back to the page. */
    static void pickCard(Activity host, View selectCard, Class<? extends Activity> pickerType, String code) {
        tap(selectCard);
        // Robolectric does not launch the picker itself, so its intent is taken from the host's
        // started activities and opened here; the class check confirms the tap reached the
        // expected screen.
        Intent pick = nextStarted(host);
        assertEquals(pickerType.getName(), pick.getComponent().getClassName());
        Activity picker = open(pickerType, pick);
        RecyclerView cards = field(picker, "mRecyclerView");
        List<?> shown = field(picker, "cards");
        // The field is the picker's live backing list, so polling it shows when the first page has
        // loaded.
        waitUntil(() -> !shown.isEmpty()); // the first page
        // The first page's first item is kept so the later wait can tell the search's new result
        // apart from the unfiltered page, even when that item is the searched card.
        Object first = shown.get(0);
        ((TextView) picker.findViewById(R.id.et_search_store)).setText(code);
        tap(picker.findViewById(R.id.imageView1));
        // All three conditions must hold: exactly one row, a new object in it, and a row view that
        // shows the code.
        waitUntil(() -> shown.size() == 1 && shown.get(0) != first && item(cards, code) != null); // the search's answer
        tap(item(cards, code).findViewById(R.id.cb_item_recharge_choose));
        tap(picker.findViewById(R.id.but_sure_recharge));
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to the host as RESULT_OK; this is what puts the card into the fragment.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedCardsAreRechargedFromTheAccountBalance() throws Exception {
        loginAsAdmin();
        // The new card belongs to the logged-in group; its code drives both the search and the
        // later balance lookup.
        JsonObject card = card(1, group());
        String code = card.get("CARD_CODE").getAsString();
        // The balance is read before any screen opens, so the later assertion measures only this
        // recharge.
        double balanceBefore = row(44, "GROUP_ID", group()).get("BALANCE_AMOUNT").getAsDouble();

        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        BDTRechargeFragment page = page(host, BDTRechargeFragment.class);
        pickCard(host, page.rlSelectCard, CardRechargeActivity.class, code);

        page.etRechargePrice.setText("150");
        // The summary is count * amount = total: one card at 150 gives "1 * 150.00=¥150.00".
        assertEquals("1 * 150.00=¥150.00", page.cardSumPrice.getText().toString());
        tap(page.btnGoRecharge);
        waitUntil(() -> passwordPopupShown());
        typePassword("123456");

        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, because a lambda cannot assign
        // a local variable.
        waitUntil(() -> (next[0] = nextStarted(host)) != null);
        assertEquals(EtcRechargeSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(balanceBefore - 150, row(44, "GROUP_ID", group()).get("BALANCE_AMOUNT").getAsDouble(), 0.001);
        // The card's balance comes back as a string, so it is parsed before the comparison within
        // 0.001.
        assertEquals(150.0, Double.parseDouble(row(52, "CARD_CODE", code).get("CARD_BALANCE_AMOUNT").getAsString()), 0.001);

        EtcRechargeSuccessActivity success = open(EtcRechargeSuccessActivity.class, next[0]);
        RecyclerView rows = (RecyclerView) success.findViewById(R.id.rv_recharge_success);
        assertTrue(contains(item(rows, code), "150.0"));
    }

    @Test
    public void amountCardsAndPasswordAreCheckedBeforePaying() throws Exception {
        loginAsAdmin();
        JsonObject card = card(1, group());
        double balanceBefore = row(44, "GROUP_ID", group()).get("BALANCE_AMOUNT").getAsDouble();
        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        BDTRechargeFragment page = page(host, BDTRechargeFragment.class);

        // With no card chosen, the button only shows the scan-or-choose toast.
        page.btnGoRecharge.performClick();
        assertEquals("请扫描或选择充值卡片", ShadowToast.getTextOfLatestToast());

        // onCardInput(true, code) adds the card as if it had been typed in by hand, skipping the
        // picker; the card is added asynchronously, hence the wait.
        host.onCardInput(true, card.get("CARD_CODE").getAsString()); // toolbar 添加 → 手动添加
        waitUntil(() -> page.selectedCards.size() == 1);
        page.etRechargePrice.setText("5");
        tap(page.btnGoRecharge);
        // 5 is below the 10 minimum that the toast names, so no password popup appears.
        assertEquals("请选择或者输入充值金额\n单张卡单次最多充值10000元,最少10元", ShadowToast.getTextOfLatestToast());

        page.etRechargePrice.setText("20");
        tap(page.btnGoRecharge);
        waitUntil(() -> passwordPopupShown());
        typePassword("654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After the wrong-password toast, the group balance must equal the value read at the
        // start.
        assertEquals(balanceBefore, row(44, "GROUP_ID", group()).get("BALANCE_AMOUNT").getAsDouble(), 0.001);
    }
}
