/*
 * Shows the orders of one plan, passed in as JSON, as a paged list split into four status tabs,
 * with a name or car code search and a load-date range. Every tab switch, refresh, load-more, date
 * confirm, search key press or EventBus code 120 ends in loadOrders. That method sends one request
 * that holds the page query for the current tab plus four one-row count queries. The response
 * fills the list, replacing or appending by the refresh layout's isRefresh flag, and rewrites each
 * tab title with its count. Row actions from the adapter open other screens, the dialer or the
 * share dialog, and each hands over the row as JSON. planInfo, orderList, adapter and the tabs are
 * shared by all these paths, so initViews must have run before any load or listener setup.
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
import com.dorravio.app.businss_wuliu.activity.QRAllotCoodActivity;
import com.dorravio.app.businss_wuliu.adapter2.OrderListAdapter;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.businss_wuliu.view.ShareDialog;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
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
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseActivity implements CommonEditext.OnKeyBoardClickListener {

    @BindView(R.id.tv_title)
    TextView toobarTitle;
    @BindView(R.id.tv_assign)
    TextView mTvAssign;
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
    int loadCursor = 0;
    int loadOffset = 0;
    /**
     * Loads clear and fill this list in place and then call notifyDataSetChanged on the adapter
     * that was built from it in initViews.
     */
    ArrayList<TypedMap<String, Object>> orderList;

    /**
     * Gson type for a string-keyed map, used to parse the plan extra into planInfo.
     */
    Type listType;
    /**
     * The plan whose orders are listed: its plan_id_pri restricts every query in loadOrders, and
     * plan_status decides whether the assign button is shown or usable.
     */
    TypedMap<String, Object> planInfo;
    OrderListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Share dialog reused for every row's share action, so only one instance exists per screen.
     */
    ShareDialog assignDialog;

    /**
     * Load-date bounds set through the drawer; an empty string means that side is not filtered.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Search text taken from the box on the last refreshing load; load-more pages reuse it.
     */
    private String searchText = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initViews() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        setStatusLayout(BaseActivity.StatusType.DEFAULT_STATUS, mRecyclerView);
        // Paired with the unregister in onDestroy; without it Event would never receive refresh
        // requests.
        EventBus.getDefault().register(this);
        etRightmoneyMainf.getEtSearch().setHint("搜索司机姓名/车牌号");
        etRightmoneyMainf.setOnKeyBoardClickListener(this);
        listType = new TypeToken<TypedMap<String, Object>>() {
        }.getType();
        String orderString = getIntent().getStringExtra("planHashMap");
        // Reads back the JSON that start() put under the same "planHashMap" key.
        planInfo = JsonUtil.fromJson(orderString, listType);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        orderList = new ArrayList<>();
        adapter = new OrderListAdapter(this, orderList, false);
        mRecyclerView.setAdapter(adapter);
        assignDialog = new ShareDialog(this).disableOutsideCancel();
    }

    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        addressDrawer.anchorView = findViewById(R.id.common_toolbar);
        // The indexes 0 to 3 are the type values that loadOrders maps to status conditions, and
        // onListData writes the count titles by the same positions.
        addTab("全部", 0);
        addTab("在途", 1);
        addTab("待结算", 2);
        addTab("已完成", 3);
        if (planInfo != null) {
            // The title reads as plan_num, a bar, then plan_name; it is only set when the plan
            // extra parsed.
            toobarTitle.setText(planInfo.getAllString("plan_num") + " | " + planInfo.getAllString("plan_name"));
            if (planInfo.getInteger("plan_status") == 3) {
                mTvAssign.setVisibility(View.GONE);
            }
        }
        // First load, using the refresh layout's start offset and whichever tab is selected at
        // this point.
        loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void initListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.iv_background_line).setBackgroundResource(R.color.color_628ed2);
                Integer pos = Integer.valueOf(tab.getTag().toString());
                // Marks the coming response as a refresh, so onListData clears the previous tab's
                // rows instead of appending to them.
                mRefreshLayout.setIsRefresh(true);
                loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the selected tab keeps the coloured underline; unselected tabs reset theirs
                // to white.
                tab.getCustomView().findViewById(R.id.iv_background_line).setBackgroundResource(R.color.white);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.iv_background_line).setBackgroundResource(R.color.color_628ed2);
            }
        });
        // Both the selected and reselected callbacks colour the underline, so tab 0 gets it either
        // way; only when tab 0 was not already selected does this also start a load.
        tabLayout.getTabAt(0).select();
        adapter.setOnItemClickListener(new OrderListAdapter.OnOrderActionListener() {
            @Override
            public void onOrderClick(TypedMap<String, Object> item) {
                // Each row action passes the row map on as JSON, just as start() does for the
                // plan.
                OrderAccoundAffirmActivity.start(OrderListActivity.this, new Gson().toJson(item));
            }

            @Override
            public void onStatusConfirm(TypedMap<String, Object> item) {
                // Only these three role ids may open verification; any other role gets the
                // no-admin toast instead.
                if (AppConfig.settings.getRoleId().equals("2") || AppConfig.settings.getRoleId().equals("11") || AppConfig.settings.getRoleId().equals("22"))
                    OrderVerifyActivity.start(OrderListActivity.this, new Gson().toJson(item));
                else showToast(getResources().getString(R.string.role_noadmin));
            }

            @Override
            public void onDriverCall(String phone) {
                // ACTION_DIAL only fills the dialer with the number and leaves placing the call to
                // the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void onShareOrder(TypedMap<String, Object> item) {
                assignDialog.showOrder(item.getAllString("CAR_CODE"), item.getAllString("plan_order_num"));
            }

            @Override
            public void onUnusualReport(TypedMap<String, Object> item) {
                UnusualUpdataActivity.start(OrderListActivity.this, new Gson().toJson(item));
            }

            @Override
            public void onOrderDetailClick(Object item) {
                // The adapter hands this row over as Object, so it is cast back to the map type
                // before serializing.
                TypedMap<String, Object> orderInfo = (TypedMap<String, Object>) item;
                OrderDetailActivity.start(OrderListActivity.this, new Gson().toJson(orderInfo));
            }
        });
        // The layout supplies the offset for each page, and whether rows replace or append is
        // decided later in onListData from getIsRefresh, not here.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                loadCursor = 0;
                loadOffset = 0;
                loadOrders(start, tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onLoadMore(int start) {
                loadOrders(start, tabLayout.getSelectedTabPosition());
            }
        });
        addressDrawer.setTimeHint("默认按照装货日期筛选");
        addressDrawer.setTimeListener(new MyAddressDrawer.TimeListener() {
            @Override
            public void onTimeConfirmed(String start, String end) {
                startDate = start;
                endDate = end;
                // A new date range starts from the first page, so the old rows are dropped when
                // the response arrives.
                mRefreshLayout.setIsRefresh(true);
                loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops the search box from reopening the keyboard each time the screen returns to the
        // front.
        hideKeyboard(etRightmoneyMainf.getEtSearch());
    }

    @OnClick({R.id.iv_back, R.id.tv_assign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_assign:
                // A plan with plan_status 2 only gets a toast; any other status opens the allot
                // screen with the plan as JSON.
                if (planInfo.getInteger("plan_status") == 2) {
                    showToast("此计划已经完成");
                } else QRAllotCoodActivity.open(this, new Gson().toJson(planInfo));
                break;
        }
    }


    /**
     * Builds the page query for the tab type, asking for ten rows from offset start ordered
     * through order_id with setSort(-1). It adds the optional date and search filters, then four
     * count queries, and posts all five together.
     */
    private void loadOrders(int start, final int type) {
        QueryBuilder queryAll = SessionManager.getInstance().newRequest(420, true);
        try {
            queryAll.where("order_use_flag").equal(1)
                    .and("order_group_id_ref").equal(AppConfig.settings.getGroupId())
                    .and("plan_id_ref").equal(planInfo.get("plan_id_pri"))
                    .and("order_id")
                    .setSort(-1).setStart(start).setLength(10);
            // Each type adds one status condition; a type outside 0 to 3 adds none, so the list
            // then shows every status the base filters allow.
            if (type == 0) {
                queryAll.and("status_id_pri").equal(5, false);
            }
            if (type == 1) {
                queryAll.and("status_id_p").equal(1);
            }
            if (type == 2) {
                queryAll.and("status_id_pri").equal(3);
            }
            if (type == 3) {
                queryAll.and("status_id_pri").equal(4);
            }
            // The suffixes stretch both bounds to whole days: the start at its first second and
            // the end at its last.
            if (!startDate.isEmpty())
                queryAll.and("load_time").lgt(startDate + " 00:00:00");
            if (!endDate.isEmpty())
                queryAll.and("load_time").rgt(endDate + " 23:59:59");
            // The name and car_code matches are grouped into one part, so either may match while
            // all the other filters still apply.
            // The search term is taken on a refresh and kept for load-more. Clearing the box here
            // means a later refresh, tab switch or date change runs without it unless the user
            // types it again.
            if (mRefreshLayout.getIsRefresh()) {
                searchText = ViewTextExtractor.getText2(etRightmoneyMainf.getEtSearch());
            }
            if (!searchText.isEmpty()) {
                queryAll.andPart("name").like(searchText)
                        .or("car_code").like(searchText).endPart();
                etRightmoneyMainf.getEtSearch().getText().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //全部
        QueryBuilder queryAll1 = SessionManager.getInstance().newRequest(420, true);
        try {
            //正常订单
            queryAll1.where("order_use_flag").equal(1)
                    //计划归属的货主
                    .and("order_group_id_ref").equal(AppConfig.settings.getGroupId())
                    .and("plan_id_ref").equal(planInfo.get("plan_id_pri"))
                    .recField("order_group_id_ref")
                    .setStart(0)
                    .setLength(1);
            // Same status condition as type 0 in the page query, so the first tab's count matches
            // what it lists.
            queryAll1.and("status_id_pri").equal(5, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //在途
        QueryBuilder queryOnRoad = SessionManager.getInstance().newRequest(420, true);
        try {
            queryOnRoad.where("order_use_flag").equal(1)
                    .and("order_group_id_ref").equal(AppConfig.settings.getGroupId())
                    .and("plan_id_ref").equal(planInfo.get("plan_id_pri"))
                    .recField("order_group_id_ref")
                    .setStart(0)
                    .setLength(1);
            queryOnRoad.and("status_id_p").equal(1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //待结算
        QueryBuilder queryPending = SessionManager.getInstance().newRequest(420, true);
        try {
            queryPending.where("order_use_flag").equal(1)
                    .and("order_group_id_ref").equal(AppConfig.settings.getGroupId())
                    .and("plan_id_ref").equal(planInfo.get("plan_id_pri"))
                    .recField("order_group_id_ref")
                    .setStart(0)
                    .setLength(1);
            queryPending.and("status_id_pri").equal(3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //已完成
        QueryBuilder queryDone = SessionManager.getInstance().newRequest(420, true);
        try {
            queryDone.where("order_use_flag").equal(1)
                    .and("order_group_id_ref").equal(AppConfig.settings.getGroupId())
                    .and("plan_id_ref").equal(planInfo.get("plan_id_pri"))
                    .recField("order_group_id_ref")
                    .setStart(0)
                    .setLength(1);
            queryDone.and("status_id_pri").equal(4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These keys are the same ones onListData reads back from the response data. All five
        // queries go out as one encrypted "par" parameter in a single request.
        Map<String, QueryBuilder> requests = new HashMap<>();
        requests.put("query", queryAll);
        requests.put("query1", queryAll1);
        requests.put("query2", queryOnRoad);
        requests.put("query3", queryPending);
        requests.put("query4", queryDone);


        ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<TypedMap<String, Object>>>post("https://app.example/app/queries")
                .params("par", ParamEncryptor.encrypt(new Gson().toJson(requests)), new boolean[0])
        ).execute(new StatusCallback<ApiResponse2<TypedMap<String, Object>>>(this, true) {
            @Override
            public void onCodeError(int errorCode, String errorMessage) {
                // A server error code shows the message and the empty layout even on load-more,
                // while orderList keeps the rows it had.
                super.onCodeError(errorCode, errorMessage);
                showToast(errorMessage);
                mRefreshLayout.finishRefresh();
                statusLayout.showEmptyLayout();
            }

            @Override
            public void onErrorMessage(String data) {
                super.onErrorMessage(data);
                mRefreshLayout.finishRefresh();
                // A transport failure swaps in the error layout rather than the empty one.
                statusLayout.showErrorLayout();
            }

            @Override
            public void onListData(com.lzy.okgo.model.Response<ApiResponse2<TypedMap<String, Object>>> response,
                                  String responseJson) {
                super.onListData(response, responseJson);
                mRefreshLayout.finishRefresh();
                Type listType = new TypeToken<ApiResponse2<List<TypedMap<String, Object>>>>() {
                }.getType();
                List<TypedMap<String, Object>> orders;
                // Each key holds its own result as a JSON string, so each entry is parsed again
                // with the list type.
                TypedMap<String, Object> respData = response.body().getData();

                ApiResponse2<List<TypedMap<String, Object>>> listApiResponse2 = JsonUtil.fromJson(respData.getAllString("query"), listType);
                ApiResponse2<List<TypedMap<String, Object>>> apiResponseAll = JsonUtil.fromJson(respData.getAllString("query1"), listType);
                ApiResponse2<List<TypedMap<String, Object>>> apiResponseOnRoad = JsonUtil.fromJson(respData.getAllString("query2"), listType);
                ApiResponse2<List<TypedMap<String, Object>>> apiResponsePing = JsonUtil.fromJson(respData.getAllString("query3"), listType);
                ApiResponse2<List<TypedMap<String, Object>>> apiResponseDone = JsonUtil.fromJson(respData.getAllString("query4"), listType);

                ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title_tab)).setText("全部(" + apiResponseAll.getTotal() + ")");
                ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_title_tab)).setText("在途(" + apiResponseOnRoad.getTotal() + ")");
                ((TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_title_tab)).setText("待结算(" + apiResponsePing.getTotal() + ")");
                ((TextView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.tv_title_tab)).setText("已完成(" + apiResponseDone.getTotal() + ")");
                orders = listApiResponse2.getData();
                // Example: a refresh that returns 10 rows clears orderList and leaves 10, and a
                // following load-more that returns 4 appends them for 14. An empty page shows the
                // empty layout on a refresh but only a toast on load-more, which keeps the rows
                // already listed.
                if (orders != null && orders.size() > 0) {
                    statusLayout.showSuccessLayout();
                    if (mRefreshLayout.getIsRefresh())
                        orderList.clear();
                    orderList.addAll(orders);
                    adapter.notifyDataSetChanged();
                } else {
                    if (mRefreshLayout.getIsRefresh())
                        statusLayout.showEmptyLayout();
                    else
                        showToast("没有更多数据了");
                }

            }

            @Override
            public void onEmptyData(com.lzy.okgo.model.Response<ApiResponse2<TypedMap<String, Object>>> response, String responseJson) {
                // Only stops the refresh animation; the list, the tab titles and the status layout
                // stay as they were.
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * The tag carries the tab index. Every tab needs this custom view, because the tab listeners
     * and onListData look up views inside it.
     */
    private void addTab(String title, int index) {
        TabLayout.Tab tabMeet = tabLayout.newTab();
        View tabPunchItem = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
        TextView mTabTitle = (TextView) tabPunchItem.findViewById(R.id.tv_title_tab);
        mTabTitle.setText(title);
        tabMeet.setTag(index);
        tabMeet.setCustomView(tabPunchItem);
        tabLayout.addTab(tabMeet);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param) {
        // Only code 120 is handled, and any other code is ignored.
        switch (param.code) {
            case 120:
                // Asks the refresh layout to refresh itself instead of calling loadOrders
                // directly, so the refresh animation is shown.
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here, since the activity was registered in initViews and would otherwise go
        // on receiving events after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public static void start(Activity activity, String planHashmap) {
        // The extra key must match the one initViews reads, or planInfo stays unset.
        Intent intent = new Intent(activity, OrderListActivity.class);
        intent.putExtra("planHashMap", planHashmap);
        activity.startActivity(intent);
    }

    @Override
    public void onKeyBoardClick() {
        // A search key press counts as a refresh, so loadOrders reads the box text and the list
        // restarts from the layout's start offset.
        mRefreshLayout.setIsRefresh(true);
        loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
    }
}
