package com.dorravio.app.businss_wuliu.callback;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * @Description 得到List集合数据的回调接口
 */
public interface ListCallback {
    /**
     * Each element is a LinkedTreeMap keyed and valued by String.
     */
    void onListLoaded(List<LinkedTreeMap<String, String>> list);
}
