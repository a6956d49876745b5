/*
 * Handles the server reply to the crash-file upload. onCodeError deletes the renamed log file and
 * sends a second request built with SessionManager's query builder: it carries terminal, user and
 * log fields, uses the reply's data value as log_path, and answers to ReportCallback. The other
 * overrides do nothing or defer to DialogCallback.
 */
package com.dorravio.app.common.util;

import android.app.Activity;

import com.dorravio.app.common.net.callback.DialogCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;

final class CrashUploadCallback extends DialogCallback<ApiResponse<Object>> {
    /**
     * fileName is the unique name the upload renamed the log to, and info is the terminal-info
     * line that is sent as log_desc.
     */
    final String fileName;
    final String info;

    CrashUploadCallback(Activity context, String fileName, String info) {
        super(context, true);
        this.fileName = fileName;
        this.info = info;
    }

    /**
     * Local errors are dropped without any handling.
     */
    @Override
    public void onLocalError(String message) {

    }

    @Override
    public void onErrorMessage(String message) {
        super.onErrorMessage(message);
    }

    @Override
    public void onDataSuccess(Response<ApiResponse<Object>> response, String message) {
        super.onDataSuccess(response, message);
    }

    @Override
    public void onCodeError(Response<ApiResponse<Object>> response, String message) {
        // The file is looked up in crashDir by the renamed name, which is the directory upload
        // renamed it in.
        File file = new File(AppConfig.crashDir, fileName);
        file.delete();
        if (response.body()
                .getData()
                .toString() != null) {
            QueryBuilder query = SessionManager
                    .getInstance()
                    .newRequest(48, true);
            // If any field throws, the error is printed and the partly filled query is still sent.
            try {
                query
                        .upSert("terminal_type")
                        .setValue(11);
                query.upSert("user_type").setValue(1);
                // terminalInfo is read from CrashLogger's static field at reply time, not captured
                // at upload.
                query.upSert("terminal_info").setValue(CrashLogger.terminalInfo);
                query
                        .upSert("user_id")
                        .setValue(UserSession.getUserId());
                query.upSert("dev_info").setValue(CrashLogger.devInfo);
                query
                        .upSert("log_desc")
                        .setValue(info);
                query.upSert("log_path").setValue(response.body().getData().toString());
                query.upSert("user_name")
                        .setValue(
                                UserSession.getUserName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The built query is posted as the "q" parameter.
            OkGo
                    .<ApiResponse2<Object>>post("https://app.logistics.example/app/upsert")
                    .params("q", query.getQuery())
                    .execute(new ReportCallback((Activity) CrashLogger.context));
        }
    }
}
