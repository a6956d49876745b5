/*
 * Covers the three ways the welcome screen ends. With no token, login opens after the countdown.
 * With a session whose row has CHECK_STATUS 0, skipping only shows the alert. A logged-in admin
 * reaches the main screen. Time is advanced with ShadowLooper instead of real waiting.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.common.d.config.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WelcomeActivityTest extends JobTest {

    @Test
    public void withoutTokenTheCountdownOpensLogin() {
        AppConfig.settings.clear();
        WelcomeActivity activity = open(WelcomeActivity.class);
        // The label starts at 2S, so advancing the looper 3 seconds is enough for the countdown to
        // finish.
        assertEquals("2S 点击 跳过", activity.jump.getText().toString());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unverifiedUserOnlyGetsTheAlert() {
        Map<String, Object> row = new HashMap<>();
        row.put("USER_ID", 5);
        row.put("CHECK_STATUS", 0);
        // Saves a session directly instead of logging in, with a row holding USER_ID 5 and
        // CHECK_STATUS 0.
        AppConfig.settings.saveSession("token-5", row);
        WelcomeActivity activity = open(WelcomeActivity.class);

        // Skipping ends the countdown at once; with this row no activity starts, but the screen
        // still finishes.
        tap(activity.jump);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.app_alter), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void verifiedSessionOpensTheMainScreen() throws Exception {
        loginAsAdmin();
        WelcomeActivity activity = open(WelcomeActivity.class);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
