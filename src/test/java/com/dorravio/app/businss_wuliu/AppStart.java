/*
 * start() opens the launcher screen and then repeats a step up to five times. Each step runs the
 * main looper one simulated second at a time, for at most ten seconds, until the current screen
 * starts another, and then opens that one. open() builds each screen, draws its window into a
 * bitmap and writes it to disk. The run stops at the first screen that starts nothing.
 */
package com.dorravio.app.businss_wuliu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (mvn -Pstart test): boots the app in Robolectric, opens the launcher
 * activity the manifest names, lets time pass as a user waiting would, follows each screen the app
 * opens, and saves each one as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File dir = new File("target/screens");
    /**
     * Counts the saved screens so files are numbered in the order they opened; the third one is
     * saved as 03-<class name>.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(intent);
        for (int screen = 0; screen < 5 && activity != null; screen++) {
            Intent next = null;
            for (int second = 0; second < 10 && next == null; second++) {
                // Moves the looper clock forward one second and runs any tasks that become due, so
                // delayed starts such as a timed splash fire without real waiting.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? null : open(next);
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects a zero width or height, which a
        // window that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, type.getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
        return activity;
    }
}
