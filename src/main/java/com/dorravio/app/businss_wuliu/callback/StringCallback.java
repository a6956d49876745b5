package com.dorravio.app.businss_wuliu.callback;

/**
 * 得到字符串信息后的回调接口
 */
public interface StringCallback {

    /** 得到String类型信息 */
    void onMessage(String message);
}
