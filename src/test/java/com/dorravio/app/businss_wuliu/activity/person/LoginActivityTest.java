/*
 * Covers both login modes of LoginActivity under Robolectric: account and password, and phone with
 * an SMS code. Each test clears saved settings before opening the screen, so it starts logged out.
 * Success is judged by MainActivity being the next started activity and by what UserSession then
 * holds. Failures are judged by the toast text, by no started activity and by an empty token.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import com.google.gson.JsonObject;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends JobTest {

    @Test
    public void accountAndPasswordLoginOpensTheMainScreen() {
        AppConfig.settings.clear();
        LoginActivity activity = open(LoginActivity.class);
        activity.userZhangHaoEd.setText("admin");
        activity.userPwdEd.setText("123456");

        tap(activity.loginButton);

        // A lambda can only capture effectively final locals, so this one-element array carries
        // the found intent out of the wait, which ends on the first non-null result.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(UserSession.getToken().isEmpty());
        assertEquals("2", UserSession.getGroupId()); // the seeded company
    }

    @Test
    public void phoneAndSmsCodeLoginOpensTheMainScreen() throws Exception {
        AppConfig.settings.clear();
        JsonObject user = newUser(2);
        LoginActivity activity = open(LoginActivity.class);
        // Switches the form to phone mode; the phone and code fields take part only after this
        // tap.
        tap(activity.phoneLoginTv);
        activity.userPhoneEd.setText(cell(user, "USER_TEL"));

        tap(activity.sendCodeTv);
        waitUntil(() -> activity.sendCodeTv.getText().toString().endsWith("秒后重新获取"));
        activity.userCodeEd.setText(smsCode(cell(user, "USER_TEL")));
        tap(activity.loginButton);

        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The session carries the name of the user just created, which shows that the phone login
        // picked that user rather than the admin.
        assertEquals(cell(user, "USER_NAME"), UserSession.getUserName());
    }

    @Test
    public void inputChecksAndRefusedLogins() {
        AppConfig.settings.clear();
        LoginActivity activity = open(LoginActivity.class);

        activity.loginButton.performClick();
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        activity.userZhangHaoEd.setText("admin");
        activity.loginButton.performClick();
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        activity.userPwdEd.setText("wrong1");
        activity.loginButton.performClick();
        // Only the server refuses the wrong password, so the toast is awaited; the empty token
        // afterwards shows that no session was saved.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(activity));
        assertEquals("", UserSession.getToken());

        activity.phoneLoginTv.performClick();
        // Seven digits fail the format check before any code is requested.
        activity.userPhoneEd.setText("1380000");
        activity.sendCodeTv.performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        activity.userPhoneEd.setText("13800000000");
        activity.loginButton.performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        activity.userCodeEd.setText("000000");
        activity.loginButton.performClick();
        // Like the bad password, the wrong code is refused asynchronously, and no screen may start
        // afterwards.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(activity));
    }
}
