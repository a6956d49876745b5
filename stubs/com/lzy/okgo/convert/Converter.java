// Stand-in for OkGo 3.x: turns the raw OkHttp response into the callback's result type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    /**
     * Runs on a background thread; what it throws reaches onError.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
