package com.dorravio.app.common.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorravio.app.common.net.callback.JsonConverter;
import com.dorravio.app.common.d.config.param.CodeParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.i.e;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;

import org.json.JSONException;

/**
 * 带Context的回调，Activity已结束时不再分发结果
 */
public abstract class ContextCallback<T> extends com.lzy.okgo.c.a<T> {
    private Type responseType;
    private Class<T> responseClass;
    public Context context;

    public ContextCallback(Context context) {
        this.context = context;
    }

    // 网络请求前
    @Override
    public void a(com.lzy.okgo.j.a.d<T, ? extends com.lzy.okgo.j.a.d> request) {
        super.a(request);
        // 有Token则一并添加到参数中
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            request.params("clientType", "2", new boolean[0]).params("token", UserSession.getToken(), new boolean[0]);
        } else {
            request.params("clientType", "2", new boolean[0]);
        }
    }


    // 请求成功，按状态分发
    @Override
    public void a(e<T> response) {
        try {
            if (((Activity) context).isFinishing()) return;

            ApiResponse2 res = (ApiResponse2) response.a;
            String desc = "";
            if (!TextUtils.isEmpty(res.desc)) {
                desc = res.desc;
            }
            int code = res.code;
            if (code == -999 || code == -998 || code == -996) {
                org.greenrobot.eventbus.c.a().c(new CodeParam(code));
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
    public final void b(e<T> response) {
        Throwable exception = response.b;
        if (exception != null) {
            exception.getStackTrace();
        }
        String msg;
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            msg = "网络连接失败，请连接网络！";
        } else if (exception instanceof SocketTimeoutException) {
            msg = "网络请求超时";
        } else if (exception instanceof com.lzy.okgo.f.b) {
            msg = "服务器响应码404或500";
        } else {
            msg = exception.getMessage();
        }
        onErrorMessage(msg);
    }

    // 转换返回数据
    @Override
    public final T a(Response response) throws JSONException {

        if (responseType == null) {
            if (responseClass != null) {
                return new JsonConverter<>(responseClass).a(response);
            }
            //获取当前new的对象的泛型的父类类型
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            //获取第一个类型参数的真实类型
            responseType = pt.getActualTypeArguments()[0];
        }
        return new JsonConverter<T>(responseType).a(response);
    }

    //    返回数据成功
    public abstract void onDataSuccess(e<T> response, String msg);

    //    网络错误
    public abstract void onErrorMessage(String msg);

    //    返回状态错误
    public abstract void onCodeError(int code, String msg);
}
