/*
 * Checks two settings actions after an admin login: clearing the cache, which must zero the shown
 * size and delete the cached file, and logging out, which must empty the token and open login.
 * Each action is confirmed in a dialog.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.config.UserSession;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends JobTest {

    @Test
    public void clearingTheCacheEmptiesItAndShowsItsSize() throws Exception {
        loginAsAdmin();
        SettingActivity activity = open(SettingActivity.class);
        File cached = new File(activity.getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // A fresh screen is opened after the 4096-byte file exists, so its size text can count
        // that file.
        activity = open(SettingActivity.class);
        TextView size = activity.findViewById(R.id.tv_cache_setting);
        assertNotEquals("0K", size.getText().toString());

        tap(activity.findViewById(R.id.rl_cache_setting));
        tapInDialog("确定");

        // The same view instance is checked after confirming, so the 0K text must be updated in
        // place.
        assertEquals("0K", size.getText().toString());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() throws Exception {
        loginAsAdmin();
        SettingActivity activity = open(SettingActivity.class);

        tap(activity.findViewById(R.id.btn_logout_setting));
        tapInDialog("确定");

        assertEquals("", UserSession.getToken());
        Intent next = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
