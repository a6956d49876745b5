/*
 * Searches the current group's orders by car code or plan order number and keeps a search history
 * in preferences. A keyboard confirm, a tap on a history entry or a pull-to-refresh each mark the
 * load as a refresh and call loadOrders. loadOrders posts a query and fills results, which
 * SearchOrderAdapter shows; load-more appends the next page. The history is read from JSON in
 * initData, and each change to it is written back through saveOrderHistory. The results area stays
 * hidden until the first response arrives.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.carry.OrderDetailActivity;
import com.dorravio.app.businss_wuliu.adapter4.HistoryAdapter;
import com.dorravio.app.businss_wuliu.adapter4.SearchOrderAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.AppSettings;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends BaseActivity implements CommonEditext.OnKeyBoardClickListener {

    @BindView(R.id.rcy_selectorder)
    RecyclerView mRecyclerView;
    @BindView(R.id.rcy_history_search)
    RecyclerView mHistoryRecyclerView;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search_store)
    CommonEditext etSearchStore;

    LinearLayoutManager layoutManager;
    /**
     * Rows shown by orderAdapter. onListData replaces them on a refresh and appends to them on
     * load-more.
     */
    List<TypedMap<String, Object>> results;
    /**
     * Newest search first, stored as a JSON array of strings.
     */
    List<String> historyList;
    SearchOrderAdapter orderAdapter;
    HistoryAdapter historyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.rl_search_transport));
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        results = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new SearchOrderAdapter(this, results);
        mRecyclerView.setAdapter(orderAdapter);
        historyList = new ArrayList<>();
        historyAdapter = new HistoryAdapter(this, historyList);
        mHistoryRecyclerView.setAdapter(historyAdapter);
        // Hidden so that only the history list shows until a search finishes. Every callback in
        // loadOrders makes it visible again.
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        AppSettings settings = AppConfig.settings;
        List<String> history = (List<String>) JsonUtil.fromJson(
                settings.preferences.getString(settings.getOrderHistoryKey(), ""), listType);
        // The null and size checks leave historyList empty when nothing usable is stored.
        if (history != null && history.size() > 0) {
            for (String str : history) {
                historyList.add(str);
            }
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        etSearchStore.setOnKeyBoardClickListener(this);
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final int start) {
                // Pull-to-refresh clears the search box first, so a refresh lists the group's
                // orders without the text filter.
                etSearchStore.getEtSearch().getText().clear();
                loadOrders(start);
            }

            @Override
            public void onLoadMore(int start) {
                loadOrders(start);
            }
        });
        orderAdapter.setOnItemClickListener(new SearchOrderAdapter.OnSearchOrderItemClickListener() {
            @Override
            public void onItemClick(TypedMap<String, Object> bean) {
                OrderDetailActivity.start(SearchOrderActivity.this, new Gson().toJson(bean));
            }
        });
        historyAdapter.setOnItemClickListener(new HistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(String content) {
                etSearchStore.getEtSearch().setText(content);
                // Marks the load as a refresh so that onListData replaces the rows instead of
                // appending, then loads from the layout's current start.
                mRefreshLayout.setIsRefresh(true);
                loadOrders(mRefreshLayout.getStart());
            }

            @Override
            public void onCloseClick(String string) {
                if (historyList == null)
                    return;
                // remove drops only the first equal entry. The history is saved and redrawn only
                // when an entry was actually removed.
                if (historyList.remove(string)) {
                    AppConfig.settings.saveOrderHistory(new Gson().toJson(historyList));
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Builds request 420 for the user's group's rows with order_use_flag 1, sorted on order_id with setSort(-1), in
     * pages of ten rows from start.
     */
    private void loadOrders(final int start) {
        QueryBuilder myQuery = SessionManager.getInstance().newRequest(420, true);
        // If building a condition throws, the error is printed and the request is still sent with
        // whatever conditions were added before it.
        try {
            myQuery
                    .where("order_use_flag").equal(1)
                    .and("order_group_id_ref").equal(AppConfig.settings.getGroupId())
                    .and("order_id").setSort(-1)
                    .setStart(start).setLength(10);
            // The text filter is added only when the box is non-empty. The same text is matched
            // against either car_code or plan_order_num, grouped so the other conditions still apply.
            if (!ViewTextExtractor.getText(etSearchStore.getEtSearch()).isEmpty()) {
                myQuery.andPart("car_code").like(ViewTextExtractor.getText(etSearchStore.getEtSearch()))
                        .or("plan_order_num").like(ViewTextExtractor.getText(etSearchStore.getEtSearch())).endPart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.service.example/app/query")
                .params("q", myQuery.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                    @Override
                    public void onCodeError(int code, String message) {
                        // For a server error code, the message is shown as a toast along with the
                        // empty state.
                        super.onCodeError(code, message);
                        showToast(message);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onErrorMessage(String content) {
                        super.onErrorMessage(content);
                        mRefreshLayout.finishRefresh();
                        // A network or parse failure shows the error layout rather than the empty
                        // one.
                        statusLayout.showErrorLayout();
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> rawResponse, String errorMsg) {
                        super.onEmptyData(rawResponse, errorMsg);
                        // An empty load-more page keeps the rows already listed.
                        if (!mRefreshLayout.getIsRefresh()) {
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> data, String msg) {
                        // Every successful response ends the refresh animation and shows the
                        // content layout before the rows are checked.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        statusLayout.showSuccessLayout();
                        List<TypedMap<String, Object>> searchData = data.body().getData();
                        // A null or empty page leaves results untouched. For example, ten listed
                        // rows followed by a ten-row load-more page give twenty rows, while the
                        // same page after a refresh gives ten.
                        if (searchData != null && searchData.size() > 0) {
                            if (mRefreshLayout.getIsRefresh()) {
                                results.clear();
                            }
                            results.addAll(searchData);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back_searchcar, R.id.tv_rightmoney_order, R.id.tv_clearhistory_searchorder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_searchcar:
                finish();
                break;
            case R.id.tv_rightmoney_order:
                etSearchStore.getEtSearch().getText().clear();
                break;
            case R.id.tv_clearhistory_searchorder:
                // Clears the history in memory, on screen and in storage together. The stored
                // value becomes an empty string rather than an empty JSON array.
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                AppConfig.settings.saveOrderHistory("");
                showToast("已清空");
                break;
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SearchOrderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onKeyBoardClick() {
        // Inserts the current text at the front on every confirm. Repeating a search, or
        // confirming with an empty box, adds another entry. The search then runs as a refresh from
        // the layout's start.
        historyList.add(0, ViewTextExtractor.getText(etSearchStore.getEtSearch()));
        AppConfig.settings.saveOrderHistory(new Gson().toJson(historyList));
        mRefreshLayout.setIsRefresh(true);
        loadOrders(mRefreshLayout.getStart());
    }
}
