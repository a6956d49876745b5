/*
 * Carries a single int code in a public, mutable field set by the constructor.
 */
package com.dorravio.app.common.d.config.param;

public final class CodeParam {

    public CodeParam(final int code) {
        this.code = code;
    }

    public int code;

}
