/*
 * Callback for the crash report request that ignores the result. Errors go to StatusCallback's
 * default handling, and the data callbacks do nothing.
 */
package com.dorravio.app.common.util;

import android.app.Activity;

import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.model.Response;

final class ReportCallback extends StatusCallback<ApiResponse2<Object>> {

    ReportCallback(Activity context) {
        // The flag is passed unchanged to StatusCallback.
        super(context, true);
    }

    @Override
    public void onCodeError(int code, String message) {
        super.onCodeError(code, message);
    }

    @Override
    public void onErrorMessage(String message) {
        super.onErrorMessage(message);
    }

    @Override
    public void onListData(Response<ApiResponse2<Object>> response, String message) {
        //上传结果不做处理
    }

    @Override
    public void onEmptyData(Response<ApiResponse2<Object>> response, String message) {
        //上传结果不做处理
    }
}
