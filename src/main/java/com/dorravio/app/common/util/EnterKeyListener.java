/*
 * Calls the callback when Enter is pressed down, and reports that event as handled.
 */
package com.dorravio.app.common.util;

import android.view.KeyEvent;
import android.view.View;

/**
 * 点击回车按键监听
 */

public final class EnterKeyListener implements View.OnKeyListener {
    final EnterKeyHelper.EnterKeyCallback callback;

    public EnterKeyListener(EnterKeyHelper.EnterKeyCallback callback) {
        this.callback = callback;
    }

    /**
     * 如果它已经处理了这个键,那么它应该返回真的  如果事件没有被处理或者是关键的  事件不感兴趣，应该返回false
     *
     * @param v       onKey被调用的View
     * @param keyCode 按下的键值
     * @param event   描述此event封装详细键盘事件
     * @return
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event != null && KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            callback.onEnter();
            // Returning true stops further handling of that Enter press.
            return true;
        }
        // Other keys, and Enter key-up, return false so the view handles them as usual.
        return false;
    }
}
