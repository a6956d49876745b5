// Stand-in for OkGo 3.x: a request's url and params, and its asynchronous execution through OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected final Map<String, List<String>> urlParams = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    /**
     * Replaces an earlier value of the same key, unless isReplace is given as false.
     */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        List<String> values = urlParams.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        if (isReplace.length == 0 || isReplace[0]) {
            values.clear();
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public String getUrl() {
        return url;
    }

    /**
     * The OkHttp request with the params as they are now.
     */
    protected abstract okhttp3.Request generateRequest();

    /**
     * onStart runs here, before the request is built; the call runs on OkHttp's threads, convertResponse
     * there too, and onSuccess or onError, then onFinish, on the main thread.
     */
    public void execute(Callback<T> callback) {
        callback.onStart(this);
        Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        enqueue(call, callback, OkGo.getInstance().getRetryCount());
    }

    private void enqueue(Call call, final Callback<T> callback, final int retriesLeft) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This stub retries any IOException while retries remain and the call is not
                // canceled, whereas OkGo itself retries only a SocketTimeoutException.
                if (retriesLeft > 0 && !call.isCanceled()) {
                    enqueue(call.clone(), callback, retriesLeft - 1);
                } else {
                    deliver(Response.<T>error(e, call, null), callback);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    raw.close();
                    deliver(Response.<T>error(new HttpException("HTTP " + code + " " + raw.message()), call, raw), callback);
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    deliver(Response.success(body, call, raw), callback);
                } catch (Throwable t) {
                    deliver(Response.<T>error(t, call, raw), callback);
                }
            }
        });
    }

    private void deliver(final Response<T> response, final Callback<T> callback) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                Response<T> result = response;
                if (result.isSuccessful() && result.getRawCall().isCanceled()) {
                    result = Response.error(new IOException("Canceled"), result.getRawCall(), result.getRawResponse());
                }
                if (result.isSuccessful()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }
}
