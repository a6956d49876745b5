/*
 * Tests the ETC-balance recharge fragment on its tab of the recharge screen across three payment
 * routes. These are the group's ETC balance with a password, a bound bank card confirmed by SMS
 * code, and WeChat Pay through the page's IWXAPI. pageWith adds cards one at a time through
 * onCardInput, waiting after each, and then types the amount. etcBalance reads a card's balance
 * record by its code. The last test checks that a too-small amount and a wrong password leave the
 * card at 0.
 */
package com.dorravio.app.businss_wuliu.fragment.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.bank.BankCardListActivity;
import com.dorravio.app.businss_wuliu.activity.bank.PayAffirmActivity;
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeSuccessActivity;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.person.ZhEtcCardRechargeActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZhEtcRechargeFragmentTest extends JobTest {

    static double etcBalance(String code) throws Exception {
        // Reads ETC_BALANCE_AMT from the record that row(481) returns for this card code.
        return row(481, "ETC_CARD_CODE", code).get("ETC_BALANCE_AMT").getAsDouble();
    }

    /** The ETC tab with the given BOC ETC cards typed in (toolbar 添加 → 手动添加) and an amount per card. */
    static ZhEtcRechargeFragment pageWith(FinanceRechargeActivity2 host, String amount, String... codes) {
        // The fragment is fetched before the tab switches; the same instance is returned on every
        // later call.
        ZhEtcRechargeFragment page = page(host, ZhEtcRechargeFragment.class);
        ((android.support.v4.view.ViewPager) host.findViewById(R.id.vp_recharge)).setCurrentItem(FinanceRechargeActivity2.TAB_ZHETC);
        for (String code : codes) {
            // The count is taken before each add, so the wait ends only when this card has joined
            // the selection.
            int before = page.selectedCards.size();
            host.onCardInput(true, code);
            waitUntil(() -> page.selectedCards.size() == before + 1);
        }
        page.etRechargePrice.setText(amount);
        return page;
    }

    @Test
    public void pickedEtcCardsAreRechargedFromTheEtcBalance() throws Exception {
        loginAsAdmin();
        String code = card(105, group()).get("CARD_CODE").getAsString();
        double etcBefore = row(44, "GROUP_ID", group()).get("ETC_BALANCE").getAsDouble();

        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        ZhEtcRechargeFragment page = page(host, ZhEtcRechargeFragment.class);
        BDTRechargeFragmentTest.pickCard(host, page.rlSelectCard, ZhEtcCardRechargeActivity.class, code);

        page.etRechargePrice.setText("300");
        tap(page.btnGoRecharge);
        // This route asks for confirmation in the 充值确认 dialog before the password popup.
        tapInDialog("充值确认");
        waitUntil(() -> passwordPopupShown());
        typePassword("123456");

        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(host)) != null);
        assertEquals(EtcRechargeSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // The money comes from the group's ETC_BALANCE, not from BALANCE_AMOUNT.
        assertEquals(etcBefore - 300, row(44, "GROUP_ID", group()).get("ETC_BALANCE").getAsDouble(), 0.001);
        assertEquals(300, etcBalance(code), 0.001);
        EtcRechargeSuccessActivity success = open(EtcRechargeSuccessActivity.class, next[0]);
        assertTrue(contains(item((RecyclerView) success.findViewById(R.id.rv_recharge_success), code), "300.0"));
    }

    @Test
    public void bankCardPaymentRaisesEachCardByItsShare() throws Exception {
        loginAsAdmin();
        String code1 = card(105, group()).get("CARD_CODE").getAsString();
        String code2 = card(105, group()).get("CARD_CODE").getAsString();
        String bankNo = unique("62170000");
        // The phone number is "137" plus the account number's last eight digits, eleven digits in
        // all, so each run's SMS code is looked up under its own number.
        String phone = "137" + bankNo.substring(bankNo.length() - 8);
        // Inserts a bound bank card for this user and group, so the bank card list has something
        // to offer.
        insertRow(486, "GROUP_ID", group(), "GROUP_TYPE", 2, "USER_ID", userId(), "BANK_ID", 105, "BANK_ACCOUNT_CODE", bankNo,
                "BANK_ACCOUNT_NAME", "张三", "BANK_ACCOUNT_PHONE", phone, "BANK_IDENTIFICATION_NUM", "330106199001010011",
                "BANK_BIND_TIME", "2024-01-01 10:00:00", "BANK_BIND_FLAG", 1, "DELETE_FLAG", 1);
        double accountBefore = row(44, "GROUP_ID", group()).get("BALANCE_AMOUNT").getAsDouble();

        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        ZhEtcRechargeFragment page = pageWith(host, "200", code1, code2);
        // Two cards at 200 each give "2 * 200.00=¥400.00".
        assertEquals("2 * 200.00=¥400.00", page.cardSumPrice.getText().toString());
        page.mRgPayType.check(R.id.radio_yinlian3);
        tap(page.btnGoRecharge);
        tapInDialog("充值确认");

        // The bank list is checked with no wait, so it must already be started once the dialog
        // closes.
        Intent toList = nextStarted(host);
        assertEquals(BankCardListActivity.class.getName(), toList.getComponent().getClassName());
        BankCardListActivity list = open(BankCardListActivity.class, toList);
        RecyclerView banks = (RecyclerView) list.findViewById(R.id.rcv_planlist);
        // Bank rows are found by the account's last four digits.
        String last4 = bankNo.substring(bankNo.length() - 4);
        waitUntil(() -> item(banks, last4) != null);
        item(banks, last4).performClick();

        Intent toPay = nextStarted(list);
        assertEquals(PayAffirmActivity.class.getName(), toPay.getComponent().getClassName());
        PayAffirmActivity pay = open(PayAffirmActivity.class, toPay);
        pay.findViewById(R.id.tv_send_code).performClick();
        // Both the SMS code and the page's serialNumber must be present before paying, since the
        // confirm step uses them.
        waitUntil(() -> !smsCode(phone).isEmpty() && !JobTest.<String>field(pay, "serialNumber").isEmpty()); // the signing's answer is in
        ((TextView) pay.findViewById(R.id.edit_code)).setText(smsCode(phone));
        tap(pay.findViewById(R.id.but_pay_pwd_ok));

        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(pay)) != null);
        assertEquals(EtcRechargeSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // Each card rises by its own 200, not by a share of the 400, and the group balance stays
        // unchanged because the bank card paid.
        assertEquals(200, etcBalance(code1), 0.001);
        assertEquals(200, etcBalance(code2), 0.001);
        assertEquals(accountBefore, row(44, "GROUP_ID", group()).get("BALANCE_AMOUNT").getAsDouble(), 0.001);
        EtcRechargeSuccessActivity success = open(EtcRechargeSuccessActivity.class, next[0]);
        assertTrue(contains(item((RecyclerView) success.findViewById(R.id.rv_recharge_success), code2), "200.0"));
    }

    /** WeChat is not installed under Robolectric: a stand-in WeChat (the IWXAPI the page holds) takes the PayReq the app builds. */
    @Test
    public void weChatPayBuildsThePayRequestFromTheServersOrder() throws Exception {
        loginAsAdmin();
        String code = card(105, group()).get("CARD_CODE").getAsString();
        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        ZhEtcRechargeFragment page = pageWith(host, "50", code);

        page.mRgPayType.check(R.id.radio_weixin2);
        tap(page.btnGoRecharge);
        tapInDialog("充值确认");
        // Before the proxy is installed, the page's own IWXAPI reports that WeChat is missing and
        // nothing is sent.
        assertEquals("您的手机未安装微信，或微信版本不支持APP支付", ShadowToast.getTextOfLatestToast());

        BaseReq[] sent = new BaseReq[1];
        // The proxy answers getWXAppSupportAPI with a fixed version so the page accepts it, and it
        // keeps the request passed to sendReq.
        page.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getWXAppSupportAPI": return 0x27000D00;
                case "sendReq": sent[0] = (BaseReq) args[0]; return true;
                // Other boolean methods return false, because a null return for a primitive result
                // would make the proxy throw.
                default: return method.getReturnType() == boolean.class ? false : null;
            }
        });
        tap(page.btnGoRecharge);
        tapInDialog("充值确认");
        // sendReq happens only after the server's order reply arrives, hence the wait.
        waitUntil(() -> sent[0] != null);
        PayReq req = (PayReq) sent[0];
        assertEquals("Sign=WXPay", req.packageValue);
        // The PayReq fields are filled from the server's order, and its prepayId starts with "wx".
        assertTrue(req.prepayId.startsWith("wx"));
        assertTrue(!req.nonceStr.isEmpty() && !req.sign.isEmpty() && !req.timeStamp.isEmpty());
    }

    @Test
    public void amountAndPasswordAreCheckedBeforePaying() throws Exception {
        loginAsAdmin();
        String code = card(105, group()).get("CARD_CODE").getAsString();
        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        ZhEtcRechargeFragment page = page(host, ZhEtcRechargeFragment.class);
        tap(page.btnGoRecharge);
        assertEquals("请扫描或选择充值卡片", ShadowToast.getTextOfLatestToast());

        // pageWith returns the same fragment held in page; 9 is below the 10 minimum.
        pageWith(host, "9", code);
        tap(page.btnGoRecharge);
        assertEquals("请选择或者输入充值金额\n单张卡单次最多充值10000元,最少10元", ShadowToast.getTextOfLatestToast());

        page.etRechargePrice.setText("10");
        tap(page.btnGoRecharge);
        tapInDialog("充值确认");
        waitUntil(() -> passwordPopupShown());
        typePassword("111111");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The card's ETC balance stays 0 after the failed password.
        assertEquals(0, etcBalance(code), 0.001);
    }
}
