/*
 * Drives the main screen's tab bar and its reaction to a login-check event. The first test taps
 * each tab and compares the fragment that shown finds. The second test seeds a session the server
 * does not know, posts the push service's event and follows the started activities to the login
 * screen.
 */
package com.dorravio.app.businss_wuliu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.person.LoginActivity;
import com.dorravio.app.businss_wuliu.fragment.FaceHomeFragment;
import com.dorravio.app.businss_wuliu.fragment.FinanceFragment;
import com.dorravio.app.businss_wuliu.fragment.MotorcadeFragment;
import com.dorravio.app.businss_wuliu.fragment.PersonFragment;
import com.dorravio.app.businss_wuliu.fragment.TransportPlanFragment;
import com.dorravio.app.businss_wuliu.push.PushService;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends JobTest {

    /**
     * Several fragments can sit in fl_main_content at once; this returns the first one that is not
     * hidden, or null when every one is hidden or none is there.
     */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_content && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theFiveTabsShowTheirScreensAndPushStarts() throws Exception {
        loginAsAdmin();
        MainActivity main = open(MainActivity.class);

        assertTrue(shown(main) instanceof FaceHomeFragment);
        // The first service the opened screen started is the push service.
        assertEquals(PushService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // Tabs and expected screens pair by index; home comes last, so the loop also checks the
        // return to the first screen.
        int[] tabs = {R.id.rb_plan_main, R.id.rb_motorcade_main, R.id.rb_finance_main, R.id.rb_person_main, R.id.rb_home_main};
        Class<?>[] screens = {TransportPlanFragment.class, MotorcadeFragment.class, FinanceFragment.class,
                PersonFragment.class, FaceHomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            // Runs the queued main-thread work so the fragment change from the tap is done before
            // the check.
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], shown(main).getClass());
        }
    }

    @Test
    public void aSessionTheServerNoLongerKnowsGoesBackToLogin() {
        Map<String, Object> row = new HashMap<>();
        row.put("USER_ID", 1);
        row.put("GROUP_ID", group());
        row.put("CHECK_STATUS", 1);
        // Stores a token the server never issued, with a user row of this test's company, so the
        // screen starts as if logged in.
        AppConfig.settings.saveSession("expired-token", row);
        MainActivity main = open(MainActivity.class);

        // what the push service posts when the server asks for a login check
        EventBus.getDefault().post(new ValueParam(122));

        waitUntil(() -> UserSession.getToken().isEmpty());
        Intent next;
        // Other activities may start before the login screen, so started intents are read until
        // the login one turns up; a null ends the loop and fails the check below.
        do {
            next = nextStarted(main);
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
