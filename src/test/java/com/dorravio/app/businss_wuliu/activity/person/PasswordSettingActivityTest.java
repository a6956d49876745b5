/*
 * Checks the login password change screen, which is reached from the settings screen. The user's
 * phone is shown, an SMS code is sent, and the new password is entered twice and saved on the
 * server. Each test makes its own user and logs in with "123456". The change screen is always
 * opened through the settings row, so the intent that settings starts is checked too.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import com.google.gson.JsonObject;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordSettingActivityTest extends JobTest {

    /**
     * Taps the password row in settings and asserts that the started intent targets
     * PasswordSettingActivity. It then opens that intent, so the screen gets whatever extras
     * settings put on it.
     */
    private PasswordSettingActivity openFromSettings() {
        SettingActivity settings = open(SettingActivity.class);
        tap(settings.findViewById(R.id.rl_password_setting));
        Intent next = nextStarted(settings);
        assertEquals(PasswordSettingActivity.class.getName(), next.getComponent().getClassName());
        return open(PasswordSettingActivity.class, next);
    }

    private static void sendCode(PasswordSettingActivity activity) {
        tap(activity.tvSendCode);
        // A send counts as done only when the button label turns into the countdown text ending in
        // "秒后重新获取".
        waitUntil(() -> activity.tvSendCode.getText().toString().endsWith("秒后重新获取"));
    }

    @Test
    public void newLoginPasswordIsSavedAfterTheSmsCheck() throws Exception {
        JsonObject user = newUser(2);
        login(cell(user, "USER_NAME"), "123456");
        PasswordSettingActivity activity = openFromSettings();
        assertEquals(cell(user, "USER_TEL"), activity.tvSelfPhone.getText().toString());

        sendCode(activity);
        // The code comes from smsCode for the phone the screen shows, so the server is expected to
        // accept it.
        activity.editCode.setText(smsCode(cell(user, "USER_TEL")));
        activity.editNewPwd.setText("654321");
        activity.editNewPwd2.setText("654321");
        tap(activity.butOk);

        waitUntil(() -> dialogShows("登录密码修改成功"));
        // USER_PWD is compared with the typed text as it stands.
        assertEquals("654321", row(6, "USER_ID", cell(user, "USER_ID")).get("USER_PWD").getAsString());
    }

    @Test
    public void passwordChecksAndTheirMessages() throws Exception {
        JsonObject user = newUser(2);
        login(cell(user, "USER_NAME"), "123456");
        PasswordSettingActivity activity = openFromSettings();

        // Each tap fills one more field, which pins the order of the local checks: code first,
        // then new password, then the repeat, then length, then match.
        activity.butOk.performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        activity.editCode.setText("123456");
        activity.butOk.performClick();
        assertEquals("请输入您的新密码！", ShadowToast.getTextOfLatestToast());
        activity.editNewPwd.setText("65432");
        activity.butOk.performClick();
        assertEquals("请再次输入新密码！", ShadowToast.getTextOfLatestToast());
        activity.editNewPwd2.setText("65432");
        activity.butOk.performClick();
        // Both fields hold "65432", five characters, so the 6 to 20 length rule fires here.
        assertEquals("密码6-20位且不能是特殊符号！", ShadowToast.getTextOfLatestToast());
        activity.editNewPwd2.setText("654321");
        activity.butOk.performClick();
        // The first field still holds five characters, yet the mismatch message is the one
        // expected.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        // the server refuses a wrong code; a right one saves a password of 6 to 20 characters
        activity.editNewPwd.setText("6543210");
        activity.editNewPwd2.setText("6543210");
        activity.butOk.performClick();
        // "123456", typed earlier, was never sent as a code, so the server answers "验证码错误".
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        sendCode(activity);
        activity.editCode.setText(smsCode(cell(user, "USER_TEL")));
        activity.butOk.performClick();
        // The seven-character password shows that the accepted range is wider than exactly six
        // characters.
        waitUntil(() -> "6543210".equals(row(6, "USER_ID", cell(user, "USER_ID")).get("USER_PWD").getAsString()));
    }
}
