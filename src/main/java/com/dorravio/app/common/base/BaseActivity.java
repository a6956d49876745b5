/*
 * Base of the app's screens: onCreate inflates getLayoutId, binds views with ButterKnife, calls a
 * fixed series of empty hooks that subclasses override, and then registers the activity with
 * EventBus. Each instance joins ActivityStack on create and leaves it on destroy, which lets
 * toLogin close every screen at once. A CodeParam posted on EventBus reaches every live screen and
 * sends the app back to login. The class also builds the StatusLayoutManager for list screens,
 * with error clicks gated by a network check, and offers toasts, dialogs and permission requests.
 */
package com.dorravio.app.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import app.dialog.com.camera.view.MessageDialog;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorravio.app.businss_wuliu.activity.person.LoginActivity;
import com.dorravio.app.businss_wuliu.push.PushService;
import com.dorravio.app.common.R;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.CodeParam;
import com.dorravio.app.common.util.ActivityStack;
import com.dorravio.app.common.util.NetworkUtil;
import com.dorravio.app.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Activity通用父类: the template BaseFragment follows (layout, ButterKnife, initView/initData/initListener),
 * toasts and dialogs, the status layout of a list, and the way back to login when the session ends.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnStatusChildClickListener {
    /**
     * Kept from ButterKnife.bind so onDestroy can release the bound views.
     */
    private Unbinder unbinder;
    // 用于控制加载不同的状态(页面数据加载、空数据、网络错误)
    public StatusLayoutManager statusLayout;

    /**
     * Values for setStatusLayout's statusType; each one picks which empty layout is inflated.
     */
    public static final class StatusType {
        /** 默认状态(列表加载状态) */
        public final static int DEFAULT_STATUS = 0x01;
        /** 订单页面需要的状态布局 */
        public final static int ORDER_STATUS = 0x02;
        /** 消息列表的空布局 */
        public final static int STATUS_MSG_ENPTY = 0x03;
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added first, so the stack holds this screen for ActivityStack.finishAll in toLogin;
        // onDestroy removes it again.
        ActivityStack.getInstance().add(this);
        setContentView(getLayoutId());
        // Binding runs right after setContentView and before any hook, so ButterKnife's fields are
        // set by the time initToolbar and initView run.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        clearToolbar();
        // The hooks run in this fixed order and are all empty here, so a subclass overrides only
        // those it needs and may rely on earlier ones having run, as AdWebViewActivity's initData
        // relies on the url its initView read.
        initView();
        initViews();
        initTabs();
        initDatePicker();
        setInputFilters();
        init();
        initData();
        // after initData: a screen fills its bar from what initData read (CreatOrderActivity's plan)
        initStatusBar();
        loadData();
        fillBankInfo();
        showResult();
        refreshMenu();
        initListener();
        initListeners();
        setListeners();
        bindListeners();
        initEvent();
        initEvents();
        // after the hooks: several screens register themselves there
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void initView() {}
    protected void initViews() {}
    protected void initData() {}
    protected void initListener() {}
    protected void initListeners() {}
    protected void setListeners() {}
    protected void bindListeners() {}
    protected void loadData() {}
    protected void init() {}
    protected void initEvent() {}
    protected void initEvents() {}
    protected void initToolbar() {}
    protected void initStatusBar() {}
    protected void clearToolbar() {}
    protected void initTabs() {}
    protected void initDatePicker() {}
    protected void setInputFilters() {}
    protected void fillBankInfo() {}
    protected void showResult() {}
    protected void refreshMenu() {}

    /** 全屏显示(启动页) */
    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The view passed in is the content that the status manager swaps with empty, error and
     * loading layouts.
     */
    public final void setStatusLayout(int statusType, View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View emptyRoot = null;
        // Picks the empty view by statusType; a value other than the three constants leaves
        // emptyRoot null.
        if (statusType == StatusType.DEFAULT_STATUS) {
            emptyRoot = inflater.inflate(R.layout.status_layout_empty_layout, null);
        } else if (statusType == StatusType.ORDER_STATUS) {
            emptyRoot = inflater.inflate(R.layout.status_order_empty_layout, null);
        } else if (statusType == StatusType.STATUS_MSG_ENPTY) {
            emptyRoot = inflater.inflate(R.layout.status_msg_empty_layout, null);
        }
        // The error layout and its refresh button come from fixed resources; -1 is the ARGB int
        // 0xFFFFFFFF, so the layouts get an opaque white background. Clicks are reported to this
        // activity's OnStatusChildClickListener methods.
        statusLayout = new StatusLayoutManager.Builder(view)
                .setEmptyLayout(emptyRoot)
                .setErrorLayout(R.layout.status_error_layout)
                .setErrorClickViewID(R.id.img_status_refresh)
                .setDefaultLayoutsBackgroundColor(-1)
                .setOnStatusChildClickListener(this)
                .build();
    }

    @Override
    public void onEmptyChildClick(View view) {
    }

    @Override
    public void onErrorChildClick(View view) {
        // A retry reaches onErrorChildViewClick only when NetworkUtil reports a connected network;
        // when offline the user gets a toast and the error layout stays.
        if (NetworkUtil.isNetworkAvailable(this)) {
            onErrorChildViewClick(view);
        } else {
            showToast("网络不可用");
        }
    }

    @Override
    public void onCustomerChildClick(View view) {
    }

    /** 错误布局点击重试 */
    public void onErrorChildViewClick(View view) {
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /** 提示框: one button; the listener (may be null) runs before the dialog closes. */
    public void showTipDialog(String title, String msg, final View.OnClickListener listener) {
        showDialog(title, msg, listener, false);
    }

    /** 确认框: confirm runs the listener, cancel only closes. */
    public void showConfirmDialog(String title, String msg, final View.OnClickListener listener) {
        showDialog(title, msg, listener, true);
    }

    private void showDialog(String title, String msg, final View.OnClickListener listener, boolean withCancel) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.title = title;
        builder.message = msg;
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the listener runs, and the listener receives a
                // null View, so it must not use its argument.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        });
        if (withCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** 申请尚未授予的运行时权限 */
    public void checkPermissions(List<String> permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are collected; when all are granted, nothing is
            // requested.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Request code 100 is what onRequestPermissionsResult receives for this request.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 100);
        }
    }

    /** 登录失效(-999/-998/-996): 清除会话, 关闭所有页面, 回到登录页 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(CodeParam param) {
        // Every registered screen receives the same event, so screens already finishing skip it
        // and only live ones start the logout.
        if (isFinishing()) {
            return;
        }
        toLogin();
    }

    /** 清除会话, 停止推送服务, 关闭所有页面, 单独打开登录页 */
    protected void toLogin() {
        // The session is cleared and the push service stopped before the screens close, and the
        // new-task flags make the login page the only activity of a fresh task, so Back cannot
        // return to a logged-in screen.
        UserSession.INSTANCE.clearUser();
        stopService(new Intent(this, PushService.class));
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The screen leaves EventBus and ActivityStack after super.onDestroy; unregistering stops
        // session events from reaching a destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().remove(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
