package com.dorravio.app.businss_wuliu.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.activity.person.Accounts;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;

import org.junit.Test;

public class WXEntryActivityTest extends JobTest {

    private static Intent started(android.app.Activity activity) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    @Test
    public void firstWeChatLoginBindsAPhoneThenWeChatAloneLogsIn() throws Exception {
        AppConfig.settings.clear();
        Accounts user = Accounts.create(2);
        String code = "a3" + user.tel;

        WXEntryActivity entry = open(WXEntryActivity.class, WeChat.authorised(code));
        Intent next = started(entry);
        assertEquals(WXLoginActivity.class.getName(), next.getComponent().getClassName());

        WXLoginActivity bind = open(WXLoginActivity.class, next);
        bind.editSelfPhone.setText(user.tel);
        bind.tvSendCode.performClick();
        waitUntil(() -> !bind.tvSendCode.isEnabled());
        bind.editCode.setText(smsCode(user.tel));
        bind.butBindWx.performClick();
        next = started(bind);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.name, UserSession.getUserName());
        assertEquals("unionid-" + code, user.row(serverRows(6)).get("USER_WX_UNIONID").getAsString());

        // the next time WeChat's authorisation alone logs in
        AppConfig.settings.clear();
        entry = open(WXEntryActivity.class, WeChat.authorised(code));
        next = started(entry);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.name, UserSession.getUserName());
    }
}
