// Stand-in for OkGo 3.x: the global OkHttpClient holder and the entry point for GET and POST requests.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient okHttpClient;
    /**
     * Stays 0 until setRetryCount, so nothing is retried here; the real OkGo starts at 3.
     */
    private int retryCount;
    private Handler delivery;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Kept only; the stand-in needs no application. */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    /**
     * How often a call that failed with an IOException is sent again.
     */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Only NO_CACHE exists here: every request goes to the network.
     */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Results reach the callbacks through this handler, on the main thread.
     */
    public synchronized Handler getDelivery() {
        if (delivery == null) {
            delivery = new Handler(Looper.getMainLooper());
        }
        return delivery;
    }

    /**
     * Cancels every queued and running call; their callbacks get onError, never onSuccess.
     */
    public void cancelAll() {
        getOkHttpClient().dispatcher().cancelAll();
    }
}
