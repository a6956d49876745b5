package com.dorravio.app.businss_wuliu.fragment.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.FinanceRows;
import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeSuccessActivity;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.person.CardRechargeActivity;
import com.dorravio.app.common.view.keyview.PasswordPopupWindow;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class BDTRechargeFragmentTest extends JobTest {

    /** The item view the list's adapter makes for the first row whose text (somewhere inside) contains the given text. */
    public static View itemWith(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (contains(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    public static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types six digits on the pay-password keypad of the shown popup. */
    public static void typePassword(String digits) {
        PopupWindow popup = latestPopup();
        GridView keys = ((PasswordPopupWindow) popup).passwordView.getVirtualKeyboardView().getGridView();
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, position);
        }
    }

    static BDTRechargeFragment page(FinanceRechargeActivity2 host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof BDTRechargeFragment) {
                return (BDTRechargeFragment) f;
            }
        }
        throw new AssertionError("no card recharge tab");
    }

    @Test
    public void pickedCardsAreRechargedFromTheAccountBalance() throws Exception {
        loginAsAdmin();
        JsonObject card = FinanceRows.card(1, 1);
        String code = card.get("CARD_CODE").getAsString();
        double balanceBefore = FinanceRows.account().get("BALANCE_AMOUNT").getAsDouble();

        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        BDTRechargeFragment page = page(host);
        page.rlSelectCard.performClick();
        Intent pick = nextStarted(host);
        assertEquals(CardRechargeActivity.class.getName(), pick.getComponent().getClassName());

        CardRechargeActivity picker = Robolectric.buildActivity(CardRechargeActivity.class, pick).setup().get();
        ((TextView) picker.findViewById(R.id.et_search_store)).setText(code);
        picker.findViewById(R.id.imageView1).performClick();
        RecyclerView cards = (RecyclerView) picker.findViewById(R.id.recycler_card_manage);
        waitUntil(() -> itemWith(cards, code) != null);
        itemWith(cards, code).findViewById(R.id.cb_item_recharge_choose).performClick();
        picker.findViewById(R.id.but_sure_recharge).performClick();
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        page.etRechargePrice.setText("150");
        assertEquals("1 * 150.00=¥150.00", page.cardSumPrice.getText().toString());
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click per frame
        page.btnGoRecharge.performClick();
        waitUntil(() -> latestPopup() instanceof PasswordPopupWindow
                && latestPopup().isShowing());
        typePassword("123456");

        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(host)) != null);
        assertEquals(EtcRechargeSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(balanceBefore - 150, FinanceRows.account().get("BALANCE_AMOUNT").getAsDouble(), 0.001);
        assertEquals(150.0, Double.parseDouble(FinanceRows.row(52, "CARD_CODE", code).get("CARD_BALANCE_AMOUNT").getAsString()), 0.001);

        EtcRechargeSuccessActivity success = open(EtcRechargeSuccessActivity.class, next[0]);
        RecyclerView rows = (RecyclerView) success.findViewById(R.id.rv_recharge_success);
        waitUntil(() -> itemWith(rows, code) != null);
        assertTrue(contains(itemWith(rows, code), "150.0"));
    }
}
