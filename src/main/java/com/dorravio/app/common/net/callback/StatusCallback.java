package com.dorravio.app.common.net.callback;

import android.app.Activity;

import com.dorravio.app.common.callback.PagedContextCallback;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.LoadingDialog;
import com.lzy.okgo.i.e;
import com.lzy.okgo.j.a.d;

import me.bakumon.statuslayoutmanager.library.c;

/**
 * Paged variant of the status callback: empty, list and error results each map to a different
 * status layout.
 */
public abstract class StatusCallback<T> extends PagedContextCallback<T> {
    Activity activity;


    private LoadingDialog progressDialog;


    /**
     * 页面加载状态布局,在回调中切换
     */
    c statusLayoutManager;

    private void initDialog(Activity activity) {

        this.activity = activity;
        progressDialog = new LoadingDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * 加载dialog
     */
    public StatusCallback(Activity activity) {
        super(activity);
        initDialog(activity);
    }

    /**
     * @param isShowDialog 是否显示dialog弹框
     */
    public StatusCallback(Activity activity,boolean isShowDialog) {
        super(activity);
        if (isShowDialog) {
            initDialog(activity);
        } else {
            // Without a dialog, only the activity is kept; progressDialog stays null and show and
            // dismiss are skipped.
            this.activity = activity;
        }
    }

    @Override
    public void onEmptyData(e<T> response, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.c();
        }
    }

    @Override
    public void onListData(e<T> response, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.a();
        }

    }

    @Override
    public void onCodeError(int code, String msg) {
        // Code errors switch the layout without a toast, unlike onErrorMessage.
        if (statusLayoutManager != null) {
            statusLayoutManager.d();
        }
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.d();
        }

        try {
            ToastUtils.showToast(activity,errorMsg);
        }catch (Exception e){

        }

    }

    @Override
    public final void onBefore(d<T, ? extends d> request) {
        super.onBefore(request);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (statusLayoutManager != null) {
            statusLayoutManager.b();
        }
    }

    @Override
    public final void onFinish() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }

    }

}
