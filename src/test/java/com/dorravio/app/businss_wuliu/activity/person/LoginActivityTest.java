package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;

import org.junit.Test;

public class LoginActivityTest extends JobTest {

    @Test
    public void accountAndPasswordLoginOpensTheMainScreen() {
        AppConfig.settings.clear();
        LoginActivity activity = open(LoginActivity.class);
        activity.userZhangHaoEd.setText("admin");
        activity.userPwdEd.setText("123456");

        activity.loginButton.performClick();

        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(UserSession.getToken().isEmpty());
        assertEquals("1", UserSession.getGroupId());
    }
}
