/*
 * Carries a single boolean in a public, mutable field set by the constructor.
 */
package com.dorravio.app.common.d.config.param;

/**
 * 布尔参数
 */
public final class BoolParam {
    public BoolParam(final boolean flag) {
        this.flag = flag;
    }

    public boolean flag;
}
