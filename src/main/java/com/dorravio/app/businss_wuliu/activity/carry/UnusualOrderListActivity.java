/*
 * Shows a paged list of orders for the current user's group, narrowed by a fixed status, an
 * optional load-time range, start and end counties and a free-text search. Every load path (first
 * load, pull-to-refresh, load-more, address choice and keyboard search) ends in loadOrders, which
 * builds a query from the current filter fields and posts it. The callback either replaces or
 * appends to dataList, depending on the refresh layout's refresh flag. The filter fields are
 * shared between the drawer listeners and loadOrders, so a filter change only affects results once
 * a load runs. Tapping a row serialises the order to JSON and opens the detail screen.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.UnusualOrderAdapter;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.businss_wuliu.view.ShareDialog;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnusualOrderListActivity extends BaseActivity
        implements CommonEditext.OnKeyBoardClickListener {

    LinearLayoutManager layoutManager;

    @BindView(R.id.tv_title)
    TextView toobarTitle;

    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rcy_orderlist)
    RecyclerView mRecyclerView;

    @BindView(R.id.sp_rightmoney_mainf)
    MyAddressDrawer addressDrawer;

    @BindView(R.id.et_rightmoney_mainf)
    CommonEditext etRightmoneyMainf;

    UnusualOrderAdapter adapter;

    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must stay the same instance the adapter was built with.
     */
    ArrayList<TypedMap<String, Object>> dataList;

    /**
     * County filters where 0 means no filter, so loadOrders leaves out the matching condition;
     * pull-to-refresh resets both to 0.
     */
    int startCountyId = 0;
    int endCountyId = 0;

    ShareDialog dialog;

    /**
     * Days as delivered by the drawer, with no time part; empty means that side of the range is
     * open.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    public final int getLayoutId() {
        return R.layout.activity_unusualorder_list;
    }

    @Override
    public final void initViews() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        addressDrawer.anchorView = findViewById(R.id.common_toolbar);
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        // Registering here pairs with the unregister in onDestroy; without it Event never receives
        // the reload posted after a cancellation.
        EventBus.getDefault().register(this);

        etRightmoneyMainf.getEtSearch().setHint("搜索收发货地址/单号");
        etRightmoneyMainf.setOnKeyBoardClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // The list must exist before the adapter is built, because the adapter is handed this
        // exact instance.
        dataList = new ArrayList<>();
        adapter = new UnusualOrderAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);

        dialog = new ShareDialog(this).disableOutsideCancel();

    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        // First page, at the offset the refresh layout currently tracks.
        loadOrders(mRefreshLayout.getStart());
    }

    @Override
    protected final void bindListeners() {

        // Gson serialises the whole row map, so the detail screen receives every field as one JSON
        // string.
        adapter.setOnItemClickListener(new UnusualOrderAdapter.OrderClickListener() {
            @Override
            public void onOrderClick(TypedMap order) {
                OrderDetailActivity.start(UnusualOrderListActivity.this, new Gson().toJson(order));
            }
        });
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                // Pull-to-refresh clears the search text and the county filters before reloading,
                // but keeps startDate and endDate, so a date range chosen in the drawer survives a
                // refresh.
                etRightmoneyMainf.getEtSearch().setText("");
                startCountyId = 0;
                endCountyId = 0;
                loadOrders(start);
            }

            @Override
            public void onLoadMore(int start) {
                // Load-more keeps every filter; onListData appends or replaces according to the
                // refresh flag.
                loadOrders(start);
            }
        });
        addressDrawer.setTimeListener(new MyAddressDrawer.TimeListener() {
            @Override
            public void onTimeConfirmed(String startTime, String endTime) {
                // Only stores the days and does not reload, so the range takes effect at the next
                // load (address choice, search, refresh or load-more).
                startDate = startTime;
                endDate = endTime;
            }
        });
        addressDrawer.setAddressListener(new MyAddressDrawer.AddressListener() {
            @Override
            public void onAddressSelected(int startCountyId, int endCountyId) {
                UnusualOrderListActivity.this.startCountyId = startCountyId;
                UnusualOrderListActivity.this.endCountyId = endCountyId;
                // Marks the load as a refresh so onListData replaces the list instead of appending
                // to it.
                mRefreshLayout.setIsRefresh(true);
                loadOrders(mRefreshLayout.getStart());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the soft keyboard for the search field each time the screen returns to the
        // foreground.
        hideKeyboard(etRightmoneyMainf.getEtSearch());
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds one page of at most 10 rows starting at offset start. It always requires use flag 1,
     * the session's group id and status 5, sorted on order_id. It then adds each optional filter
     * only when it is set.
     */
    private void loadOrders(int start) {
        QueryBuilder queryBuilder = SessionManager.getInstance()
                .newRequest(420, true);

        try {
            queryBuilder.where("order_use_flag")
                    .equal(1)
                    .and("order_group_id_ref")
                    .equal(UserSession.getGroupId())
                    .and("order_id")
                    .setSort(-1)
                    .and("status_id_pri")
                    .equal(5)
                    .setStart(start)
                    .setLength(10);

            if (!startDate.isEmpty()) {
                // The start day is widened to its first second and the end day to its last, so
                // both boundary days are fully included.
                queryBuilder.and("load_time").lgt(startDate + " 00:00:00");
            }

            if (!endDate.isEmpty()) {
                queryBuilder.and("load_time").rgt(endDate + " 23:59:59");
            }
            if (startCountyId != 0) {
                queryBuilder.and("load_county_id").equal(startCountyId);
            }

            if (endCountyId != 0) {
                queryBuilder.and("unload_county_id").equal(endCountyId);
            }

            // The search text is matched with like against order number, province name and city
            // name; andPart and endPart group these or-alternatives into one term that is ANDed
            // with the other conditions.
            if (!ViewTextExtractor.getText(etRightmoneyMainf.getEtSearch()).isEmpty()) {
                queryBuilder.andPart("plan_order_num")
                        .like(ViewTextExtractor.getText(etRightmoneyMainf.getEtSearch()))
                        .or("province_name")
                        .like(ViewTextExtractor.getText(etRightmoneyMainf.getEtSearch()))
                        .or("city_name")
                        .like(ViewTextExtractor.getText(etRightmoneyMainf.getEtSearch()))
                        .endPart();
            }
        } catch (Exception e) {
            // A failure while building the query is only logged; the request below is still posted
            // with the query as far as it was built.
            e.printStackTrace();
        }
        // Sends the built query as the form parameter "q".
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.logistics.example/app/query")
                .params("q", queryBuilder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                    @Override
                    public void onCodeError(int id, String message) {
                        super.onCodeError(id, message);
                        showToast(message);
                        // Every failure path stops the refresh indicator and switches the status
                        // layout to its error view.
                        mRefreshLayout.finishRefresh();
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onErrorMessage(String cache) {
                        super.onErrorMessage(cache);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String exception) {
                        super.onEmptyData(response, exception);
                        mRefreshLayout.finishRefresh();
                        // An empty response is shown with the same error view as a failed one.
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>>
                                                  response, String message) {
                        mRefreshLayout.finishRefresh();
                        statusLayout.showSuccessLayout();
                        List<TypedMap<String, Object>> items = response.body().getData();
                        // A null or empty page changes neither dataList nor the adapter, so rows
                        // from an earlier load stay on screen.
                        if (items != null && items.size() > 0) {
                            // A refresh replaces the rows and anything else appends them; for
                            // example, 10 rows shown plus a non-refresh page of 10 gives 20 rows.
                            if (mRefreshLayout.getIsRefresh()) {
                                dataList.clear();
                            }
                            dataList.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Delivered on the main thread because the handler drives the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam set) {
        // 120 is posted after an order has been cancelled
        if (set.code == 120) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds this finished screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs no extras, since every row comes from the server query.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UnusualOrderListActivity.class));
    }

    @Override
    public final void onKeyBoardClick() {
        // A keyboard search sets the refresh flag so its results replace the list rather than
        // append to it.
        mRefreshLayout.setIsRefresh(true);
        loadOrders(mRefreshLayout.getStart());
    }
}
