/*
 * Tests the ETC load tab of the recharge screen, where money is paid online on a UnionPay web page
 * and then written to the card by a Bluetooth reader or by NFC. The tests use the EtcCards helpers
 * and SimulatedCard, whose balances are in cents. openEtcTab switches the pager and returns the
 * fragment. chooseCard waits for rowOf to find the card's CARD_CODE in cardList, then clicks that
 * row. waitFor polls a lookup, wrapped in EtcCards.ticking, until it returns non-null.
 * EtcCards.closeAll runs after every test.
 */
package com.dorravio.app.businss_wuliu.fragment.recharge;

import static com.dorravio.app.businss_wuliu.activity.finance.settlement.EtcCards.ticking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bsit.bsitblesdk.SimulatedCard;
import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.finance.settlement.EtcCards;
import com.dorravio.app.businss_wuliu.web.UnionpayRechargeWebActivity;
import com.dorravio.app.common.d.entity.TradeInfo;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ETCRechargeFragmentTest extends JobTest {

    @After
    public void closeScreens() {
        // Runs after each test even when it fails, so screens from one test do not reach the next.
        EtcCards.closeAll();
    }

    /** The recharge screen on its ETC tab (圈存), with the company's ETC cards listed. */
    static ETCRechargeFragment openEtcTab(FinanceRechargeActivity2 activity) {
        ((ViewPager) activity.findViewById(R.id.vp_recharge)).setCurrentItem(FinanceRechargeActivity2.TAB_ETC);
        return page(activity, ETCRechargeFragment.class);
    }

    /** Taps the row of this card in the card list, once the list shows it. */
    static void chooseCard(ETCRechargeFragment page, String cardNo) {
        // cardList fills asynchronously, so the row is looked up only once the card is listed.
        waitUntil(() -> rowOf(page, cardNo) >= 0);
        int row = rowOf(page, cardNo);
        // A row view is built from the adapter, and the row index is passed as both position and
        // id to the list's item click.
        View view = page.cardAdapter.getView(row, null, page.rvCardList);
        page.rvCardList.performItemClick(view, row, row);
    }

    /**
     * Scans cardList in order and returns the first index whose CARD_CODE equals cardNo, or -1
     * when there is none (an empty list included); cardNo must not be null.
     */
    static int rowOf(ETCRechargeFragment page, String cardNo) {
        for (int i = 0; i < page.cardList.size(); i++) {
            if (cardNo.equals(page.cardList.get(i).hashMap.get("CARD_CODE"))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void payOnlineThenLoadByBluetoothShowsTheNewBalance() throws Exception {
        loginAsAdmin();
        // The argument is in cents: 5000 is ¥50.00 on the card.
        String cardNo = EtcCards.newCard(5000);
        EtcCards.bluetoothOn();
        FinanceRechargeActivity2 activity = EtcCards.open(FinanceRechargeActivity2.class);
        ETCRechargeFragment page = openEtcTab(activity);
        chooseCard(page, cardNo);
        page.etRechargePrice.setText("1000");

        tap(page.btnGoRecharge);

        // the UnionPay page: paying there makes the card's pending order; its "done" link ends the page
        Intent[] pay = new Intent[1];
        waitUntil(() -> (pay[0] = nextStarted(activity)) != null);
        assertEquals(UnionpayRechargeWebActivity.class.getName(), pay[0].getComponent().getClassName());
        UnionpayRechargeWebActivity web = EtcCards.open(UnionpayRechargeWebActivity.class, pay[0]);
        WebView webView = web.findViewById(R.id.wv_unipay);
        // Fetching the URL the web view was given performs the payment on the test server, which
        // creates the card's pending order checked next.
        load(shadowOf(webView).getLastLoadedUrl());
        assertEquals("1000", row(86, "CARD_NUM", cardNo).get("ORDER_AMOUNT").getAsString());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Sending the page to the return address, first as an override and then as a page start,
        // is what makes the web activity finish.
        client.shouldOverrideUrlLoading(webView, "http://www.freightapp.example/");
        client.onPageStarted(webView, "http://www.freightapp.example/", null);
        assertTrue(web.isFinishing());

        // the reader: pick it from the scan, it reads the card, finds the paid order and offers to load it
        EtcCards.pairFirstReader(waitFor(EtcCards::readerList));
        // The reader reads the card and finds the paid order; the dialog's 圈存 button starts the
        // load.
        waitFor(() -> EtcCards.positiveButton("圈存")).performClick();

        waitUntil(ticking(() -> "圈存成功".equals(ShadowToast.getTextOfLatestToast())));
        // 5000 cents plus ¥1000 (100000 cents) gives 105000.
        assertEquals(105000, SimulatedCard.getBalance());
        waitUntil(ticking(() -> rowOf(page, cardNo) == 0 && page.cardList.size() == 1));
        // The row shows yuan: 105000 cents is ¥1050.0.
        waitUntil(ticking(() -> "ETC:￥1050.0".equals(((TextView) page.cardAdapter.getView(0, null, page.rvCardList)
                .findViewById(R.id.tv_item_recharge_etc_balance)).getText().toString())));
        JsonObject order = row(86, "CARD_NUM", cardNo);
        // After the load, the order's status reads "2" and it records the new card balance.
        assertEquals("2", order.get("ORDER_STATUS").getAsString());
        assertEquals(1050.0, order.get("CARD_BALANCE").getAsDouble(), 0);
    }

    @Test
    @Config(shadows = EtcCards.CardIsoDep.class)
    public void payOnlineThenLoadByNfcShowsTheNewBalance() throws Exception {
        loginAsAdmin();
        String cardNo = EtcCards.newCard(100);
        EtcCards.nfcOn();
        // The controller is kept so that the card tap can later arrive as a new intent to the same
        // activity.
        ActivityController<FinanceRechargeActivity2> controller = EtcCards.start(FinanceRechargeActivity2.class, null);
        FinanceRechargeActivity2 activity = controller.get();
        ETCRechargeFragment page = openEtcTab(activity);
        chooseCard(page, cardNo);
        tap(((CommonToolbar) activity.findViewById(R.id.commonToolbar)).getBtnRight());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // NFC读卡
        page.etRechargePrice.setText("100");

        tap(page.btnGoRecharge);
        Intent[] pay = new Intent[1];
        waitUntil(() -> (pay[0] = nextStarted(activity)) != null);
        UnionpayRechargeWebActivity web = EtcCards.open(UnionpayRechargeWebActivity.class, pay[0]);
        WebView webView = web.findViewById(R.id.wv_unipay);
        load(shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://www.freightapp.example/", null);
        // Delivering the tap intent starts the read and the load of the paid order.
        controller.newIntent(EtcCards.tapCard());

        waitUntil(ticking(() -> "圈存成功".equals(ShadowToast.getTextOfLatestToast())));
        // 100 cents plus ¥100 (10000 cents) gives 10100, shown as "101.0" under the key
        // "banlance".
        assertEquals(10100, SimulatedCard.getBalance());
        waitUntil(ticking(() -> page.cardList.size() == 1 && "101.0".equals(page.cardList.get(0).hashMap.get("banlance"))));
        assertEquals(cardNo, page.cardList.get(0).hashMap.get("CARD_CODE"));
        assertEquals("2", row(86, "CARD_NUM", cardNo).get("ORDER_STATUS").getAsString());
    }

    @Test
    public void amountRulesDecideTheButtonAndThePaidAmount() throws Exception {
        loginAsAdmin();
        String cardNo = EtcCards.newCard(0);
        FinanceRechargeActivity2 activity = EtcCards.open(FinanceRechargeActivity2.class);
        ETCRechargeFragment page = openEtcTab(activity);
        chooseCard(page, cardNo);

        page.etRechargePrice.setText("6000");
        // 6000 is refused by clearing the field and leaves the button disabled, while 5000 below
        // is accepted.
        assertEquals("", page.etRechargePrice.getText().toString());
        assertFalse(page.btnGoRecharge.isEnabled());
        page.etRechargePrice.setText("0");
        assertFalse(page.btnGoRecharge.isEnabled());
        page.etRechargePrice.setText("5000");
        assertTrue(page.btnGoRecharge.isEnabled());
        // a preset replaces the typed amount; tapping it again takes it back
        page.onPriceSelected(1);
        assertEquals("", page.etRechargePrice.getText().toString());
        assertTrue(page.btnGoRecharge.isEnabled());
        page.onPriceSelected(1);
        assertFalse(page.btnGoRecharge.isEnabled());
        page.onPriceSelected(1);

        tap(page.btnGoRecharge);

        Intent[] pay = new Intent[1];
        waitUntil(() -> (pay[0] = nextStarted(activity)) != null);
        TradeInfo trade = (TradeInfo) pay[0].getSerializableExtra("pay");
        // The amount in the pay intent comes from the preset, 2000, and the receiving card is the
        // chosen one.
        assertEquals(2000.0, trade.getAmount(), 0);
        assertEquals(cardNo, trade.getIncomeCard());
    }

    @Test
    public void aFailedReaderReplyOffersARetryThatReadsTheCard() throws Exception {
        loginAsAdmin();
        String cardNo = EtcCards.newCard(5000);
        EtcCards.bluetoothOn();
        FinanceRechargeActivity2 activity = EtcCards.open(FinanceRechargeActivity2.class);
        ETCRechargeFragment page = openEtcTab(activity);
        chooseCard(page, cardNo);
        tap(((CommonToolbar) activity.findViewById(R.id.commonToolbar)).getBtnRight());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 chooses Bluetooth reading, which starts the reader scan waited on next.
        menu.getListView().performItemClick(null, 0, 0); // 蓝牙读卡
        EtcCards.pairFirstReader(waitFor(EtcCards::readerList));

        // the card is moved away while the reader talks to it
        waitUntil(ticking(() -> "正在复位".equals(page.loadingDialog.statusText.getText().toString())));
        SimulatedCard.remove();
        Button retry = waitFor(() -> EtcCards.positiveButton("重试"));
        // The failure dialog's message view belongs to the camera module's resources, and its text
        // starts with 通信失败.
        assertTrue(((TextView) retry.getRootView().findViewById(app.bdt.com.camera.R.id.message)).getText().toString().startsWith("通信失败"));
        // The card goes back with 5000 cents before retrying, so the refreshed row must read
        // ¥50.0.
        SimulatedCard.insert(cardNo, "京A12345", 5000);
        retry.performClick();

        waitUntil(ticking(() -> page.cardList.size() == 1 && rowOf(page, cardNo) == 0
                && "50.0".equals(page.cardList.get(0).hashMap.get("banlance"))));
        View row = page.cardAdapter.getView(0, null, page.rvCardList);
        assertEquals("ETC:￥50.0", ((TextView) row.findViewById(R.id.tv_item_recharge_etc_balance)).getText().toString());
    }

    /**
     * The one-element array carries the lookup's result out of the condition, which both stores it
     * and tests it; the unchecked cast restores the Callable's type.
     */
    static <T> T waitFor(java.util.concurrent.Callable<T> find) {
        Object[] found = new Object[1];
        waitUntil(ticking(() -> (found[0] = find.call()) != null));
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }
}
