package com.dorravio.app.businss_wuliu.fragment.recharge;

import static com.dorravio.app.businss_wuliu.FinanceUi.contains;
import static com.dorravio.app.businss_wuliu.FinanceUi.itemWith;
import static com.dorravio.app.businss_wuliu.FinanceUi.nextFrame;
import static com.dorravio.app.businss_wuliu.FinanceUi.page;
import static com.dorravio.app.businss_wuliu.FinanceUi.passwordPopupShown;
import static com.dorravio.app.businss_wuliu.FinanceUi.tapInDialog;
import static com.dorravio.app.businss_wuliu.FinanceUi.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.FinanceRows;
import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.bank.BankCardListActivity;
import com.dorravio.app.businss_wuliu.activity.bank.PayAffirmActivity;
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeSuccessActivity;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.person.ZhEtcCardRechargeActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ZhEtcRechargeFragmentTest extends JobTest {

    static double etcBalance(String code) throws Exception {
        return FinanceRows.row(481, "ETC_CARD_CODE", code).get("ETC_BALANCE_AMT").getAsDouble();
    }

    /** The ETC tab with the given BOC ETC cards typed in (toolbar 添加 → 手动添加) and an amount per card. */
    static ZhEtcRechargeFragment pageWith(FinanceRechargeActivity2 host, String amount, String... codes) {
        ZhEtcRechargeFragment page = page(host, ZhEtcRechargeFragment.class);
        ((android.support.v4.view.ViewPager) host.findViewById(R.id.vp_recharge)).setCurrentItem(FinanceRechargeActivity2.TAB_ZHETC);
        for (String code : codes) {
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
        String code = FinanceRows.card(105, 1).get("CARD_CODE").getAsString();
        double etcBefore = FinanceRows.account().get("ETC_BALANCE").getAsDouble();

        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        ZhEtcRechargeFragment page = page(host, ZhEtcRechargeFragment.class);
        nextFrame();
        page.rlSelectCard.performClick();
        Intent pick = nextStarted(host);
        assertEquals(ZhEtcCardRechargeActivity.class.getName(), pick.getComponent().getClassName());
        ZhEtcCardRechargeActivity picker = Robolectric.buildActivity(ZhEtcCardRechargeActivity.class, pick).setup().get();
        ((TextView) picker.findViewById(R.id.et_search_store)).setText(code);
        nextFrame();
        picker.findViewById(R.id.imageView1).performClick();
        RecyclerView cards = com.dorravio.app.businss_wuliu.FinanceUi.list(picker, "mRecyclerView");
        waitUntil(() -> cards.getAdapter().getItemCount() == 1 && itemWith(cards, code) != null); // the search's answer
        itemWith(cards, code).findViewById(R.id.cb_item_recharge_choose).performClick();
        nextFrame();
        picker.findViewById(R.id.but_sure_recharge).performClick();
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        page.etRechargePrice.setText("300");
        nextFrame();
        page.btnGoRecharge.performClick();
        tapInDialog("充值确认");
        waitUntil(() -> passwordPopupShown());
        typePassword("123456");

        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(host)) != null);
        assertEquals(EtcRechargeSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(etcBefore - 300, FinanceRows.account().get("ETC_BALANCE").getAsDouble(), 0.001);
        assertEquals(300, etcBalance(code), 0.001);
        EtcRechargeSuccessActivity success = open(EtcRechargeSuccessActivity.class, next[0]);
        assertTrue(contains(itemWith((RecyclerView) success.findViewById(R.id.rv_recharge_success), code), "300.0"));
    }

    @Test
    public void bankCardPaymentRaisesEachCardByItsShare() throws Exception {
        loginAsAdmin();
        String code1 = FinanceRows.card(105, 1).get("CARD_CODE").getAsString();
        String code2 = FinanceRows.card(105, 1).get("CARD_CODE").getAsString();
        String bankNo = FinanceRows.unique("62170000");
        String phone = "137" + bankNo.substring(bankNo.length() - 8);
        FinanceRows.insert(486, "GROUP_ID", 1, "GROUP_TYPE", 2, "USER_ID", 1, "BANK_ID", 105, "BANK_ACCOUNT_CODE", bankNo,
                "BANK_ACCOUNT_NAME", "张三", "BANK_ACCOUNT_PHONE", phone, "BANK_IDENTIFICATION_NUM", "330106199001010011",
                "BANK_BIND_TIME", "2024-01-01 10:00:00", "BANK_BIND_FLAG", 1, "DELETE_FLAG", 1);
        double accountBefore = FinanceRows.account().get("BALANCE_AMOUNT").getAsDouble();

        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        ZhEtcRechargeFragment page = pageWith(host, "200", code1, code2);
        assertEquals("2 * 200.00=¥400.00", page.cardSumPrice.getText().toString());
        page.mRgPayType.check(R.id.radio_yinlian3);
        nextFrame();
        page.btnGoRecharge.performClick();
        tapInDialog("充值确认");

        Intent toList = nextStarted(host);
        assertEquals(BankCardListActivity.class.getName(), toList.getComponent().getClassName());
        BankCardListActivity list = open(BankCardListActivity.class, toList);
        RecyclerView banks = (RecyclerView) list.findViewById(R.id.rcv_planlist);
        String last4 = bankNo.substring(bankNo.length() - 4);
        waitUntil(() -> itemWith(banks, last4) != null);
        itemWith(banks, last4).performClick();

        Intent toPay = nextStarted(list);
        assertEquals(PayAffirmActivity.class.getName(), toPay.getComponent().getClassName());
        PayAffirmActivity pay = open(PayAffirmActivity.class, toPay);
        pay.findViewById(R.id.tv_send_code).performClick();
        waitUntil(() -> !smsCode(phone).isEmpty());
        ((TextView) pay.findViewById(R.id.edit_code)).setText(smsCode(phone));
        nextFrame();
        pay.findViewById(R.id.but_pay_pwd_ok).performClick();

        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(pay)) != null);
        assertEquals(EtcRechargeSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(200, etcBalance(code1), 0.001);
        assertEquals(200, etcBalance(code2), 0.001);
        assertEquals(accountBefore, FinanceRows.account().get("BALANCE_AMOUNT").getAsDouble(), 0.001);
        EtcRechargeSuccessActivity success = open(EtcRechargeSuccessActivity.class, next[0]);
        assertTrue(contains(itemWith((RecyclerView) success.findViewById(R.id.rv_recharge_success), code2), "200.0"));
    }

    /** WeChat is not installed under Robolectric: a stand-in WeChat (the IWXAPI the page holds) takes the PayReq the app builds. */
    @Test
    public void weChatPayBuildsThePayRequestFromTheServersOrder() throws Exception {
        loginAsAdmin();
        String code = FinanceRows.card(105, 1).get("CARD_CODE").getAsString();
        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        ZhEtcRechargeFragment page = pageWith(host, "50", code);

        page.mRgPayType.check(R.id.radio_weixin2);
        nextFrame();
        page.btnGoRecharge.performClick();
        tapInDialog("充值确认");
        assertEquals("您的手机未安装微信，或微信版本不支持APP支付", ShadowToast.getTextOfLatestToast());

        BaseReq[] sent = new BaseReq[1];
        page.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getWXAppSupportAPI": return 0x27000D00;
                case "sendReq": sent[0] = (BaseReq) args[0]; return true;
                default: return method.getReturnType() == boolean.class ? false : null;
            }
        });
        nextFrame();
        page.btnGoRecharge.performClick();
        tapInDialog("充值确认");
        waitUntil(() -> sent[0] != null);
        PayReq req = (PayReq) sent[0];
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.prepayId.startsWith("wx"));
        assertTrue(!req.nonceStr.isEmpty() && !req.sign.isEmpty() && !req.timeStamp.isEmpty());
    }

    @Test
    public void amountAndPasswordAreCheckedBeforePaying() throws Exception {
        loginAsAdmin();
        String code = FinanceRows.card(105, 1).get("CARD_CODE").getAsString();
        FinanceRechargeActivity2 host = open(FinanceRechargeActivity2.class);
        ZhEtcRechargeFragment page = page(host, ZhEtcRechargeFragment.class);
        nextFrame();
        page.btnGoRecharge.performClick();
        assertEquals("请扫描或选择充值卡片", ShadowToast.getTextOfLatestToast());

        pageWith(host, "9", code);
        nextFrame();
        page.btnGoRecharge.performClick();
        assertEquals("请选择或者输入充值金额\n单张卡单次最多充值10000元,最少10元", ShadowToast.getTextOfLatestToast());

        page.etRechargePrice.setText("10");
        nextFrame();
        page.btnGoRecharge.performClick();
        tapInDialog("充值确认");
        waitUntil(() -> passwordPopupShown());
        typePassword("111111");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, etcBalance(code), 0.001);
    }
}
