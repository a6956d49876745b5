/*
 * Checks two start-up jobs of the main screen against the server's data. The first is an update
 * dialog that appears only when the server lists a release newer than 1.3.7. The second is the
 * upload of a crash log left in the crash directory. Each test logs in, opens the main screen and
 * waits for the asynchronous result. The first test inserts a newer release row and withdraws it
 * in a finally block, so later tests see no update.
 */
package com.dorravio.app.businss_wuliu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.config.AppConfig;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** What the main screen starts besides its tabs: the update check and the upload of the last crash log. */
public class MainActivityStartTest extends JobTest {

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServerHasANewerVersion() throws Exception {
        loginAsAdmin();
        // the stand-in's release is the app's own 1.3.7: nothing to offer
        MainActivity current = open(MainActivity.class);
        // Waiting for 1.3.7 shows the server's answer has arrived, so the null check below means
        // no dialog rather than a dialog not yet shown.
        waitUntil(() -> "1.3.7".equals(AppConfig.currentToken));
        assertNull(shownWith(R.id.tv_version_code));
        current.finish();

        // The last part is the nanosecond clock modulo 1000, so each run gets a fresh version in
        // the 1.4 line, for instance 1.4.512.
        String newer = "1.4." + (System.nanoTime() % 1000);
        insert(9004, "APP_VERSION", newer, "APP_PATH", "apk/bdt-" + newer + ".apk", "APP_DESC", "修复已知问题", "terminal_type", 11);
        try {
            open(MainActivity.class);
            waitUntil(() -> shownWith(R.id.tv_version_code) != null);
            Dialog dialog = shownWith(R.id.tv_version_code);
            assertEquals("当前版本1.3.7  更新版本" + newer, ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
            assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_version_message)).getText().toString());
            // The download address is built from the release's APP_PATH and kept in
            // AppConfig.currentAccount.
            assertEquals("https://app-server.example/apk/bdt-" + newer + ".apk", AppConfig.currentAccount);
            tap(dialog.findViewById(R.id.but_bugengxin_version));
            assertFalse(dialog.isShowing());
        } finally {
            // the release is withdrawn, so the other tests' main screens see 1.3.7 again
            update(9004, "APP_VERSION", newer, "terminal_type", 0);
        }
    }

    @Test
    public void theLastCrashLogIsUploadedAndRecorded() throws Exception {
        loginAsSeededAdmin();
        String first = "Android_ERROR:崩溃,App版本:1.3.7,test " + System.nanoTime();
        File dir = new File(AppConfig.crashDir);
        dir.mkdirs();
        File log = new File(dir, "crash.log");
        try (FileWriter out = new FileWriter(log)) {
            out.write(first + "\njava.lang.IllegalStateException: test\n");
        }

        open(MainActivity.class);

        final JsonObject[] stored = new JsonObject[1];
        // The row is looked up by the log's first line, which holds a nanosecond stamp, so only
        // this run's upload matches; the array cell carries the row out of the lambda.
        waitUntil(() -> (stored[0] = row(48, "terminal_info", first)) != null);
        assertEquals(11, stored[0].get("terminal_type").getAsInt());
        assertEquals("admin", stored[0].get("user_name").getAsString());
        assertEquals(first, stored[0].get("log_desc").getAsString());
        assertFalse(stored[0].get("log_path").getAsString().isEmpty());
        // The upload also removes the log file.
        assertFalse(log.exists());
    }
}
