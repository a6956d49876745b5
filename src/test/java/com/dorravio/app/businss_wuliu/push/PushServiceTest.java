/*
 * Tests PushService by starting it under Robolectric and having the test server push messages to
 * the logged-in user: push() loads a stub URL carrying the user id and the message fields. A
 * waybill message of type 51 is stored unread in NotificationDBUtil under type "2" and posted as a
 * notification that opens MessageArrayActivity. A type -1 message only posts a ValueParam event
 * with code 122, which LoginCheck counts, and neither stores nor notifies. A type 50 message is
 * stored under "1" and notified. find and notification look up entries by title.
 */
package com.dorravio.app.businss_wuliu.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.activity.home.MessageArrayActivity;
import com.dorravio.app.common.d.config.AppConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import com.dorravio.app.common.d.config.param.ValueParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class PushServiceTest extends JobTest {

    @Test
    public void aPushedWaybillMessageIsStoredAndNotified() throws IOException {
        loginAsAdmin();
        // The service is built from the intent MainActivity started, so it receives the same
        // extras.
        Intent started = shadowOf(open(MainActivity.class)).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        try {
            // The nanoTime suffix keeps the title unique, so messages stored or posted by earlier
            // runs never match.
            String title = "运单派车" + System.nanoTime();
            push("&type=51&plan=7&carCode=" + URLEncoder.encode("浙A12345", "UTF-8") + "&title=" + URLEncoder.encode(title, "UTF-8") + "&body=go");
            NotificationDBUtil db = new NotificationDBUtil(RuntimeEnvironment.getApplication());
            NotificationBean[] stored = new NotificationBean[1];
            // The assignment inside the condition keeps the stored row; the wait also requires the
            // posted notification.
            waitUntil(() -> (stored[0] = find(db.queryByType("2", AppConfig.settings.getUserId()), title)) != null
                    && notification(title) != null);

            assertEquals("51", stored[0].getNotificaType());
            assertEquals("7", stored[0].getPlanId());
            assertEquals("浙A12345", stored[0].getCarCode());
            assertFalse(stored[0].isRead());
            // The notification's PendingIntent is resolved to the intent it would launch.
            Intent opens = shadowOf(notification(title).contentIntent).getSavedIntent();
            assertEquals(MessageArrayActivity.class.getName(), opens.getComponent().getClassName());
        } finally {
            // Destroying the service in finally stops it even when an assertion fails.
            service.destroy();
        }
    }

    @Test
    public void aLoginCheckMessageOnlyPostsTheEventAndSystemMessagesGoToTheirCategory() throws IOException {
        loginAsAdmin();
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        LoginCheck check = new LoginCheck();
        // The subscriber is registered before anything is pushed, so the event cannot be missed.
        EventBus.getDefault().register(check);
        try {
            String title = "系统消息" + System.nanoTime();
            push("&type=-1&title=check" + title + "&body=x");
            push("&type=50&title=" + URLEncoder.encode(title, "UTF-8") + "&body=x");
            NotificationDBUtil db = new NotificationDBUtil(RuntimeEnvironment.getApplication());
            // The wait covers the type 50 message only; the later checks expect the type -1
            // message, pushed first, to be handled by then.
            waitUntil(() -> find(db.queryByType("1", AppConfig.settings.getUserId()), title) != null);

            assertNotNull(notification(title));
            assertEquals(1, check.count);
            assertNull(notification("check" + title));
            assertNull(find(db.queryByUserId(AppConfig.settings.getUserId()), "check" + title));
        } finally {
            EventBus.getDefault().unregister(check);
            service.destroy();
        }
    }

    public static class LoginCheck {
        /**
         * volatile lets the test thread see increments made on the thread that posts the event.
         */
        volatile int count;

        @Subscribe
        public void on(ValueParam param) {
            if (param.code == 122) count++;
        }
    }

    /**
     * Returns the first bean whose title matches, or null when none does or the list is empty.
     */
    private static NotificationBean find(List<NotificationBean> beans, String title) {
        for (NotificationBean bean : beans) {
            if (title.equals(bean.getTitle())) return bean;
        }
        return null;
    }

    /**
     * Compares EXTRA_TITLE of every notification the shadow manager has recorded.
     */
    private static Notification notification(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    private static void push(String query) throws IOException {
        // The query must begin with '&', since it is appended after the user id.
        load("https://app.example/stub/push?user=" + AppConfig.settings.getUserId() + query);
    }
}
