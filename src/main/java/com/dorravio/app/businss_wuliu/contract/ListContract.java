/*
 * Callbacks for list screens: LoadListView covers the loading, empty and loaded states,
 * RefreshListView the same states for a refresh, and the outer interface adds onComplete.
 */
package com.dorravio.app.businss_wuliu.contract;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * @Description 列表加载的回调接口
 */
public interface ListContract {

    interface LoadListView {

        void showLoading();

        void showEmpty();

        void showList(List<LinkedTreeMap<String,Object>> list);
    }

    interface RefreshListView {

        void showRefreshing();

        void showRefreshList(List<LinkedTreeMap<String,Object>> list);

        void showRefreshEmpty();
    }

    void onComplete();


}
