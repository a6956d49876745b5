/*
 * Checks the category message list that the message centre opens: tapping an unread waybill
 * message marks it read and opens its dispatch, an already operated one only gets a toast, a long
 * press deletes one message and the toolbar button clears the category, and a card message in
 * category 1 opens the card list. freshMessages logs in and empties every category first, and of
 * builds the same two extras the message centre passes.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import static com.dorravio.app.businss_wuliu.activity.home.MessageArrayActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.carry.AllotAffirmActivity;
import com.dorravio.app.businss_wuliu.push.NotificationBean;
import com.dorravio.app.businss_wuliu.push.NotificationDBUtil;
import com.dorravio.app.common.d.config.AppConfig;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TypeMessageActivityTest extends JobTest {

    @Test
    public void aWaybillMessageIsReadOpensItsDispatchAndCanBeDeletedOrCleared() throws IOException {
        NotificationDBUtil db = freshMessages();
        NotificationBean open = message("51", "2", false, "2024-05-03 10:00:00");
        open.setTitle("派车单A");
        open.setPlanId("7");
        db.add(open);
        NotificationBean done = message("51", "2", true, "2024-05-02 10:00:00");
        done.setTitle("派车单B");
        done.setOperation(true);
        db.add(done);

        TypeMessageActivity activity = open(TypeMessageActivity.class, of("运单消息", "2"));
        RecyclerView list = activity.findViewById(R.id.rcy_messagearray);
        assertEquals(2, list.getAdapter().getItemCount());

        // Message B was stored read, so both rows being read after the tap shows A was marked.
        tap(rowWith(list, R.id.tv_messagetype_item, "派车单A"));
        assertTrue(db.queryByType("2", AppConfig.settings.getUserId()).get(0).isRead()
                && db.queryByType("2", AppConfig.settings.getUserId()).get(1).isRead());
        Intent next = nextStarted(activity);
        assertEquals(AllotAffirmActivity.class.getName(), next.getComponent().getClassName());
        // The dispatch screen receives the whole stored notification, carrying the plan id 7 set
        // above.
        assertEquals("7", ((NotificationBean) next.getSerializableExtra("notificationbean")).getPlanId());

        rowWith(list, R.id.tv_messagetype_item, "派车单B").performClick();
        // B has operation set, so its tap ends with this toast.
        assertEquals("此运单已被操作", ShadowToast.getTextOfLatestToast());

        rowWith(list, R.id.tv_messagetype_item, "派车单A").performLongClick();
        tapInDialog("确定");
        // Deletion is checked both in storage and in the shown list.
        assertEquals(1, db.queryByType("2", AppConfig.settings.getUserId()).size());
        assertEquals(1, list.getAdapter().getItemCount());

        // The toolbar's right button clears the whole category after confirmation.
        tap(activity.toobar.getBtnRight());
        tapInDialog("确定");
        assertEquals(0, db.queryByType("2", AppConfig.settings.getUserId()).size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aCardMessageOpensTheCardList() throws IOException {
        freshMessages().add(message("48", "1", false, "2024-05-03 10:00:00"));

        TypeMessageActivity activity = open(TypeMessageActivity.class, of("系统消息", "1"));
        tap(rowWith(activity.findViewById(R.id.rcy_messagearray), R.id.tv_messagetype_item, "消息48"));

        // Type 48 in category 1 leads to GroupCardActivity2.
        assertEquals(GroupCardActivity2.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static NotificationDBUtil freshMessages() throws IOException {
        loginAsAdmin();
        NotificationDBUtil db = new NotificationDBUtil(AppConfig.appContext);
        for (String type : new String[]{"1", "2", "3"}) {
            db.delectAll(type, AppConfig.settings.getUserId());
        }
        return db;
    }

    /**
     * Carries the title and category under the extra names the message centre uses when it opens
     * this screen.
     */
    private static Intent of(String title, String bigType) {
        return new Intent(AppConfig.appContext, TypeMessageActivity.class).putExtra("messagetitle", title).putExtra("bigtype", bigType);
    }
}
