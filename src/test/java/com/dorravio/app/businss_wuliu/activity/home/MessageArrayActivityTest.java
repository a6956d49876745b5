/*
 * Checks the message centre: each category row counts its unread stored notifications, recounts
 * when a notification event is posted on the EventBus, and opens TypeMessageActivity with the
 * category and its title. The message and text helpers are reused by TypeMessageActivityTest to
 * build stored notifications and read row texts.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.push.NotificationBean;
import com.dorravio.app.businss_wuliu.push.NotificationDBUtil;
import com.dorravio.app.common.d.config.AppConfig;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class MessageArrayActivityTest extends JobTest {

    @Test
    public void messageCentreCountsUnreadMessagesPerCategoryAndOpensOne() throws IOException {
        loginAsAdmin();
        NotificationDBUtil db = new NotificationDBUtil(AppConfig.appContext);
        // Clears all three categories for this user so counts start at zero whatever earlier tests
        // stored.
        for (String type : new String[]{"1", "2", "3"}) {
            db.delectAll(type, AppConfig.settings.getUserId());
        }
        // Two unread messages in category 1 and one read in category 2 give the expected rows: 2
        // unread, then no new messages with the mark hidden.
        db.add(message("45", "1", false, "2024-05-01 08:00:00"));
        db.add(message("50", "1", false, "2024-05-02 09:30:00"));
        db.add(message("51", "2", true, "2024-05-03 10:00:00"));

        MessageArrayActivity activity = open(MessageArrayActivity.class);
        RecyclerView list = laidOut((RecyclerView) activity.findViewById(R.id.rcy_messagearray));
        assertEquals("您有2条未读消息", text(list.getChildAt(0), R.id.tv_motorcadetype_caritem));
        assertEquals("暂无新消息", text(list.getChildAt(1), R.id.tv_motorcadetype_caritem));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_circle_mark).getVisibility());

        db.add(message("51", "2", false, "2024-05-04 10:00:00"));
        // The string event makes the screen recount; the new unread message turns row 1 into a
        // count of 1, read without waiting.
        EventBus.getDefault().post("notification");
        assertEquals("您有1条未读消息", text(laidOut(list).getChildAt(1), R.id.tv_motorcadetype_caritem));

        tap(list.getChildAt(0));
        Intent next = nextStarted(activity);
        assertEquals(TypeMessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("bigtype"));
        assertEquals("系统消息", next.getStringExtra("messagetitle"));
    }

    static NotificationBean message(String type, String bigType, boolean read, String time) {
        NotificationBean bean = new NotificationBean();
        bean.setTitle("消息" + type);
        bean.setContent("内容" + type);
        bean.setNotificaType(type);
        bean.setNotificaTypeBig(bigType);
        bean.setRead(read);
        bean.setTime(time);
        // The plan, car and customer ids are set to -1; TypeMessageActivityTest overrides the plan
        // id where a dispatch must open.
        bean.setPlanId("-1");
        bean.setCarCode("-1");
        bean.setCustomId("-1");
        bean.setUserId(AppConfig.settings.getUserId());
        return bean;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
