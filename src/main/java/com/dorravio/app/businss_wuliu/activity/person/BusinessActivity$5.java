package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;

import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.model.Response;

/**
 * Handles the reply to the coordinate save sent by BusinessActivity's save button. Errors show the
 * server message. On success it shows a confirmation toast and copies the activity's latest
 * located coordinates into its saved pair.
 */
final class BusinessActivity$5 extends StatusCallback<ApiResponse2<Object>> {
    final BusinessActivity activity;

    BusinessActivity$5(BusinessActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onCodeError(int which, String error) {
        super.onCodeError(which, error);
        this.activity.showToast(error);
    }

    @Override
    public final void onListData(Response<ApiResponse2<Object>> response, String tag) {
        this.activity.showToast("修改成功");
        // The saved pair takes latitude and longitude, the latest location fix, rather than the
        // values that were just sent.
        this.activity.savedLatitude = this.activity.latitude;
        this.activity.savedLongitude = this.activity.longitude;
    }
}
