/*
 * Lists the stored notifications of one category for the current user and lets the user open,
 * delete or clear them. The category comes from the bigtype extra. refreshMessages reloads the
 * list from NotificationDBUtil and switches between the empty and content states. It runs on every
 * onResume and after each database change. After marking a row read, and on every resume, the
 * activity posts "notification" on the default EventBus so that MessageArrayActivity recounts its
 * unread numbers.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.carry.AllotAffirmActivity;
import com.dorravio.app.businss_wuliu.adapter4.NotificationAdapter;
import com.dorravio.app.businss_wuliu.push.NotificationBean;
import com.dorravio.app.businss_wuliu.push.NotificationDBUtil;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TypeMessageActivity extends BaseActivity {
    @BindView(R.id.toobar_messagearray)
    CommonToolbar toobar;
    @BindView(R.id.rcy_messagearray)
    RecyclerView mRecyclerView;

    NotificationAdapter messageAdapter;
    LinearLayoutManager layoutManager;
    ArrayList<NotificationBean> messages;
    private NotificationDBUtil notificationDb;
    /**
     * Category key from the bigtype extra. It filters every query and the clear-all delete.
     */
    String bigType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_type_message;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toobar_messagearray));
        bigType = getIntent().getStringExtra("bigtype");
        setStatusLayout(StatusType.STATUS_MSG_ENPTY, mRecyclerView);
        notificationDb = new NotificationDBUtil(this);
        // Starts in the empty state. The first refreshMessages in onResume shows rows if any are
        // stored.
        statusLayout.showEmptyLayout();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        messages = new ArrayList<>();
        messageAdapter = new NotificationAdapter(this, messages);
        mRecyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void initData() {
        if (getIntent().getStringExtra("messagetitle") != null)
            toobar.setTitle(getIntent().getStringExtra("messagetitle"));
        // cancelAll removes every notification this app is showing, not only those of this
        // category.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Refills messages in place from queryByType, then chooses the success or empty layout by the
     * new size. With no rows stored, the empty layout shows.
     */
    private void refreshMessages() {
        if (messages.size() > 0) {
            messages.clear();
        }
        messages.addAll(notificationDb.queryByType(bigType, AppConfig.settings.getUserId()));
        messageAdapter.notifyDataSetChanged();
        if (messages.size() > 0) {
            statusLayout.showSuccessLayout();
        } else {
            statusLayout.showEmptyLayout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen. The post then lets the category screen recount.
        refreshMessages();
        EventBus.getDefault().post("notification");
    }

    @Override
    protected void initListener() {
        toobar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog=new ConfirmDialog(TypeMessageActivity.this);
                confirmDialog.cancelText = "取消";
                confirmDialog.confirmText = "确定";
                confirmDialog.message="您确定清空所有"+getIntent().getStringExtra("messagetitle")+"?";
                confirmDialog.listener = new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirmed) {
                        if (confirmed){
                            notificationDb.delectAll(bigType,AppConfig.settings.getUserId());
                            refreshMessages();
                        }
                    }
                };
                confirmDialog.show();
                // Posted as soon as the dialog shows, whatever answer the user later gives.
                EventBus.getDefault().post("notification");
            }
        });
        messageAdapter.setOnItemClickListener(new NotificationAdapter.OnNotificationItemClickListener() {
            @Override
            public void onItemClick(NotificationBean bean) {
                // Marks the row read by id before reloading and posting, so both the refreshed
                // list and the recount see the change.
                notificationDb.updata(bean.getId());
                refreshMessages();
                EventBus.getDefault().post("notification");
                // Types "45", "48" and "49" open GroupCardActivity2. Type "51" opens
                // AllotAffirmActivity, unless the bean is already flagged as operated on, in which
                // case only a toast shows. Any other type is just marked read.
                if (bean.getNotificaType().equals("45") || bean.getNotificaType().equals("48") || bean.getNotificaType().equals("49")) {
                    GroupCardActivity2.launch(TypeMessageActivity.this);
                } else if (bean.getNotificaType().equals("51")) {
                    if (bean.isOperation()) {
                        showToast("此运单已被操作");

                    } else {
                        AllotAffirmActivity.startByNotification(TypeMessageActivity.this, bean);
                    }
                }
            }

            @Override
            public void onItemLongClick(NotificationBean bean) {
                ConfirmDialog confirmDialog = new ConfirmDialog(TypeMessageActivity.this);
                confirmDialog.cancelText = "取消";
                confirmDialog.confirmText = "确定";
                confirmDialog.message = "删除消息后，该条消息将\n无法找回。是否继续删除消息？";
                confirmDialog.listener = new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirmed) {
                        if (confirmed) {
                            // Deletes that single row and then reloads. Unlike a tap, no EventBus
                            // post follows.
                            notificationDb.remove(bean);
                            refreshMessages();
                        }
                    }
                };
                confirmDialog.show();
            }
        });

    }

    /**
     * This activity reads back both extras: bigtype selects the rows, and messagetitle sets the
     * toolbar title and the clear-all prompt.
     */
    public static void start(Activity activity, String title, String bigType) {
        Intent intent = new Intent(activity, TypeMessageActivity.class);
        intent.putExtra("messagetitle", title);
        intent.putExtra("bigtype", bigType);
        activity.startActivity(intent);
    }

}
