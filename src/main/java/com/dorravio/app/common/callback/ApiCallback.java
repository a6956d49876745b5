/*
 * Base OkGo callback that adds shared request parameters, turns the raw HTTP body into T through
 * ResponseParser, and sends the parsed result to one of four abstract hooks. OkGo calls onStart
 * first, and it reads the token from UserSession. convertResponse runs next, and its value reaches
 * onSuccess, which casts the body to ApiResponse and branches on its code. Transport failures skip
 * the code check and go through onError to onErrorMessage as a prompt string. Because of that
 * cast, T has to be an ApiResponse type.
 */
package com.dorravio.app.common.callback;

import android.text.TextUtils;

import com.dorravio.app.common.d.config.param.CodeParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * OkGo的回调，按返回码分发结果：
 * 返回码为0时数据成功，大于0时状态错误，小于0时本地错误
 */
public abstract class ApiCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {
    /**
     * Resolved from the subclass's generic superclass on the first convertResponse call, then
     * reused for later responses on the same callback.
     */
    private Type mResponseType;
    private Class<T> aClass;

    /**
     * 网络请求前
     */
    @Override
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
        super.onStart(request);
        // 有Token则一并添加到参数中
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            // Both branches send clientType and type. The token is added only when UserSession
            // holds a non-empty one, so requests without a session carry no token key.
            request.params("clientType", "2", new boolean[0])
                    .params("type", "2", new boolean[0])
                    .params("token", UserSession.getToken(), new boolean[0]);
        } else {
            request.params("clientType", "2", new boolean[0])
                    .params("type", "2", new boolean[0]);
        }
    }

    // 请求成功，按返回码分发
    @Override
    public final void onSuccess(Response<T> response) {
        ApiResponse res = (ApiResponse) response.body();
        // desc falls back to an empty string, so no hook gets a null message even when the server
        // leaves desc out.
        String desc = "";
        if (!TextUtils.isEmpty(res.desc)) {
            desc = res.desc;
        }
        int code = res.code;
        // These three codes skip every hook. They are posted on the default EventBus as a
        // CodeParam for a subscriber to handle, and the subclass receives no call.
        if (code == -999 || code == -998 || code == -996) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CodeParam(code));
        } else if (code >= 0) {
            if (code == 0) {
                onDataSuccess(response, desc);
            } else {
                onCodeError(response, desc);
            }
        } else {
            onLocalError(desc);
        }

    }

    // 请求失败，转换为提示信息
    @Override
    public final void onError(Response<T> response) {
        Throwable exception = response.getException();
        if (exception != null)
            exception.getStackTrace();

        String msg;
        // The exception type picks the prompt. Host-lookup and connect failures share one message,
        // timeouts get another, and an OkGo HttpException gets fixed server-error text. Any other
        // exception passes its own message through.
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
        // An explicit class is used first, then the cached type. The reflection needs a
        // parameterized superclass, as in new ApiCallback<ApiResponse<User>>() {...}, which yields
        // ApiResponse<User>; a raw subclass makes the cast throw.
        if (mResponseType == null) {
            if (aClass != null) {
                return new ResponseParser<>(aClass).convertResponse(response);
            }
            //获取当前new的对象的泛型的父类类型
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            //获取第一个类型参数的真实类型
            mResponseType = pt.getActualTypeArguments()[0];
        }
        // A new ResponseParser is built for each response and given the resolved Type, so its own
        // reflection fallback is not reached.
        return new ResponseParser<T>(mResponseType).convertResponse(response);
    }

    //    返回数据成功
    public abstract void onDataSuccess(Response<T> response, String msg);

    //    本地错误（返回码小于0）
    public abstract void onLocalError(String msg);

    //    网络错误
    public abstract void onErrorMessage(String msg);

    //    返回状态错误
    public abstract void onCodeError(Response<T> response, String msg);
}
