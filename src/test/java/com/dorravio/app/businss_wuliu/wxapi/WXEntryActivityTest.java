/*
 * Tests WeChat login through WXEntryActivity, started with the intent WeChat.authorised builds.
 * The first login for a new user goes to WXLoginActivity, where a phone is bound by SMS code; this
 * logs the user in and stores the WeChat union id. After settings are cleared again, the same code
 * logs straight into MainActivity.
 */
package com.dorravio.app.businss_wuliu.wxapi;

import static org.junit.Assert.assertEquals;
import com.google.gson.JsonObject;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;

import org.junit.Test;

public class WXEntryActivityTest extends JobTest {

    private static Intent started(android.app.Activity activity) {
        // The one-element array lets the lambda hand back the intent; the wait ends when the
        // activity has started another.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    @Test
    public void firstWeChatLoginBindsAPhoneThenWeChatAloneLogsIn() throws Exception {
        // Clearing the settings removes any session, so the login starts from nothing.
        AppConfig.settings.clear();
        JsonObject user = newUser(2);
        // The code includes the new user's phone number, so each run's authorisation is its own.
        String code = "a3" + cell(user, "USER_TEL");

        WXEntryActivity entry = open(WXEntryActivity.class, WeChat.authorised(code));
        Intent next = started(entry);
        assertEquals(WXLoginActivity.class.getName(), next.getComponent().getClassName());

        WXLoginActivity bind = open(WXLoginActivity.class, next);
        bind.editSelfPhone.setText(cell(user, "USER_TEL"));
        tap(bind.tvSendCode);
        // The disabled send-code button shows that sending has started before the SMS code is
        // read.
        waitUntil(() -> !bind.tvSendCode.isEnabled());
        bind.editCode.setText(smsCode(cell(user, "USER_TEL")));
        tap(bind.butBindWx);
        next = started(bind);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cell(user, "USER_NAME"), UserSession.getUserName());
        // The stored union id is "unionid-" plus the code, which lets the second login find the
        // user.
        assertEquals("unionid-" + code, row(6, "USER_ID", cell(user, "USER_ID")).get("USER_WX_UNIONID").getAsString());

        // the next time WeChat's authorisation alone logs in
        AppConfig.settings.clear();
        entry = open(WXEntryActivity.class, WeChat.authorised(code));
        next = started(entry);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cell(user, "USER_NAME"), UserSession.getUserName());
    }
}
