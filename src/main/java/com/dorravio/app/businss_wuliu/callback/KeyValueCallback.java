package com.dorravio.app.businss_wuliu.callback;

/**
 * @Description 得到key-value数据的回调接口
 */
public interface KeyValueCallback {
    /**
     * 获取到key-value值
     *
     * @param key  键值
     * @param data 对象数据
     */
    void onValue(String key, Object data);
}
