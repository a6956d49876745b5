/*
 * Handles the server reply to a goods delete request made from `HuoyuanListActivity`. Errors and
 * an empty reply show a toast on that activity. A reply carrying list data opens a confirmation
 * dialog whose button triggers a refresh of the list.
 */
package com.dorravio.app.businss_wuliu.activity.source;

import android.app.Activity;
import android.app.Dialog;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.lzy.okgo.model.Response;

import java.util.List;

final class HuoyuanDeleteCallback extends StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>> {
    /**
     * Package-private access to the activity lets this callback call `showToast` and reach its
     * `mRefreshLayout` field.
     */
    final HuoyuanListActivity activity;

    HuoyuanDeleteCallback(HuoyuanListActivity activity, Activity context) {
        super(context, true);
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String error) {
        // The base handling runs first, then the server's error text is shown to the user.
        super.onCodeError(code, error);
        activity.showToast(error);
    }

    @Override
    public void onErrorMessage(String msg) {
        // Only the base handling runs here, so a transport-level error shows no extra toast from
        // this class.
        super.onErrorMessage(msg);
    }

    @Override
    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String error) {
        super.onEmptyData(response, error);
        // An empty reply is reported with a fixed toast, and the list is not refreshed in this
        // case.
        activity.showToast("暂无数据");
    }

    @Override
    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String error) {
        // The data of the response is read but unused; success is taken from reaching onListData
        // at all.
        response.body().getData();
        ConfirmDialog confirmDialog =
                new ConfirmDialog(activity, R.style.dialog, "货源删除成功", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirm) {
                        // The `confirm` flag is ignored, so the list reloads whichever button
                        // closes the dialog, and the deleted row drops out of that reload.
                        activity.mRefreshLayout.autoRefresh();
                    }
                });
        confirmDialog.title = "提示";
        confirmDialog.show();
    }
}
