/*
 * Shows short toasts either through one shared static Toast, whose text is replaced when the
 * message changes, or through a fresh Toast on each call.
 */
package com.dorravio.app.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 消息提示工具类
 * <p>
 * 维护单例 Toast，相同消息复用同一个 Toast 显示。
 */
public final class ToastUtils {

    private static String lastMessage;

    protected static Toast toast = null;

    private static long lastShownTime = 0;

    private static long currentShownTime = 0;

    static int defaultDuration = 3;

    /**
     * 使用共享的 Toast 实例显示信息
     *
     * @param context 上下文
     * @param message 要显示的提示信息
     */

    public static void showToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                // lastMessage is not set here, so the next call, even with the same text, takes
                // the setText branch once.
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.show();
                lastShownTime = System.currentTimeMillis();
            } else {
                currentShownTime = System.currentTimeMillis();
                if (message.equals(lastMessage)) {
                    // The threshold is zero, so a repeated message shows again whenever at least
                    // one millisecond has passed since lastShownTime.
                    if (currentShownTime - lastShownTime > (0 * 0)) {
                        toast.show();
                    }
                } else {
                    lastMessage = message;
                    toast.setText(message);
                    toast.show();
                }
            }
            // Runs on every path; after the first-toast branch it overwrites lastShownTime with
            // currentShownTime, which that branch did not update.
            lastShownTime = currentShownTime;
        }
    }

    /**
     * 每次新建一个短时 Toast 显示信息
     *
     * @param context 上下文
     * @param message 要显示的提示信息
     */
    @SuppressLint("WrongConstant")
    public static void showShortToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }


}
