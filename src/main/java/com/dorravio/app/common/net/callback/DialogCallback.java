/*
 * ApiCallback base that can show a loading dialog in onStart and dismiss it in onFinish. Both of
 * those methods are final. The success and error handlers are empty and subclasses may override
 * them.
 */
package com.dorravio.app.common.net.callback;

import android.app.Activity;

import com.dorravio.app.common.callback.ApiCallback;
import com.dorravio.app.common.view.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class DialogCallback<T> extends ApiCallback<T> {
    Activity activity;
    private LoadingDialog progressDialog;

    /**
     * A loading dialog is only created when isSubmit is true; otherwise onStart and onFinish do
     * nothing visible.
     */
    public DialogCallback(Activity activity, boolean isSubmit) {
        this.activity = activity;
        if (isSubmit) {
            this.activity = activity;
            progressDialog = new LoadingDialog(activity);
            // Touches outside the dialog do not dismiss it while a request is running.
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDataSuccess(Response<T> response, String msg) {

    }

    @Override
    public void onErrorMessage(String errorMsg) {

    }

    @Override
    public final void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The isShowing check stops a second show if onStart runs again while the dialog is up.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public final void onFinish() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
