/*
 * Drives GroupCardActivity2 and its detail screen against seeded rows: searching and filtering the
 * company's cards, binding a card by QR scan or by typed code, the reasons a bind is refused, and
 * a card's records and removal. Each test logs in, seeds cards through the JobTest helpers, opens
 * the screen and then waits, since the screens answer asynchronously. The static helpers are
 * shared with the other card tests: enterCardPassword answers the password dialog on screen, while
 * list and records reach the activity's and a fragment's RecyclerView fields directly.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import app.bdt.com.camera.CaptureActivity;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.util.QrCodeUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GroupCardActivity2Test extends JobTest {

    /** Types the card password into the shown password dialog and confirms. */
    static void enterCardPassword(String password) {
        // Uses the most recently shown dialog, so it must run after the step that opens the
        // password dialog; called earlier it would fill an older dialog, or fail on null when none
        // was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bind_card_pwd_id)).setText(password);
        tap(dialog.findViewById(R.id.positiveButton));
    }

    static RecyclerView list(GroupCardActivity2 a) {
        return a.recyclerView; // out of the view tree while the status layout shows "empty"
    }

    /**
     * Reads the page's list by field name through the JobTest helper, so renaming mRecyclerView
     * breaks these tests when they run, not when they compile.
     */
    static RecyclerView records(android.support.v4.app.Fragment page) {
        return field(page, "mRecyclerView");
    }

    @Test
    public void cardsAreSearchedAndFilteredByType() throws Exception {
        loginAsAdmin();
        // One card of each kind for the company, so the type filter below has one row to keep and
        // one to drop.
        String stored = card(5, group()).get("CARD_CODE").getAsString();
        String fuel = card(1, group()).get("CARD_CODE").getAsString();
        GroupCardActivity2 activity = open(GroupCardActivity2.class);

        activity.etSerchetOrder.getEtSearch().setText(stored);
        activity.onKeyBoardClick();
        // Requiring both a count of one and the matching row shows the search narrowed the list to
        // that card alone.
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 1 && item(list(activity), stored) != null);

        // The type choices arrive with a request, so the test waits for them before selecting by
        // label through onItemSelected rather than through the spinner.
        waitUntil(() -> activity.cardTypes.size() > 1);
        activity.onItemSelected(activity.mCardtypeInfo, "储值卡");
        waitUntil(() -> item(list(activity), stored) != null);
        assertNull(item(list(activity), fuel));
    }

    @Test
    public void aScannedCardIsBoundWithItsPassword() throws Exception {
        loginAsSeededAdmin(); // the seeded company binds cards no company holds (GROUP_ID 1)
        int group = group();
        // GROUP_ID starts at 1, so the later wait for the admin's group shows that the bind
        // changed the stored card.
        JsonObject card = card(1, 1);
        String code = card.get("CARD_CODE").getAsString();
        GroupCardActivity2 activity = open(GroupCardActivity2.class);

        tap(activity.mIvMoreIcon); // the add menu
        activity.mIvMoreIcon.listener.onItemSelected("扫描添加");
        Intent scan = nextStarted(activity);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity scanner = open(CaptureActivity.class, scan);
        scanner.onPictureTaken(null, QrCodeUtil.createQrCode(card.get("CARD_ENCODE").getAsString()));
        // receiveResult needs the same intent the activity started with to find its request code,
        // and it takes the result the real scanner set after decoding the QR image.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        enterCardPassword("123456");
        waitUntil(() -> row(52, "CARD_CODE", code).get("GROUP_ID").getAsInt() == group);
        waitUntil(() -> item(list(activity), code) != null);
    }

    @Test
    public void bindingChecksThePasswordAndWhoHoldsTheCard() throws Exception {
        int group = loginAsAdmin();
        String free = card(1, 1).get("CARD_CODE").getAsString();
        String other = card(1, 2).get("CARD_CODE").getAsString(); // held by another company
        String own = card(1, group).get("CARD_CODE").getAsString();
        GroupCardActivity2 activity = open(GroupCardActivity2.class);

        // Calls the code-entry callback directly to open the password dialog for this code.
        activity.onCardInput(true, free);
        enterCardPassword("12345");
        // A five-digit password is refused at once, so the toast is read without waiting.
        assertEquals("密码必须是六位，请重新输入", ShadowToast.getTextOfLatestToast());
        enterCardPassword("654321");
        // Six digits pass the local check; the wrong password is refused only after the request
        // returns, hence the wait.
        waitUntil(() -> "卡片不存在或密码不正确".equals(ShadowToast.getTextOfLatestToast()));

        activity.onCardInput(true, other);
        enterCardPassword("123456");
        waitUntil(() -> "此卡片已被其他物流公司绑定".equals(ShadowToast.getTextOfLatestToast()));

        activity.onCardInput(true, own);
        enterCardPassword("123456");
        waitUntil(() -> "该卡片已绑定".equals(ShadowToast.getTextOfLatestToast()));
        // None of the refused attempts may have moved the free card off GROUP_ID 1.
        assertEquals(1, row(52, "CARD_CODE", free).get("GROUP_ID").getAsInt());

        // a card a driver holds: the request waits for the driver's consent, the card stays the driver's
        update(52, "CARD_CODE", free, "CUSTOM_ID", 77);
        activity.onCardInput(true, free);
        enterCardPassword("123456");
        // Confirms the request in the dialog shown instead of a direct bind.
        tapInDialog("申请绑定");
        int card = row(52, "CARD_CODE", free).get("CARD_ID").getAsInt();
        // Success shows as a new row keyed by the card's id that carries the admin's group, while
        // the card's own GROUP_ID stays 1.
        waitUntil(() -> row(9005, "CARD_ID", card) != null);
        assertEquals(group, row(9005, "CARD_ID", card).get("GROUP_ID").getAsInt());
        assertEquals(1, row(52, "CARD_CODE", free).get("GROUP_ID").getAsInt());
    }

    @Test
    public void aCardsRecordsAreShownAndTheCardIsRemoved() throws Exception {
        loginAsAdmin();
        JsonObject card = card(1, group());
        String code = card.get("CARD_CODE").getAsString();
        int id = card.get("CARD_ID").getAsInt();
        // Unique codes let each record be found by its text even when earlier runs left rows
        // behind.
        String rechargeCode = unique("CZ");
        String billCode = unique("XF");
        insertRow(316, "GROUP_ID", group(), "RECHARGE_CARD_ID", id, "RECHARGE_CARD_CODE", code, "RECHARGE_CODE", rechargeCode,
                "CARD_RECHAGER_AMOUNT", 500, "RECHARGE_TIME", "2024-03-01 10:00:00", "RECHAGER_DATE", "2024-03-01 10:00:00", "RECHARGE_STATUS", 7);
        insertRow(490, "CONSUME_CARD_ID", id, "CONSUME_CARD_CODE", code, "CONSUME_BILL_CODE", billCode, "total_price", 120,
                "CONSUME_TIME", "2024-03-02 10:00:00");

        GroupCardActivity2 groupCards = open(GroupCardActivity2.class);
        groupCards.etSerchetOrder.getEtSearch().setText(code);
        groupCards.onKeyBoardClick();
        waitUntil(() -> item(list(groupCards), code) != null);
        item(list(groupCards), code).performClick();
        Intent toDetail = nextStarted(groupCards);
        assertEquals(CardDetailActivity2.class.getName(), toDetail.getComponent().getClassName());

        CardDetailActivity2 detail = open(CardDetailActivity2.class, toDetail);
        waitUntil(() -> item(records(detail.mRechargeFragment), rechargeCode) != null);
        // The stored amount 500 is shown with two decimals.
        assertTrue(contains(item(records(detail.mRechargeFragment), rechargeCode), "500.00"));
        waitUntil(() -> item(records(detail.mConsumeFragment), billCode) != null);

        tap(detail.mIvMoreIcon);
        detail.mIvMoreIcon.listener.onItemSelected("删除卡片");
        enterCardPassword("123456");
        // Removing the card sets its GROUP_ID back to 1, and the screen reports success in a
        // dialog, not a toast.
        waitUntil(() -> row(52, "CARD_CODE", code).get("GROUP_ID").getAsInt() == 1);
        waitUntil(() -> dialogShows("卡片解绑成功"));
    }
}
