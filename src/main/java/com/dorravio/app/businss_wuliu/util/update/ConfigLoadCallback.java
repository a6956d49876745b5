/*
 * Turns a network answer into a row list for a ListCallback. When the answer's data is a
 * ModelData, its row list goes to the callback. Both error paths only show the message as a toast,
 * using the UpdateConfig's context rather than the Activity given to the base DialogCallback.
 */
package com.dorravio.app.businss_wuliu.util.update;

import android.app.Activity;

import com.dorravio.app.businss_wuliu.callback.ListCallback;
import com.dorravio.app.common.net.callback.DialogCallback;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ModelData;
import com.dorravio.app.common.util.ToastUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * Description：<br>
 * 请求数据后将行列表通过回调返回
 */
public final class ConfigLoadCallback extends DialogCallback<ApiResponse<ModelData>> {

    final UpdateConfig config;
    final ListCallback callback;

    public ConfigLoadCallback(UpdateConfig config, Activity activity, ListCallback callback) {
        super(activity, false);
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onLocalError(String message) {
        ToastUtils.showToast(config.context, message);
    }

    @Override
    public final void onCodeError(
            com.lzy.okgo.model.Response<ApiResponse<ModelData>> response, String message) {
        ToastUtils.showToast(config.context, message);
    }

    @Override
    public final void onDataSuccess(
            com.lzy.okgo.model.Response<ApiResponse<ModelData>> response, String message) {
        ModelData modelData;
        // instanceof is false for a null data field, so an empty or differently typed answer ends
        // here and the ListCallback is not invoked.
        if (response.body().data instanceof ModelData) {
            modelData = (ModelData) response.body().data;
            // 获取到的数据这里通过回调接口返回给调用者
            ArrayList<LinkedTreeMap<String, String>> rowList = modelData.getRowList();
            callback.onListLoaded(rowList);
        }
    }
}
