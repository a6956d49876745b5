/*
 * Lists the orders of the user's group under four tabs (all, in transit, awaiting settlement,
 * completed), narrowed by loading and unloading county, a load-date range and a name or plate
 * search. Tab selection, the keyboard search action, a county choice, pull-to-refresh and
 * load-more each call loadOrders. That method turns the selected tab position and the filter
 * fields into a QueryBuilder query, posts it with OkGo, and replaces or extends orderList
 * according to the refresh layout's refresh flag. The activity registers on EventBus in initView
 * and unregisters in onDestroy. Adapter callbacks open other screens, passing the order as Gson
 * JSON.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.OrderListAdapter;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.businss_wuliu.view.ShareDialog;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;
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

/**
 * 订单列表（全部、在途、待结算、已完成）
 */
public class AllOrderListActivity extends BaseActivity implements CommonEditext.OnKeyBoardClickListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rcy_orderlist)
    RecyclerView mRecyclerView;
    @BindView(R.id.sp_rightmoney_mainf)
    MyAddressDrawer addressDrawer;
    @BindView(R.id.et_rightmoney_mainf)
    CommonEditext etRightmoneyMainf;

    LinearLayoutManager layoutManager;

    ArrayList<TypedMap<String, Object>> orderList;
    OrderListAdapter orderAdapter;
    /**
     * County ids from the drawer; 0 means no county condition is added to the query.
     * Pull-to-refresh resets both to 0.
     */
    int loadCountyId = 0, unloadCountyId = 0;
    /**
     * Set only by the drawer's time listener, which does not reload; the next load picks them up.
     * Empty strings add no date condition.
     */
    private String startDate = "", endDate = "";
    /**
     * Search text taken from the box on the last refreshing load; load-more pages reuse it.
     */
    private String searchText = "";
    /**
     * Built once in initView and reused for every share action.
     */
    ShareDialog dispatchDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        addressDrawer.anchorView = findViewById(R.id.common_toolbar);
        findViewById(R.id.tv_assign).setVisibility(View.GONE);
        EventBus.getDefault()
                .register(this);
        // The request callbacks in loadOrders switch statusLayout between its success, empty and
        // error views.
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        etRightmoneyMainf.getEtSearch().setHint("搜索司机姓名/车牌号");
        etRightmoneyMainf.setOnKeyBoardClickListener(this);
        layoutManager = new LinearLayoutManager(AllOrderListActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        orderList = new ArrayList<>();
        orderAdapter = new OrderListAdapter(AllOrderListActivity.this, orderList, true);
        mRecyclerView.setAdapter(orderAdapter);
        dispatchDialog = new ShareDialog(AllOrderListActivity.this)
                .disableOutsideCancel();
    }


    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        // Each tab's tag is its index, and the selected position is what loadOrders maps to a
        // status condition.
        addTab("全部", 0);
        addTab("在途", 1);
        addTab("待结算", 2);
        addTab("已完成", 3);
    }

    @Override
    protected void initListener() {
        // Selecting a tab colours its underline, marks the load as a refresh so old rows are
        // replaced, and loads that tab from the refresh layout's start value; unselecting turns
        // the underline white.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.iv_background_line)
                        .setBackgroundResource(R.color.color_628ed2);
                Integer.valueOf(tab.getTag().toString());
                mRefreshLayout.setIsRefresh(true);
                loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.iv_background_line)
                        .setBackgroundResource(R.color.white);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.iv_background_line)
                        .setBackgroundResource(R.color.color_628ed2);
            }
        });
        // page must be 0 to 3, since getTabAt returns null outside the four tabs.
        int pos = getIntent().getIntExtra("page", 0);
        tabLayout.getTabAt(pos).select();
        //加载订单数据
        loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
        orderAdapter.setOnItemClickListener(new OrderListAdapter.OnOrderActionListener() {
            @Override
            public void onDriverCall(String phone) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onOrderClick(TypedMap<String, Object> order) {
                OrderAccoundAffirmActivity.start(AllOrderListActivity.this, new Gson().toJson(order));
            }

            @Override
            public void onUnusualReport(TypedMap<String, Object> order) {
                UnusualUpdataActivity.start(AllOrderListActivity.this, new Gson().toJson(order));
            }

            @Override
            public void onShareOrder(TypedMap<String, Object> order) {
                dispatchDialog.showOrder(order.getAllString("CAR_CODE"),
                        order.getAllString("plan_order_num"));
            }


            @Override
            public void onStatusConfirm(TypedMap<String, Object> order) {
                // Roles 2, 11 and 22 open the verify screen; any other role gets the no-permission
                // toast.
                if (UserSession.getRole().equals("2") ||
                        UserSession.getRole().equals("11"))
                    OrderVerifyActivity.start(AllOrderListActivity.this, new Gson().toJson(order));
                else if (UserSession.getRole().equals("22")) {
                    OrderVerifyActivity.start(AllOrderListActivity.this, new Gson().toJson(order));
                } else
                    showToast(getResources().getString(R.string.role_noadmin));
            }

            @Override
            public void onOrderDetailClick(Object item) {
                // The item arrives as Object and is cast to the same map type the other callbacks
                // receive.
                TypedMap<String, Object> order = (TypedMap<String, Object>) item;
                OrderDetailActivity.start(AllOrderListActivity.this, new Gson().toJson(order));
            }
        });
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int page) {
                loadCountyId = 0;
                unloadCountyId = 0;
                loadOrders(page, tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onLoadMore(int page) {
                loadOrders(page, tabLayout.getSelectedTabPosition());
            }
        });
        addressDrawer.setAddressListener(new MyAddressDrawer.AddressListener() {
            @Override
            public void onAddressSelected(int loadCountyId, int unloadCountyId) {
                AllOrderListActivity.this.loadCountyId = loadCountyId;
                AllOrderListActivity.this.unloadCountyId = unloadCountyId;
                mRefreshLayout.setIsRefresh(true);
                loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
            }
        });
        addressDrawer.setTimeHint("默认按照装货日期筛选");
        addressDrawer.setTimeListener(new MyAddressDrawer.TimeListener() {
            @Override
            public void onTimeConfirmed(String startDate, String endDate) {
                AllOrderListActivity.this.startDate = startDate;
                AllOrderListActivity.this.endDate = endDate;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard closed when the screen comes back to the front.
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

    //加载订单
    private void loadOrders(int start, int type) {
        // start is passed to setStart and type is the tab position. Any exception while building
        // the query is only printed, and the request is still sent with the query as far as it
        // got.
        QueryBuilder q = SessionManager.getInstance()
                .newRequest(420, true);

        try {
            // Every query keeps order_use_flag = 1 and the user's group, and requests pages of 10
            // rows beginning at start.
            q.where("order_use_flag").equal(1)
                    .and("order_group_id_ref").equal(Integer.valueOf(UserSession.getGroupId()))
                    .and("order_id").setSort(-1)
                    .setStart(start).setLength(10);
            // Tab position picks the status condition: the 待结算 tab at position 2 adds
            // status_id_pri equal to 3, and 已完成 at 3 adds status_id_pri equal to 4. Position 1
            // filters on status_id_p instead, and position 0 uses the two-argument equal with 5.
            if (type == 0) {
                q.and("status_id_pri").equal(5, false);
            }
            if (type == 1) {
                q.and("status_id_p").equal(1);
            } //在途
            if (type == 2) {
                q.and("status_id_pri").equal(3);
            } //待结算
            if (type == 3) {
                q.and("status_id_pri").equal(4);
            } //已完成
            if (loadCountyId != 0) {
                q.and("load_county_id").equal(loadCountyId);
            }
            if (unloadCountyId != 0) {
                q.and("unload_county_id").equal(unloadCountyId);
            }
            // Times are appended so the start bound sits at the first second of its day and the
            // end bound at the last second of its day.
            if (!startDate.isEmpty()) {
                q.and("load_time").lgt(startDate + " 00:00:00");
            }
            if (!endDate.isEmpty()) {
                q.and("load_time").rgt(endDate + " 23:59:59");
            }
            // The same search text is matched against either name or car_code. The box is cleared
            // afterwards; the text is kept for the following pages, and the next refresh runs
            // without it.
            if (mRefreshLayout.getIsRefresh()) {
                searchText = ViewTextExtractor.getText2(etRightmoneyMainf.getEtSearch());
            }
            if (!searchText.isEmpty()) {
                // andPart and endPart bracket the two like conditions so the or joins only name
                // and car_code, leaving the other conditions required.
                q.andPart("name").like(searchText).or("car_code")
                        .like(searchText).endPart();
                etRightmoneyMainf.getEtSearch().getText().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each outcome below ends the refresh animation and switches statusLayout; a code error
        // also shows the server message as a toast.
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query")
                .params("q", q.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                        mRefreshLayout.finishRefresh();
                        statusLayout.showSuccessLayout();
                        List<TypedMap<String, Object>> list = response.body().getData();
                        // A refresh clears the rows before appending and a load-more only appends;
                        // the rows change only when the returned list has at least one entry.
                        if (list != null && list.size() > 0) {
                            if (mRefreshLayout.getIsRefresh()) {
                                orderList.clear();
                            }
                            orderList.addAll(list);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                        super.onEmptyData(response, message);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onErrorMessage(String response) {
                        super.onErrorMessage(response);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showEmptyLayout();
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showErrorLayout();
                    }
                });
    }

    private void addTab(String title, int index) {
        // Each tab uses the tabitem_latout view so the selection listener can recolour its
        // iv_background_line, and carries its index as tag.
        TabLayout.Tab tab = tabLayout.newTab();
        View view = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
        ((TextView) view.findViewById(R.id.tv_title_tab)).setText(title);
        tab.setTag(index);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param) {
        // Only a ValueParam with code 120 is acted on, through the refresh layout's autoRefresh;
        // other codes are ignored.
        if (param.code == 120) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what initView registered, so events stop reaching a destroyed activity.
        EventBus.getDefault()
                .unregister(this);
    }

    /**
     * Opens on tab 0, the same as startAtPage with page 0, because the page extra defaults to 0.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AllOrderListActivity.class);
        context.startActivity(intent);
    }

    public static void startAtPage(Activity context, int page) {
        Intent intent = new Intent(context, AllOrderListActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    public void onKeyBoardClick() {
        // The keyboard action forces a refresh so the box's text is read and the rows are
        // replaced.
        mRefreshLayout.setIsRefresh(true);
        loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
    }
}
