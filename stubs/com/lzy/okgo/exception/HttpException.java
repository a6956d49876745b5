// Stand-in for OkGo 3.x: the error for an HTTP 404 or 5xx answer.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
