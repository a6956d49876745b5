/*
 * Reports an outcome as a boolean flag together with a message text.
 */
package com.dorravio.app.businss_wuliu.callback;

/**
 * @Description 得到结果后的回调接口
 */
public interface ResultCallback {
    void onResult(boolean flag, String msg);
}
