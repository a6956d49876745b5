/*
 * Shows a paged, filterable list of transport plans and lets users with certain roles cancel,
 * complete or reactivate a plan. Four status tabs, a creation-time spinner and a search box each
 * lead to loadPlans, which builds one query from the selected tab position, the search text and
 * startDate and posts it. Results replace planList on a refresh or extend it on load-more, and the
 * adapter is then notified. A status change posts an upsert, then broadcasts ValueParam 114 over
 * EventBus, which this activity also receives to refresh itself. initView must run before initData
 * and initListener, since it creates the list, adapter and timeOptions they use.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.QRAllotCoodActivity;
import com.dorravio.app.businss_wuliu.activity.source.PublicHuoyuanActivity;
import com.dorravio.app.businss_wuliu.adapter2.TransplanAdapter;
import com.dorravio.app.businss_wuliu.view.MySpinner;
import com.dorravio.app.businss_wuliu.view.ShareDialog;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.view.SlideRecyclerView;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运输计划
 */
public class TransportPlanActivity extends BaseActivity implements MySpinner.OnSelectListener, CommonEditext.OnKeyBoardClickListener {

    /**
     * Its right button opens the create-plan screen, wired in initListener.
     */
    @BindView(R.id.toolbar_plan)
    CommonToolbar commonToolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rcy_transportlist)
    SlideRecyclerView mRecyclerView;

    LinearLayoutManager layoutManager;
    TransplanAdapter adapter;
    /**
     * loadPlans clears and fills this same list in place and then notifies the adapter that was
     * built on it in initView.
     */
    ArrayList<TypedMap<String, Object>> planList;
    /**
     * Picks the creation-time window; this activity is its listener, so each choice arrives in
     * onSelect.
     */
    @BindView(R.id.sp_rightmoney_mainf)
    MySpinner timeSelect;
    @BindView(R.id.et_search)
    CommonEditext etSearch;
    /**
     * These labels must match the case strings in onSelect exactly, because onSelect switches on
     * the label text; a label with no case leaves startDate unchanged.
     */
    List<String> timeOptions;
    /**
     * Empty means no creation-time filter; onSelect sets it to the start of the chosen window, and
     * "全部" empties it again.
     */
    String startDate = "";
    /**
     * Set in initView and updated to the current time each time loadPlans applies the date range,
     * so the range always ends at the moment of the request.
     */
    String endDate = "";
    ShareDialog loadingDialog;

    /**
     * Tabs are added with tags 1 to 4 in this order, so each tag is its position plus one;
     * onTabSelected relies on that to turn a tag back into the status argument of loadPlans.
     */
    @Override
    public void initData() {
        addTab("全部", 1);
        addTab("派车中", 2);
        addTab("已完成", 3);
        addTab("已取消", 4);

        timeOptions.add("今天");
        timeOptions.add("近7天");
        timeOptions.add("近30天");
        timeOptions.add("最近一年");
        timeOptions.add("全部");
        timeSelect.setItems(timeOptions);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transport_plan;
    }

    /**
     * Creates the list, adapter and timeOptions that initData and initListener use, so it has to
     * run before them.
     */
    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);

        // Paired with the unregister in onDestroy; without it the code-114 refresh posted after a
        // status change would never reach Event.
        EventBus.getDefault().register(this);
        etSearch.setOnKeyBoardClickListener(this);
        endDate = DateUtils.currentDateTime();
        timeOptions = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        planList = new ArrayList<>();  //计划集合数据
        adapter = new TransplanAdapter(this, planList);
        mRecyclerView.setAdapter(adapter);

        loadingDialog = new ShareDialog(this).disableOutsideCancel();
    }

    /**
     * Reloads the current tab from the layout's start offset in refresh mode, so the results
     * replace the rows instead of being appended.
     */
    @OnClick({R.id.imageView1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView1:
                mRefreshLayout.setIsRefresh(true);
                loadPlans(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
        }
    }

    /**
     * Wires the adapter actions, the create button, the tabs and refresh/load-more, then opens the
     * tab requested by the launching Intent and loads it.
     */
    @Override
    public void initListener() {
        timeSelect.listener = this;
        adapter.setOnItemClickListener(new TransplanAdapter.PlanClickListener() {

            @Override
            public void onItemJsonClick(String json) {
                OrderListActivity.start(TransportPlanActivity.this, json);
            }

            @Override
            public void onStatusClick() {
                mRecyclerView.closeMenu();
            }

            @Override
            public void onDetailClick(int position) {
                PlanDetailActivity.launch(TransportPlanActivity.this, position);
            }

            @Override
            public void onLoadClick(TypedMap<String, Object> item) {
                PublicHuoyuanActivity.startWithPlan(new Gson().toJson(item), TransportPlanActivity.this);
            }

            // Cancels a plan: the item is matched against plan_id_pri and plan_status is set to 3,
            // the value the "已取消" tab filters on.
            @Override
            public void onCloseClick(Object item) {
                // Only roles 2, 11 and 22 may change a plan's status; any other role gets the
                // no-admin toast and no dialog.
                if (UserSession.getRole().equals("2") || UserSession.getRole().equals("11") || UserSession.getRole().equals("22")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(TransportPlanActivity.this, R.style.dialog, "确认要取消计划吗？", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog, boolean confirm) {

                            if (confirm) {
                                QueryBuilder queryBuilder;
                                // Request code 415 is shared by cancel, complete and reactivate;
                                // only the plan_status value differs.
                                queryBuilder = SessionManager.getInstance().newRequest(415, true);
                                try {
                                    queryBuilder.where("plan_id_pri").equal(item).upSert("plan_status").setValue(3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The upsert is sent under the "q" parameter, while list queries
                                // in loadPlans use "par".
                                OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.logistics.example/app/upsert")
                                        .params("q", queryBuilder.getQuery())
                                        .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(TransportPlanActivity.this, true) {

                                            @Override
                                            public void onCodeError(int code, String msg) {
                                                super.onCodeError(code, msg);
                                                showToast(msg);
                                            }

                                            @Override
                                            public void onErrorMessage(String errorMsg) {
                                                super.onErrorMessage(errorMsg);
                                            }

                                            @Override
                                            public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                                super.onEmptyData(response, msg);
                                                showToast("暂无数据");
                                            }

                                            // On success a "plan changed" notice is shown and
                                            // event 114 is posted, which makes Event below refresh
                                            // this list.
                                            @Override
                                            public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                                response.body().getData();
                                                ConfirmDialog changedDialog = new ConfirmDialog(TransportPlanActivity.this, R.style.dialog, "计划已变更", new ConfirmDialog.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm(Dialog dialog, boolean confirm) {

                                                    }
                                                });
                                                changedDialog.title = "提示";
                                                changedDialog.show();
                                                EventBus.getDefault().post(new ValueParam(114));
                                            }
                                        });
                            }
                        }
                    });
                    confirmDialog.title = "提示";
                    confirmDialog.show();
                } else {
                    showToast(getResources().getString(R.string.role_noadmin));
                }
            }

            // Completes a plan with the same confirm-and-upsert flow as cancel, but sets
            // plan_status to 2, the value the "已完成" tab filters on.
            @Override
            public void onSuccessClick(Object item) {
                if (UserSession.getRole().equals("2") || UserSession.getRole().equals("11") || UserSession.getRole().equals("22")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(TransportPlanActivity.this, R.style.dialog, "确认完成计划吗？", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog, boolean confirm) {

                            if (confirm) {
                                QueryBuilder queryBuilder;
                                queryBuilder = SessionManager.getInstance().newRequest(415, true);
                                try {
                                    queryBuilder.where("plan_id_pri").equal(item).upSert("plan_status").setValue(2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.logistics.example/app/upsert")
                                        .params("q", queryBuilder.getQuery())
                                        .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(TransportPlanActivity.this, true) {

                                            @Override
                                            public void onCodeError(int code, String msg) {
                                                super.onCodeError(code, msg);
                                                showToast(msg);
                                            }

                                            @Override
                                            public void onErrorMessage(String errorMsg) {
                                                super.onErrorMessage(errorMsg);
                                            }

                                            @Override
                                            public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                                super.onEmptyData(response, msg);
                                                showToast("暂无数据");
                                            }

                                            @Override
                                            public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                                response.body().getData();
                                                ConfirmDialog changedDialog = new ConfirmDialog(TransportPlanActivity.this, R.style.dialog, "计划已变更", new ConfirmDialog.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm(Dialog dialog, boolean confirm) {

                                                    }
                                                });
                                                changedDialog.title = "提示";
                                                changedDialog.show();
                                                EventBus.getDefault().post(new ValueParam(114));
                                            }
                                        });
                            }
                        }
                    });
                    confirmDialog.title = "提示";
                    confirmDialog.show();
                } else {
                    showToast(getResources().getString(R.string.role_noadmin));
                }
            }

            @Override
            public void onEditClick(int position) {
                CreatPlanActivity.startEditPlan(TransportPlanActivity.this, position);
            }

            @Override
            public void onAddCarClick(TypedMap<String, Object> item) {
                QRAllotCoodActivity.open(TransportPlanActivity.this, new Gson().toJson(item));
            }

            // Reactivates a plan by setting plan_status to 1, which puts it back under the "派车中"
            // tab, whose filter matches status 1 or 0.
            @Override
            public void onAgainCarClick(Object item) {
                if (UserSession.getRole().equals("2") || UserSession.getRole().equals("11") || UserSession.getRole().equals("22")) {
                    // This dialog is built with the one-argument constructor, so its texts and
                    // listener are assigned as fields before show.
                    ConfirmDialog dialog = new ConfirmDialog(TransportPlanActivity.this);
                    dialog.cancelText = "取消";
                    dialog.confirmText = "确定";
                    dialog.message = "确定要重新启用计划吗？";
                    dialog.listener = new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(Dialog dialog, boolean confirm) {
                                    if (confirm){
                                        QueryBuilder queryBuilder;

                                        queryBuilder = SessionManager.getInstance().newRequest(415, true);
                                        try {
                                            queryBuilder.where("plan_id_pri").equal(item).upSert("plan_status").setValue(1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.logistics.example/app/upsert")
                                                .params("q", queryBuilder.getQuery())
                                                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(TransportPlanActivity.this, true) {

                                                    @Override
                                                    public void onCodeError(int code, String msg) {
                                                        super.onCodeError(code, msg);
                                                        showToast(msg);
                                                    }

                                                    @Override
                                                    public void onErrorMessage(String errorMsg) {
                                                        super.onErrorMessage(errorMsg);
                                                    }

                                                    @Override
                                                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                                        super.onEmptyData(response, msg);
                                                        showToast("暂无数据");
                                                    }

                                                    @Override
                                                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                                        response.body().getData();
                                                        ConfirmDialog changedDialog = new ConfirmDialog(TransportPlanActivity.this, R.style.dialog, "计划已变更", new ConfirmDialog.OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm(Dialog dialog, boolean confirm) {

                                                            }
                                                        });
                                                        changedDialog.title = "提示";
                                                        changedDialog.show();
                                                        EventBus.getDefault().post(new ValueParam(114));
                                                    }
                                                });
                                    }
                                }
                            };
                    dialog.show();
                } else {
                    showToast(getResources().getString(R.string.role_noadmin));
                }
            }
        });

        commonToolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreatPlanActivity.startCreatePlan(TransportPlanActivity.this);
            }
        });

        // Each selection recolors the tab's underline and reloads in refresh mode for the status
        // that tab stands for.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//当某个View被选中时回调该方法
                View v = tab.getCustomView().findViewById(R.id.iv_background_line);
                v.setBackgroundResource(R.color.color_628ed2);

                Integer.valueOf(tab.getTag().toString());
                mRefreshLayout.setIsRefresh(true);
                // The cast works because addTab stored an Integer tag. Example: the "已完成" tab has
                // tag 3, so status 2 is passed and the query requires plan_status = 2.
                switch ((int) tab.getTag()) {
                    case 1:
                        loadPlans(mRefreshLayout.getStart(), 0);
                        break;
                    case 2:
                        loadPlans(mRefreshLayout.getStart(), 1);
                        break;

                    case 3:
                        loadPlans(mRefreshLayout.getStart(), 2);
                        break;

                    case 4:
                        loadPlans(mRefreshLayout.getStart(), 3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//当某个View从选中变成没有选中时回调该方法
                // Clears the underline on the tab being left, so only the selected tab shows the
                // colored line.
                View v = tab.getCustomView().findViewById(R.id.iv_background_line);
                v.setBackgroundResource(R.color.white);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//当某个View被再次点中时回调该方法
                View v = tab.getCustomView().findViewById(R.id.iv_background_line);
                v.setBackgroundResource(R.color.color_628ed2);
            }
        });

        // The extra defaults to 0, the first tab. Since position equals tag minus one, passing the
        // position gives the same status as the tag mapping in onTabSelected.
        tabLayout.getTabAt(getIntent().getIntExtra("tabindex", 0)).select();
        loadPlans(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());

        // Both gestures call loadPlans with the offset the layout supplies; the layout's refresh
        // flag, not this listener, decides whether the callbacks clear planList first.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                loadPlans(start, tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onLoadMore(int start) {
                loadPlans(start, tabLayout.getSelectedTabPosition());
            }
        });
    }

    /**
     * Queries one page of plans for the current user's group with always_use_flag 0, sorted on
     * plan_id_pri with -1. Status 0 adds no status condition; 1, 2 and 3 add the conditions below.
     * Each response is merged into planList according to the layout's refresh flag.
     */
    private void loadPlans(int start, int status) {
        QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(423, true);
        try {
            // Integer.valueOf throws NumberFormatException on a non-numeric group id, which lands
            // in the catch below.
            queryBuilder.where("group_id_ref").equal(Integer.valueOf(UserSession.getGroupId()))
                    .and("plan_id_pri").setSort(-1)
                    .and("always_use_flag").equal(0);
            // andPart and endPart group the OR, so status 1 matches plans whose plan_status is 1
            // or 0 while the other conditions still apply.
            if (status == 1) queryBuilder.andPart("plan_status").equal(1).or("plan_status").equal(0).endPart();
            if (status == 2) queryBuilder.and("plan_status").equal(2);
            if (status == 3) queryBuilder.and("plan_status").equal(3);
            // The search text becomes a like condition on plan_name. It stays in the field, so
            // later refresh or load-more pages keep the name filter.
            if (!ViewTextExtractor.getText2(etSearch.getEtSearch()).isEmpty()) {
                queryBuilder.and("plan_name").like(ViewTextExtractor.getText2(etSearch.getEtSearch()));
            }
            // The creation-time range is applied only when startDate is set. It runs from
            // startDate to the current time.
            if (!startDate.isEmpty()) {
                endDate = DateUtils.currentDateTime();
                queryBuilder.and("plan_create_time").lgt(startDate).and("plan_create_time").rgt(endDate);
            }
            // Pages are 10 rows long; start comes from the caller, which takes it from the refresh
            // layout.
            queryBuilder.setStart(start).setLength(10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.logistics.example/app/query")
                .params("par", queryBuilder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(TransportPlanActivity.this, true) {
                    // A server error code shows its message, stops the refresh indicator and shows
                    // the empty layout; planList is left as it was.
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showEmptyLayout();
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        super.onErrorMessage(errorMsg);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showErrorLayout();
                    }

                    // Load-more is disabled here. The list is cleared only in refresh mode, so an
                    // empty load-more page keeps the rows already shown.
                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                        super.onEmptyData(response, msg);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.setNoMoreData(true);
                        if (mRefreshLayout.getIsRefresh())
                            planList.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // Example: a refresh returning 10 rows clears the list, which then holds those
                    // 10; a later load-more returning none keeps the 10, disables load-more and
                    // shows the no-more-data toast.
                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                        mRefreshLayout.finishRefresh();
                        statusLayout.showSuccessLayout();
                        List<TypedMap<String, Object>> data = response.body().getData();
                        if (mRefreshLayout.getIsRefresh())
                            planList.clear();
                        if (data != null && data.size() > 0) {
                            planList.addAll(data);
                        } else {
                            mRefreshLayout.setNoMoreData(true);
                            showToast("没有更多数据了");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Each tab gets a custom view from tabitem_latout holding its title; the tab listener reads
     * the underline view and the Integer tag from it.
     */
    private void addTab(String name, int id) {
        TabLayout.Tab e = tabLayout.newTab();

        View tabItemlayout = getLayoutInflater().inflate(R.layout.tabitem_latout, null);

        TextView tvRedDot = tabItemlayout.findViewById(R.id.tv_title_tab);
        tvRedDot.setText(name);
        e.setTag(id);
        e.setCustomView(tabItemlayout);
        tabLayout.addTab(e);
    }

    /**
     * Runs on the main thread and reacts only to code 114, which the status-change callbacks post;
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam code) {
        if (code.code == 114) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Unregisters from EventBus to match the register in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * tabindex must be a tab position from 0 to 3; initListener reads it to pick the first tab
     * shown and loaded.
     */
    public static void launch(Activity activity, int tabindex) {
        Intent intent = new Intent(activity, TransportPlanActivity.class);
        intent.putExtra("tabindex", tabindex);
        activity.startActivity(intent);
    }

    /**
     * Sets startDate to the start of the chosen window and reloads in refresh mode. Each offset is
     * days × 86,400,000 ms: 7 days is 604,800,000 and 30 days is 2,592,000,000. "最近一年" uses 365
     * days, which is 31,536,000,000.
     */
    @Override
    public void onSelect(String item) {
        switch (item) {
            case "今天":
                // Today starts at local midnight.
                startDate = DateUtils.formatDate(new Date()) + " 00:00:00";
                break;
            case "近7天":
                startDate = DateUtils.formatDateTime(new Date().getTime() - 604800000L);
                break;
            case "近30天":
                startDate = DateUtils.formatDateTime(new Date().getTime() - 2592000000L);
                break;
            case "最近一年":
                startDate = DateUtils.formatDateTime(new Date().getTime() - 31536000000L);
                break;
            case "全部":
                startDate = "";
                break;
        }
        mRefreshLayout.setIsRefresh(true);
        loadPlans(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
    }

    /**
     * Submitting the search reloads the current tab in refresh mode, so loadPlans picks up the
     * search text as a plan_name filter.
     */
    @Override
    public void onKeyBoardClick() {
        mRefreshLayout.setIsRefresh(true);
        loadPlans(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }
}
