/*
 * ContextCallback base that shows a loading dialog when isSubmit is true and drives an optional
 * StatusLayoutManager. It shows loading on start and the success layout on data. Both code errors
 * and error messages show the error layout and a toast. Unlike StatusCallback, onFinish can be
 * overridden, while onStart stays final.
 */
package com.dorravio.app.common.net.callback;

import android.app.Activity;

import com.dorravio.app.common.callback.ContextCallback;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public abstract class StatusDialogCallback<T> extends ContextCallback<T> {
    Activity activity;
    private LoadingDialog progressDialog;
    /**
     * Null unless it is assigned from this package; each status switch first checks for null.
     */
    StatusLayoutManager statusLayoutManager;

    /**
     * 加载弹窗，自动处理状态布局
     */
    public StatusDialogCallback(Activity activity, boolean isSubmit) {
        super(activity);
        this.activity = activity;
        if (isSubmit) {
            this.activity = activity;
            progressDialog = new LoadingDialog(activity);
            // Touches outside the dialog do not dismiss it during the request.
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }


    @Override
    public void onDataSuccess(Response<T> response, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void onCodeError(int code, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }
        // Any exception thrown while showing the toast is caught and ignored.
        try {
            ToastUtils.showToast(activity, msg);
        } catch (Exception e) {

        }
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();

        }
        try {
            ToastUtils.showToast(activity, errorMsg);
        } catch (Exception e) {

        }

    }

    @Override
    public final void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    @Override
    public void onFinish() {
        // A subclass that overrides onFinish takes over dismissing the dialog unless it calls
        // super.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {

        }

    }

}
