/*
 * ApiCallback base that stores an Activity and has an empty success handler. The error handler is
 * final and empty, so subclasses cannot change how errors are reported.
 */
package com.dorravio.app.common.net.callback;

import android.app.Activity;

import com.dorravio.app.common.callback.ApiCallback;
import com.dorravio.app.common.view.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * progressDialog is never assigned here, so onStart and onFinish never show or close a dialog.
 */
public abstract class ActivityDialogCallback<T> extends ApiCallback<T> {
    /**
     * Package-private, so subclasses and classes in this package can reach the activity directly.
     */
    Activity activity;
    private LoadingDialog progressDialog;

    public ActivityDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Response<T> response, String msg) {

    }

    @Override
    public final void onErrorMessage(String errorMsg) {

    }

    @Override
    public final void onStart(Request<T, ? extends Request> request) {
        // ApiCallback's start handling runs first, before the dialog check.
        super.onStart(request);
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
