/*
 * Carries a single string in a public, mutable field set by the constructor.
 */
package com.dorravio.app.common.d.config.param;

/**
 * 字符串参数
 */
public final class TextParam {
    public TextParam(final String text) {
        this.text = text;
    }

    public String text;
}
