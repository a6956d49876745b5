/*
 * Checks the pay-password reset: each missing or wrong field is refused with its own toast in a
 * fixed order, then an SMS code sent to the admin's phone lets the new password be stored. tapOk
 * reads the toast right after the tap, so those checks happen on the screen without waiting.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;

import com.dorravio.app.businss_wuliu.JobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgerPayPwdActivityTest extends JobTest {

    void tapOk(ForgerPayPwdActivity activity, String expectedToast) {
        tap(activity.mButOk);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePayPasswordIsSetAfterTheAdminsSmsCode() throws Exception {
        int group = loginAsAdmin();
        // The phone comes from the company's stored user row and must match what the screen shows.
        String phone = row(6, "GROUP_ID", String.valueOf(group)).get("USER_TEL").getAsString();
        ForgerPayPwdActivity activity = open(ForgerPayPwdActivity.class);
        waitUntil(() -> phone.equals(activity.mTvSelfPhone.getText().toString()));

        tapOk(activity, "请输入您的新密码！");
        activity.mEdNewPwd.setText("24680");
        tapOk(activity, "新密码6位数字！");
        activity.mEdNewPwd.setText("246801");
        tapOk(activity, "再次输入新密码！");
        activity.mEdAgainNewPwd.setText("246800");
        tapOk(activity, "两次密码不一致");
        activity.mEdAgainNewPwd.setText("246801");
        tapOk(activity, "请输入验证码！");

        tap(activity.mTvSendCode);
        waitUntil(() -> !smsCode(phone).isEmpty());
        activity.mEditCode.setText(smsCode(phone));
        tap(activity.mButOk);
        // Success shows as the new password stored for the company, followed by a dialog rather
        // than a toast.
        waitUntil(() -> "246801".equals(row(44, "GROUP_ID", String.valueOf(group)).get("ACCOUNT_PASSWD").getAsString()));
        waitUntil(() -> dialogShows("支付密码修改成功！"));
    }
}
