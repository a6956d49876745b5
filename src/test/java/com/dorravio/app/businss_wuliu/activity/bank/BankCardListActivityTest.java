/*
 * Tests bank cards of the logged-in user's company against the server, checking the rows stored in
 * table 486. One test unbinds a listed card with an SMS code, and the other adds a card after the
 * bank's SMS step. bankCard seeds a bound card. Each test derives a phone from the card number, so
 * smsCode reads the code sent to that phone.
 */
package com.dorravio.app.businss_wuliu.activity.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BankCardListActivityTest extends JobTest {

    /**
     * Inserts a card for this company and user with BANK_BIND_FLAG 1, and returns the stored row.
     */
    static JsonObject bankCard(String bankNo, String phone) throws Exception {
        return insertRow(486, "GROUP_ID", group(), "GROUP_TYPE", 2, "USER_ID", userId(), "BANK_ID", 999, "BANK_ACCOUNT_CODE", bankNo,
                "BANK_ACCOUNT_NAME", "李四", "BANK_ACCOUNT_PHONE", phone, "BANK_IDENTIFICATION_NUM", "330106199001010022",
                "BANK_BIND_TIME", "2024-01-01 10:00:00", "BANK_BIND_FLAG", 1, "DELETE_FLAG", 1);
    }

    @Test
    public void aListedBankCardIsUnboundWithAnSmsCode() throws Exception {
        loginAsAdmin();
        String bankNo = unique("62284800");
        // The phone reuses the card's last eight digits, so a fresh card number also gives a fresh
        // phone for the SMS lookup.
        String phone = "136" + bankNo.substring(bankNo.length() - 8);
        bankCard(bankNo, phone);
        String last4 = bankNo.substring(bankNo.length() - 4);

        BankCardListActivity list = open(BankCardListActivity.class);
        // Rows are found by the card's last four digits.
        waitUntil(() -> item(list.mRecyclerView, last4) != null);
        assertTrue(contains(item(list.mRecyclerView, last4), "农业银行")); // named from the card number

        android.view.View item = item(list.mRecyclerView, last4);
        new android.widget.FrameLayout(list).addView(item); // a row has a parent (its list) when long-pressed
        item.performLongClick();
        // The long press asks for confirmation; confirming starts the unbind screen.
        tapInDialog("确定");
        Intent toUnbind = nextStarted(list);
        assertEquals(UnBindBankCardActivity.class.getName(), toUnbind.getComponent().getClassName());
        UnBindBankCardActivity unbind = open(UnBindBankCardActivity.class, toUnbind);
        // Submitting with no code typed is refused with a toast.
        tap(unbind.mButOk);
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        tap(unbind.mTvSendCode);
        waitUntil(() -> !smsCode(phone).isEmpty());
        unbind.mEditCode.setText(smsCode(phone));
        tap(unbind.mButOk);
        // Unbinding keeps the row and sets its BANK_BIND_FLAG to 0.
        waitUntil(() -> row(486, "BANK_ACCOUNT_CODE", bankNo).get("BANK_BIND_FLAG").getAsInt() == 0);
        waitUntil(() -> item(list.mRecyclerView, last4) == null); // the list reloads without the unbound (last) card
    }

    @Test
    public void aBankCardIsAddedAfterTheBankSmsCode() throws Exception {
        loginAsAdmin();
        String bankNo = unique("62170000");
        String phone = "135" + bankNo.substring(bankNo.length() - 8);
        BankCardListActivity list = open(BankCardListActivity.class);
        tap(rowAt(list.mRecyclerView, 0)); // the add row, the only one of a company with no card
        AddBankCardActivity add = open(AddBankCardActivity.class, nextStarted(list));
        add.mEtBankCardNum.setText(bankNo);
        add.mEtHaveCardName.setText("王五");
        add.mEtPersonNumber.setText("330106199001010033");
        // A five-digit phone is rejected with a toast.
        add.mEditSelfPhone.setText("12345");
        tap(add.mTvSendCode);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        add.mEditSelfPhone.setText(phone);
        tap(add.mTvSendCode);
        // the countdown starts once the bank's answer (its serial number) is back on the screen
        waitUntil(() -> !smsCode(phone).isEmpty() && add.mTvSendCode.getText().toString().endsWith("秒后重新获取"));
        add.mEditCode.setText(smsCode(phone));
        tap(add.mButOk);
        // After the SMS code and the submit, the stored row is checked for this user, the bound
        // flag and the typed phone.
        waitUntil(() -> row(486, "BANK_ACCOUNT_CODE", bankNo) != null);
        JsonObject row = row(486, "BANK_ACCOUNT_CODE", bankNo);
        assertEquals(String.valueOf(userId()), row.get("USER_ID").getAsString());
        assertEquals(1, row.get("BANK_BIND_FLAG").getAsInt());
        assertEquals(phone, row.get("BANK_ACCOUNT_PHONE").getAsString());

        // A second add with the same card number is refused with a toast; the check waits because
        // the refusal follows a server answer.
        AddBankCardActivity twice = open(AddBankCardActivity.class);
        twice.mEtBankCardNum.setText(bankNo);
        twice.mEtHaveCardName.setText("王五");
        twice.mEtPersonNumber.setText("330106199001010033");
        twice.mEditSelfPhone.setText(phone);
        tap(twice.mTvSendCode);
        waitUntil(() -> "银行卡已存在,请勿重复添加".equals(ShadowToast.getTextOfLatestToast()));
    }
}
