// Stand-in for OkGo 3.x: the request callback (onStart on the calling thread, the others on the main thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    /**
     * Before the HTTP request is built, so params added here are sent.
     */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /**
     * response.getException() is never null.
     */
    void onError(Response<T> response);

    /**
     * After onSuccess or onError.
     */
    void onFinish();
}
