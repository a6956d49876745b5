package com.dorravio.app.businss_wuliu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.ActivityStack;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the job tests: the app runs in Robolectric and talks to the backend stand-in over HTTPS.
 * The stand-in keeps its data for the whole run, so a test makes the rows it needs and looks them up
 * by what it made.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * ButterKnife blocks clicks after one until the clicked view runs its re-enable post; a view that
     * left the screen with its click never runs it, which would swallow the next test's taps.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Each test runs in a new application, but the screens of earlier tests stay subscribed to the
     * process-wide EventBus and listed in ActivityStack; they must not catch this test's events.
     */
    @Before
    public void forgetEarlierScreens() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActivityStack.getInstance().clear();
    }

    /** The session the login screen saves for the seeded admin (admin / 123456). */
    protected static void loginAsAdmin() throws IOException {
        JsonObject body = call(new Request.Builder().url("https://app.freight-portal.example/app/doLogin")
                .post(new FormBody.Builder().add("un", "admin").add("pwd", "123456").build()).build());
        Map<?, ?> row = new Gson().fromJson(body.getAsJsonArray("data").get(0), Map.class);
        AppConfig.settings.saveSession(body.get("desc").getAsString(), (Map<String, ?>) row);
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (where the answers of requests arrive) until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met within 15 s");
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every row the stand-in holds for a model (request code). */
    protected static JsonArray serverRows(int model) throws IOException {
        return call(new Request.Builder().url("https://app.example/stub/rows?model=" + model).build()).getAsJsonArray("data");
    }

    /** The last SMS code the stand-in made for a phone number. */
    protected static String smsCode(String tel) throws IOException {
        return call(new Request.Builder().url("https://app.example/stub/sms?tel=" + tel).build()).get("desc").getAsString();
    }

    private static JsonObject call(Request request) throws IOException {
        try (Response response = HTTP.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
