package com.dorravio.app.common.util;

/**
 * 获取回车键监听
 */
public final class EnterKeyHelper {

    /**
     * A single callback shared by the Enter key and IME-action listeners.
     */
    public static interface EnterKeyCallback {
        public void onEnter();
    }

}
