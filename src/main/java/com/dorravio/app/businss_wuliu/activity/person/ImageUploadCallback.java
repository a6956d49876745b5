/*
 * Handles the result of an avatar upload. It takes the new image path from the response body,
 * stores it on the InfoActivity, builds an upsert query that sets USER_IMAGE_PATH for the
 * logged-in user's pk, and posts that query with an InfoUpdateCallback. That second callback reads
 * the same activity.userImagePath when the save succeeds, so the field must be set before the post
 * is issued. A null or empty path shows an upload-failed toast instead. The code-error hook and
 * the data-success hook both follow this same path.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.text.TextUtils;

import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 头像上传回调，拿到新路径后写回用户资料
 */
final class ImageUploadCallback extends LoadingCallback<ApiResponse<String>> {
    /**
     * Screen whose toast and userImagePath field this callback uses. It is also handed on to the
     * follow-up request's callback.
     */
    final InfoActivity activity;

    /**
     * The activity argument receives the results; v only goes to the LoadingCallback base.
     */
    ImageUploadCallback(InfoActivity activity, Activity v) {
        super(v);
        this.activity = activity;
    }

    @Override
    public void onLocalError(String errorMessage) {
        // Local failures only show the message; no path is stored and no update is sent.
        activity.showToast(errorMessage);
    }

    /**
     * Treated like a success. The body's data is still checked for a path, and if one is present
     * the update is sent, but the base class's success handling is not run.
     */
    @Override
    public void onCodeError(Response<ApiResponse<String>> response, String message) {
        String path = response.body().data;
        if (!TextUtils.isEmpty(path)) {
            // Set before the query is built because both setValue below and InfoUpdateCallback
            // read this field.
            activity.userImagePath = path;
            String money = "";
            try {
                // Builds a query string scoped by the current user's pk that writes only the
                // USER_IMAGE_PATH column.
                money = SessionManager
                        .getInstance()
                        .newRequest(6, true)
                        .where("pk")
                        .equal(StringUtils.parseIntMap(UserSession.getUserPk()))
                        .upSert("USER_IMAGE_PATH")
                        .setValue(activity.userImagePath)
                        .getQuery();
            } catch (Exception e) {
                e.printStackTrace();
            }
            PostRequest<ApiResponse2<Object>> upSert = OkGo.<ApiResponse2<Object>>post("https://api.example/app/upsert").params("q", money);
            // The activity serves as both the result target and the Activity for the status
            // callback.
            upSert.execute(new InfoUpdateCallback(activity, activity));
        } else {
            activity.showToast("头像上传失败");
        }
    }

    @Override
    public void onDataSuccess(Response<ApiResponse<String>> response, String title) {
        // Base handling runs first, then the same path check and upsert as in onCodeError.
        super.onDataSuccess(response, title);
        String path = response.body().data;
        if (!TextUtils.isEmpty(path)) {
            activity.userImagePath = path;

            String money = "";
            try {
                money = SessionManager
                        .getInstance()
                        .newRequest(6, true)
                        .where("pk")
                        .equal(StringUtils.parseIntMap(UserSession.getUserPk()))
                        .upSert("USER_IMAGE_PATH")
                        .setValue(activity.userImagePath)
                        .getQuery();
            } catch (Exception e) {
                e.printStackTrace();
            }

            PostRequest<ApiResponse2<Object>> upSert = OkGo.<ApiResponse2<Object>>post("https://api.example/app/upsert").params("q", money);
            upSert.execute(new InfoUpdateCallback(activity, activity));

        } else {
            activity.showToast("头像上传失败");
        }
    }
}
