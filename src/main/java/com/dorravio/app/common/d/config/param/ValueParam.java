/*
 * Pairs an int code with optional data: passing data sets code 110; the other constructors leave
 * data null.
 */
package com.dorravio.app.common.d.config.param;

/**
 * 参数容器
 */
public final class ValueParam {

    public ValueParam(final Object data) {
        this.code = 110;
        this.data = data;
    }

    public ValueParam(final int code) {
        this.code = code;
    }

    public ValueParam() {
    }

    public int code;

    public Object data;
}
