/*
 * Drives the forgotten-password screen under Robolectric, reaching it from the login screen's link
 * rather than launching it directly. The successful path creates a user with the JobTest helpers,
 * requests an SMS code and reads it back with smsCode, then submits a new password. It then checks
 * the stored password, the empty session token and that the screen closes. The second test walks
 * the validation order one missing or bad field at a time, with each click showing the next toast.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import com.google.gson.JsonObject;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgetPwdActivityTest extends JobTest {

    /**
     * Clearing saved settings keeps a session left by an earlier test from changing the login
     * screen. The started intent is checked to target ForgetPwdActivity and is then used to open
     * it, so the screen gets the same extras as in the app.
     */
    private ForgetPwdActivity openFromLogin() {
        AppConfig.settings.clear();
        LoginActivity login = open(LoginActivity.class);
        tap(login.forgivePwdTv);
        Intent next = nextStarted(login);
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        return open(ForgetPwdActivity.class, next);
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        JsonObject user = newUser(2);
        ForgetPwdActivity activity = openFromLogin();
        activity.editSelfPhone.setText(cell(user, "USER_TEL"));
        tap(activity.tvSendCode);
        // The countdown suffix appears only after the send request has returned, so the code is
        // not read before it exists.
        waitUntil(() -> activity.tvSendCode.getText().toString().endsWith("秒后重新获取"));
        activity.editCode.setText(smsCode(cell(user, "USER_TEL")));
        activity.editNewPwd.setText("abc123");
        activity.editNewPwd2.setText("abc123");

        tap(activity.butOk);

        waitUntil(() -> "修改登录密码成功，请登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc123", row(6, "USER_ID", cell(user, "USER_ID")).get("USER_PWD").getAsString());
        // A reset ends with an empty token, so the user must log in again with the new password.
        assertEquals("", UserSession.getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetChecksAndTheirMessages() throws Exception {
        ForgetPwdActivity activity = openFromLogin();

        // These failures are caught before any request is sent, so each toast is asserted right
        // after performClick with no wait.
        activity.tvSendCode.performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        activity.butOk.performClick();
        assertEquals("请输入本人手机号码！", ShadowToast.getTextOfLatestToast());
        activity.editSelfPhone.setText("2380000000");
        activity.butOk.performClick();
        // Ten digits fail the phone-format check; the eleven-digit number below passes it.
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        activity.editSelfPhone.setText("13800000000");
        activity.butOk.performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        activity.editCode.setText("000000");
        activity.butOk.performClick();
        assertEquals("请输入您的新密码！", ShadowToast.getTextOfLatestToast());
        activity.editNewPwd.setText("abc12");
        activity.butOk.performClick();
        assertEquals("再次输入新密码！", ShadowToast.getTextOfLatestToast());
        activity.editNewPwd2.setText("abc12");
        activity.butOk.performClick();
        // Five characters are under the six-character minimum, and length is checked before the
        // two entries are compared, so matching five-character entries still fail here.
        assertEquals("密码6-20位且不能是特殊符号！", ShadowToast.getTextOfLatestToast());
        activity.editNewPwd2.setText("abc124");
        activity.butOk.performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        activity.editNewPwd.setText("abc124");
        activity.butOk.performClick();
        // With every local check passing, the made-up code 000000 reaches the server, whose
        // refusal arrives asynchronously and must be awaited.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
