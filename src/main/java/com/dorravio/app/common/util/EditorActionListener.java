/*
 * Calls the callback for the keyboard's send or done action, or for an Enter key-down event.
 */
package com.dorravio.app.common.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    final EnterKeyHelper.EnterKeyCallback callback;

    public EditorActionListener(EnterKeyHelper.EnterKeyCallback callback) {
        this.callback = callback;
    }

    //事件响应
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //EditorInfo.IME_ACTION_SEARCH、EditorInfo.IME_ACTION_SEND等分别对应输入法位图的动作
        //actionId：对应的模式
        //KeyEvent：用户敲击键盘产生的事件

        //判断是否是“发送”、“完成”或者enter键
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && (event.getAction()) == KeyEvent.ACTION_DOWN)) {
            callback.onEnter();
        }
        // Returns true for every action, so each editor action is reported as consumed even when
        // the callback was not called.
        return true;
    }
}
