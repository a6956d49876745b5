/*
 * Shows short toasts through one shared Toast. The first call creates it; later calls set new text
 * when the message changes and re-show it when the message is the same, so repeated calls reuse
 * one toast instead of creating a new one each time.
 */
package com.test.demo.bluetooth.untils;

import android.content.Context;
import android.widget.Toast;

/**
 * 封装Toast，防止重复显示时间过长
 */


public final class ToastUtil {

    /**
     * 声明一个静态的Toast对象
     */
    protected static Toast toast = null;
    private static long lastShownTime = 0;
    private static long currentTime = 0;
    private static String lastMessage;


    public static void showToast(Context context, String message) {

        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
            lastShownTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                if ((currentTime - lastShownTime) > 0) {
                    toast.show();
                }
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        // currentTime is still 0 after the first call, so this resets lastShownTime to 0.
        lastShownTime = currentTime;
    }
}
