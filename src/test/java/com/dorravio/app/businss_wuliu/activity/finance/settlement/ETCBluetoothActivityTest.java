/*
 * Runs an ETC card load from start to finish. A 200.0 payment order for a new card is placed
 * first. Then, with NFC on, the load screen is reached from the ETC screen, its confirm button is
 * pressed and a card tap arrives as a new intent. EtcCards and its CardIsoDep shadow supply the
 * card, and the test checks the toast, the card balance, the displayed texts and the order row's
 * status.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement;

import static com.dorravio.app.businss_wuliu.activity.finance.settlement.EtcCards.ticking;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bsit.bsitblesdk.SimulatedCard;
import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.common.d.config.ParamEncryptor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = EtcCards.CardIsoDep.class)
public class ETCBluetoothActivityTest extends JobTest {

    @After
    public void closeScreens() {
        // Closes the screens opened through EtcCards so that none carry over into the next test.
        EtcCards.closeAll();
    }

    @Test
    public void loadAPaidOrderByNfcShowsTheNewBalance() throws Exception {
        loginAsAdmin();
        String cardNo = EtcCards.newCard(2000);
        // 200 yuan paid online for this card (the UnionPay page), not yet on the card
        load("https://etc.freightapp.example/EtcDriver/getAndroidPayPageInfo?param="
                + ParamEncryptor.encrypt("{\"incomeCard\":\"" + cardNo + "\",\"amount\":200.0,\"dealType\":4,\"payType\":4}"));
        EtcCards.nfcOn();
        EtcActivity etc = EtcCards.open(EtcActivity.class);
        tap(etc.rlEtcQuancun);
        Intent load = nextStarted(etc);
        ActivityController<ETCBluetoothActivity> controller = EtcCards.start(ETCBluetoothActivity.class, load);
        ETCBluetoothActivity activity = controller.get();

        tap(activity.nfcAffirmUpdate);
        // The card tap is delivered after the confirm button is pressed, as a new intent to the
        // running activity.
        controller.newIntent(EtcCards.tapCard());

        waitUntil(ticking(() -> "圈存成功".equals(ShadowToast.getTextOfLatestToast())));
        // 22000 is 2000 plus the 200.0 order at 100 per yuan, which the screen shows as ￥220.0.
        assertEquals(22000, SimulatedCard.getBalance());
        assertEquals("ETC:￥220.0", activity.tvItemCardEtcBalance.getText().toString());
        assertEquals("卡号:" + cardNo, activity.tvItemCardNum.getText().toString());
        // The order row for this card number must read status "2" once the load has finished.
        assertEquals("2", cell(row(86, "CARD_NUM", cardNo), "ORDER_STATUS"));
    }
}
