/*
 * Shows a fixed list of three message categories, each with its unread count and the time of a
 * stored notification, and opens that category's message list when a row is tapped. initView
 * builds the empty adapter, and initData adds the three items and calls refreshUnreadCounts.
 * refreshUnreadCounts reads the local notification database for the current user and redraws the
 * list. The activity registers with the default EventBus and recounts whenever the string
 * "notification" is posted, which TypeMessageActivity does after reading or deleting messages. It
 * unregisters in onDestroy.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter4.MessageAdapter;
import com.dorravio.app.businss_wuliu.adapter4.MessageItem;
import com.dorravio.app.businss_wuliu.push.NotificationBean;
import com.dorravio.app.businss_wuliu.push.NotificationDBUtil;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageArrayActivity extends BaseActivity {

    @BindView(R.id.toobar_messagearray)
    CommonToolbar toobar;
    @BindView(R.id.rcy_messagearray)
    RecyclerView mRecyclerView;

    MessageAdapter adapter;
    LinearLayoutManager layoutManager;
    ArrayList<MessageItem> messageTypes;
    /**
     * The three category rows. refreshUnreadCounts changes these instances in place, so they must
     * be created in initData before any refresh runs.
     */
    MessageItem systemMessage, waybillMessage, serviceMessage;


    private NotificationDBUtil notificationDb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_array;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toobar_messagearray));
        // Registered here so that Event can receive posts. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        notificationDb = new NotificationDBUtil(this);
        setStatusLayout(StatusType.STATUS_MSG_ENPTY, mRecyclerView);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        messageTypes = new ArrayList<>();
        adapter = new MessageAdapter(this, messageTypes);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The ids "1", "2" and "3" are the type keys passed to the database queries in
        // refreshUnreadCounts, and to TypeMessageActivity when a row is tapped.
        systemMessage = new MessageItem("1", "系统消息", R.mipmap.message_xitong_icon);
        waybillMessage = new MessageItem("2", "运单消息", R.mipmap.message_yundan_icon);
        serviceMessage = new MessageItem("3", "客服消息", R.mipmap.message_kefu_icon);

        messageTypes.add(systemMessage);
        messageTypes.add(waybillMessage);
        messageTypes.add(serviceMessage);
        refreshUnreadCounts();
    }

    /**
     * For each category, sets the unread count from queryTypeByAll. When queryNewByType returns
     * rows, it also sets the time of the first row returned. A null or empty result leaves the
     * time as it was. It needs initView and initData to have run first, because it uses
     * notificationDb, the three items and adapter.
     */
    private void refreshUnreadCounts() {
        systemMessage.setUnReadNum(notificationDb.queryTypeByAll(AppConfig.settings.getUserId(), "1"));
        waybillMessage.setUnReadNum(notificationDb.queryTypeByAll(AppConfig.settings.getUserId(), "2"));
        serviceMessage.setUnReadNum(notificationDb.queryTypeByAll(AppConfig.settings.getUserId(), "3"));


        List<NotificationBean> systemList = notificationDb.queryNewByType("1", AppConfig.settings.getUserId());
        if (systemList != null && systemList.size() > 0)
            systemMessage.setTime(systemList.get(0).getTime());

        List<NotificationBean> waybillList = notificationDb.queryNewByType("2", AppConfig.settings.getUserId());
        if (waybillList != null && waybillList.size() > 0)
            waybillMessage.setTime(waybillList.get(0).getTime());

        List<NotificationBean> serviceList = notificationDb.queryNewByType("3", AppConfig.settings.getUserId());
        if (serviceList != null && serviceList.size() > 0)
            serviceMessage.setTime(serviceList.get(0).getTime());

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new MessageAdapter.OnMessageItemClickListener() {
            @Override
            public void onItemClick(String type,String title) {
                // The tapped item's type becomes the bigtype extra, which filters
                // TypeMessageActivity's database queries.
                TypeMessageActivity.start(MessageArrayActivity.this,title,type);
            }
        });
    }

    /**
     * Runs on the main thread because it redraws the adapter. Any posted string other than
     * "notification" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String message) {
        if (message.equals("notification")) {
            refreshUnreadCounts();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessageArrayActivity.class);
        activity.startActivity(intent);
    }

}
