/*
 * Assembles a paged ApiRequest envelope in its constructor, filling timestamp, terminal 11,
 * operation, paging window, user, group, role and request id from the arguments and
 * AppConfig.settings. encodeRequest then turns a request into JSON with Gson and hands the text to
 * ParamEncryptor for encoding.
 */
package com.dorravio.app.common.d.net;

import android.content.Context;

import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.model.ApiRequest;
import com.dorravio.app.common.d.model.DataTableRequest;
import com.dorravio.app.common.util.DateUtils;
import com.google.gson.Gson;

public final class RequestBuilder<T> {

    public ApiRequest envelope = new ApiRequest();
    Context context;
    Gson gson = new Gson();
    int operation;

    public RequestBuilder(Context context, int requestCode, int operation, int start, int pageSize,
                          DataTableRequest data) {
        this.context = context;
        envelope.setTime(DateUtils.currentDateTime());
        envelope.setTerminal(11);

        // Key and row types are set on the caller's DataTableRequest object before it is attached,
        // so the caller's object carries these values afterwards.
        data.setKeyType(1);
        data.setRowType(1);
        envelope.setData(data);
        envelope.setOperation(operation);
        this.operation = operation;

        // Paging is applied through envelope.getData() after setData, so start and pageSize land
        // on the attached request data.
        envelope.getData().setStart(start);
        envelope.getData().setLength(pageSize);

        // Any exception in this block, such as an empty or non-numeric id raising
        // NumberFormatException, resets both user and group to 0, even when the user id had
        // already parsed.
        try {
            envelope.setUser(Integer.valueOf(AppConfig.settings.getUserId()));

            // Request codes 86 and 36 always use group 1 instead of the stored group id.
            if (requestCode == 86 || requestCode == 36) {
                envelope.setGroup(Integer.valueOf("1"));
            } else {
                envelope.setGroup(Integer.valueOf(AppConfig.settings.getGroupId()));
            }
        } catch (Exception e) {
            envelope.setUser(0);
            envelope.setGroup(0);
        }
        envelope.setRole(0);
        envelope.getData().setId(requestCode);
        envelope.getData().setOnlyRows(false);
    }

    /**
     * Encodes whatever ApiRequest is passed in, which need not be this builder's envelope.
     */
    public final String encodeRequest(ApiRequest data) {
        // 这里进行网络请求加密工作
        new StringBuilder("网络请求加密之前的参数:").append(gson.toJson(data));
        return ParamEncryptor.encrypt(gson.toJson(data));
    }
}
