/*
 * PagedContextCallback base that maps request outcomes onto a StatusLayoutManager. It shows the
 * loading layout on start, the empty layout for empty data, the success layout for list data, and
 * the error layout for code errors and error messages. Error messages are also shown as a toast. A
 * loading dialog is created by the one-argument constructor, or by the two-argument one when
 * isShowDialog is true. That dialog is shown in onStart and dismissed in onFinish.
 */
package com.dorravio.app.common.net.callback;

import android.app.Activity;

import com.dorravio.app.common.callback.PagedContextCallback;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public abstract class StatusCallback<T> extends PagedContextCallback<T> {
    Activity activity;


    private LoadingDialog progressDialog;


    /**
     * 页面加载状态布局,在回调中切换
     */
    StatusLayoutManager statusLayoutManager;

    /**
     * Stores the activity as well, because both constructors need it.
     */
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
            this.activity = activity;
        }
    }

    @Override
    public void onEmptyData(Response<T> response, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void onListData(Response<T> response, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showSuccessLayout();
        }

    }

    @Override
    public void onCodeError(int code, String msg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        if (statusLayoutManager != null) {
            statusLayoutManager.showErrorLayout();
        }

        // Any exception thrown while showing the toast is caught and ignored.
        try {
            ToastUtils.showToast(activity,errorMsg);
        }catch (Exception e){

        }

    }

    @Override
    public final void onStart(Request<T, ? extends Request> request) {
        // The superclass's onStart runs before the dialog and the loading layout are shown.
        super.onStart(request);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    @Override
    public final void onFinish() {
        // Dismissal errors are ignored, and the status layout is not changed here; the data and
        // error handlers set the final state.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }

    }

}
