package com.dorravio.app.common.util;

import android.widget.EditText;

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

    /** The Enter key and the keyboard's send/done action of editText both call callback. */
    public static void setOnEnterKeyListener(EditText editText, EnterKeyCallback callback) {
        editText.setOnKeyListener(new EnterKeyListener(callback));
        editText.setOnEditorActionListener(new EditorActionListener(callback));
    }

}
