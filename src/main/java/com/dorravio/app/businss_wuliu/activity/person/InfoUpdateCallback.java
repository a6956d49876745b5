/*
 * Handles the response to the profile update that saves the avatar path. On success it copies
 * activity.userImagePath into AppConfig.settings and shows a success toast. On a code error or an
 * error message it runs the base handling and then shows the message.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;

import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.model.Response;

final class InfoUpdateCallback extends StatusCallback<ApiResponse2<Object>> {
    final InfoActivity activity;

    InfoUpdateCallback(InfoActivity activity,Activity v) {
        super(v, true);
        this.activity = activity;
    }

    @Override
    public void onCodeError(int code, String message) {
        super.onCodeError(code, message);
        activity.showToast( message);
    }

    @Override
    public void onErrorMessage(String message) {
        super.onErrorMessage(message);
        activity.showToast(message);
    }

    @Override
    public void onListData(Response<ApiResponse2<Object>> response, String message) {

        // Reads the path that ImageUploadCallback stored before posting the request.
        AppConfig.settings.setUserImagePath(activity.userImagePath);
        activity.showToast("修改个人信息成功");

    }
}
