/*
 * Context-bound variant of the OkGo callback. onStart adds parameters, convertResponse parses the
 * body with JsonConverter, and onSuccess routes the ApiResponse2 by its status flag rather than by
 * the sign of its code. The context passed to the constructor must be an Activity, because
 * onSuccess casts it to check whether the screen is finishing before any hook runs. Transport
 * failures go through onError to onErrorMessage as a prompt string.
 */
package com.dorravio.app.common.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorravio.app.common.net.callback.JsonConverter;
import com.dorravio.app.common.d.config.param.CodeParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 带Context的回调，Activity已结束时不再分发结果
 */
public abstract class ContextCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {
    /**
     * Filled on the first convertResponse call by reflection and reused afterwards.
     */
    private Type responseType;
    private Class<T> responseClass;
    /**
     * Kept for the callback's lifetime and cast to Activity in onSuccess, so a non-Activity
     * context ends in the catch block there.
     */
    public Context context;

    public ContextCallback(Context context) {
        this.context = context;
    }

    // 网络请求前
    @Override
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
        super.onStart(request);
        // 有Token则一并添加到参数中
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            // Only clientType and, when a non-empty token exists, the token are sent; unlike
            // ApiCallback there is no type parameter.
            request.params("clientType", "2", new boolean[0]).params("token", UserSession.getToken(), new boolean[0]);
        } else {
            request.params("clientType", "2", new boolean[0]);
        }
    }


    // 请求成功，按状态分发
    @Override
    public void onSuccess(Response<T> response) {
        // An exception from the casts or from a hook is caught here and only printed, so it never
        // reaches OkGo. onSuccess is not final in this class, so a subclass may replace the whole
        // routing.
        try {
            // A finishing Activity gets no result, so no hook runs against a screen being torn
            // down.
            if (((Activity) context).isFinishing()) return;

            ApiResponse2 res = (ApiResponse2) response.body();
            String desc = "";
            if (!TextUtils.isEmpty(res.desc)) {
                desc = res.desc;
            }
            int code = res.code;
            // The same three codes are posted to EventBus as a CodeParam and no hook runs, even
            // when status is true.
            if (code == -999 || code == -998 || code == -996) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new CodeParam(code));
            } else if (res.status) {
                onDataSuccess(response, desc);
            } else {
                onCodeError(code, desc);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // 请求失败，转换为提示信息
    @Override
    public final void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.getStackTrace();
        }
        String msg;
        // Same mapping from exception type to prompt as the other callbacks. An exception type not
        // matched here passes its own message to onErrorMessage.
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            msg = "网络连接失败，请连接网络！";
        } else if (exception instanceof SocketTimeoutException) {
            msg = "网络请求超时";
        } else if (exception instanceof com.lzy.okgo.exception.HttpException) {
            msg = "服务器响应码404或500";
        } else {
            msg = exception.getMessage();
        }
        onErrorMessage(msg);
    }

    // 转换返回数据
    @Override
    public final T convertResponse(okhttp3.Response response) throws Throwable {

        // Resolution order is the same as in ApiCallback, but parsing goes through JsonConverter.
        // The reflected superclass must carry a concrete type argument.
        if (responseType == null) {
            if (responseClass != null) {
                return new JsonConverter<>(responseClass).convertResponse(response);
            }
            //获取当前new的对象的泛型的父类类型
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            //获取第一个类型参数的真实类型
            responseType = pt.getActualTypeArguments()[0];
        }
        // The cached type is handed to a new converter for each response.
        return new JsonConverter<T>(responseType).convertResponse(response);
    }

    //    返回数据成功
    public abstract void onDataSuccess(Response<T> response, String msg);

    //    网络错误
    public abstract void onErrorMessage(String msg);

    //    返回状态错误
    public abstract void onCodeError(int code, String msg);
}
