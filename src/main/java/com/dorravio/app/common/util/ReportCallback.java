package com.dorravio.app.common.util;

import android.app.Activity;

import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.model.Response;

final class ReportCallback extends StatusCallback<ApiResponse2<Object>> {

    ReportCallback(Activity context) {
        super(context, true);
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
    }

    @Override
    public void onLocalError(String message) {
        super.onLocalError(message);
    }

    /**
     * The record result is ignored; the crash upload is not retried.
     */
    @Override
    public void onDataSuccess(Response<ApiResponse2<Object>> response, String message) {
        //上传结果不做处理
    }

    @Override
    public void onCodeError(Response<ApiResponse2<Object>> response, String message) {
        //上传结果不做处理
    }
}
