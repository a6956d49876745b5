package com.dorravio.app.common.net.callback;

import android.app.Activity;

import com.dorravio.app.common.callback.ContextCallback;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.LoadingDialog;
import com.lzy.okgo.i.e;
import com.lzy.okgo.j.a.d;

import me.bakumon.statuslayoutmanager.library.c;

/**
 * Like DialogCallback, but also switches a status layout when statusLayoutManager has been set by
 * the caller or a subclass.
 */
public abstract class StatusDialogCallback<T> extends ContextCallback<T> {
    Activity activity;
    private LoadingDialog progressDialog;
    c statusLayoutManager;

    /**
     * 加载弹窗，自动处理状态布局
     */
    public StatusDialogCallback(Activity activity, boolean isSubmit) {
        super(activity);
        this.activity = activity;
        if (isSubmit) {
            this.activity = activity;
            progressDialog = new LoadingDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }


    @Override
    public void onDataSuccess(e<T> response, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.a();
        }
    }

    @Override
    public void onCodeError(int code, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.d();
        }
        // Toast failures are swallowed so the error path never throws, for example once the
        // activity is gone.
        try {
            ToastUtils.showToast(activity, msg);
        } catch (Exception e) {

        }
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.d();

        }
        try {
            ToastUtils.showToast(activity, errorMsg);
        } catch (Exception e) {

        }

    }

    @Override
    public final void onBefore(d<T, ? extends d> request) {
        super.onBefore(request);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (statusLayoutManager != null) {
            // The status layout switches together with the dialog, before the request is sent.
            statusLayoutManager.b();
        }
    }

    @Override
    public void onFinish() {
        // Dismiss is guarded because the window may already be detached when the request ends.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {

        }

    }

}
