package com.dorravio.app.businss_wuliu.callback;

import com.google.a.b.g;

import java.util.List;

/**
 * @Description 得到List集合数据的回调接口
 */
public interface ListCallback {
    /**
     * Each element is a g keyed and valued by String.
     */
    void onListLoaded(List<g<String, String>> list);
}
