/*
 * Lets the user pick, delete or edit a transport plan of the current user's group. start opens the
 * screen for a result; tapping a row turns that row into JSON with Gson and returns it as the
 * "selectplan" extra with RESULT_OK. loadPlans fetches rows ten at a time, starting from the
 * refresh layout's offset, and keeps them in the plans list that it shares with PlanListAdapter.
 * Deleting clears plan_use_flag on the server and then refreshes the list; a ValueParam event with
 * code 114 also triggers a refresh.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.PlanListAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择计划
 *
 */
public class PlanListActivity extends BaseActivity {

    @BindView(R.id.toolbar_plan)
    CommonToolbar toobarSelectcar;
    @BindView(R.id.rcv_planlist)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout_plan)
    MySmartRefreshLayout mRefreshLayout;

    /**
     * The adapter is created in initView, and initListener registers its click listener on it, so
     * initView must have run first.
     */
    PlanListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * The activity owns this list and hands it to the adapter by reference. The list is changed in
     * place and then notifyDataSetChanged is called; it is never replaced.
     */
    List<TypedMap<String, Object>> plans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_list;
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, PlanListActivity.class);
        // The caller gets the selected plan in onActivityResult under this request code.
        context.startActivityForResult(intent, 9889);
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));
        // This registration is paired with unregister in onDestroy. EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);

        plans = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PlanListAdapter(this, plans);
        mRecyclerView.setAdapter(adapter);

        // The first load uses the refresh layout's own start offset, the same source later
        // refreshes take their offset from.
        loadPlans(mRefreshLayout.getStart());
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                // Refresh and load-more both go through loadPlans. Whether rows are replaced or
                // appended is decided later in the callback by getIsRefresh.
                loadPlans(start);
            }

            @Override
            public void onLoadMore(int start) {
                loadPlans(start);
            }
        });

        adapter.setOnItemClickListener(new PlanListAdapter.OnPlanActionListener() {
            @Override
            public void onItemClick(TypedMap<String, Object> bean) {

                Intent intent = new Intent();
                // The whole row map becomes JSON, so the receiving screen gets every column the
                // list query returned.
                intent.putExtra("selectplan", new Gson().toJson(bean));
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onDeleteClick(final Object pk) {
                // Nothing is sent to the server until the user confirms in this dialog.
                ConfirmDialog confirmDialog = new ConfirmDialog(PlanListActivity.this, R.style.dialog, "是否删除该计划？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            QueryBuilder mBuilder = SessionManager.getInstance().newRequest(415, true);
                            try {
                                // Deleting is an upsert that sets plan_use_flag to 0 on the row
                                // with this pk. loadPlans asks only for plan_use_flag equal to 1,
                                // so the plan drops out on the next refresh.
                                mBuilder.where("pk").equal(pk).upSert("plan_use_flag").setValue(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/upsert")
                                    .params("q", mBuilder.getQuery(), new boolean[0])
                                    .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(PlanListActivity.this, true) {
                                        @Override
                                        public void onCodeError(int code, String message) {
                                            super.onCodeError(code, message);
                                            showToast(message);
                                        }

                                        @Override
                                        public void onErrorMessage(String message) {
                                            super.onErrorMessage(message);
                                        }

                                        @Override
                                        public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                                            super.onEmptyData(response, message);
                                            showToast("暂无数据");
                                        }

                                        @Override
                                        public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                                            response.body().getData();
                                            ConfirmDialog confirmDialog = new ConfirmDialog(
                                                    PlanListActivity.this, R.style.dialog, "计划删除成功", new ConfirmDialog.OnConfirmListener() {
                                                @Override
                                                public void onConfirm(Dialog dialog, boolean confirm) {
                                                    // The list refreshes once the success notice is
                                                    // closed, whichever way it is closed, because
                                                    // confirm is not checked here.
                                                    mRefreshLayout.autoRefresh();
                                                }
                                            });
                                            confirmDialog.title = "提示";
                                            confirmDialog.show();
                                        }
                                    });
                        }
                    }
                });
                confirmDialog.title = "提示";
                confirmDialog.show();
            }

            @Override
            public void onEditClick(int id) {
                // Editing happens in CreatPlanActivity. This list reloads when a ValueParam event
                // with code 114 arrives.
                CreatPlanActivity.startEditPlan(PlanListActivity.this, id);
            }
        });
    }


    /**
     * Queries one page of plans where plan_use_flag and always_use_flag are both 1 and
     * group_id_ref matches the logged-in user's group, sorted on plan_id_pri. page is passed as
     * the start value and length fixes the page size at 10.
     */
    private void loadPlans(int page) {
        QueryBuilder m_query;
        int length = 10;
        m_query = SessionManager.getInstance().newRequest(415, true);
        try {
            m_query
                    .where("plan_use_flag").equal(1)
                    .and("group_id_ref").equal(UserSession.getGroupId())// 公司ID
                    .and("plan_id_pri").setSort(-1)
                    .and("always_use_flag").equal(1)
                    .setStart(page)
                    .setLength(length);
        } catch (Exception e) {
            // A failure while building the query is only printed; the post below still runs.
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query")
                .params("q", m_query.getQuery(), new boolean[0])
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {

                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                        // Both failure paths stop the refresh indicator and show BaseActivity's
                        // error layout, leaving plans as it was.
                        mRefreshLayout.finishRefresh();
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        super.onErrorMessage(message);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                        super.onEmptyData(response, message);
                        showToast("暂无数据");
                        // A refresh that finds no plan (the last one was deleted) empties the list.
                        if (mRefreshLayout.getIsRefresh()) {
                            plans.clear();
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {

                        List<TypedMap<String, Object>> orders = response.body().getData();
                        // On refresh the old rows are dropped before new ones are added, so only
                        // the first page remains. On load-more the new page is appended: 10 rows
                        // plus a second page of 10 gives 20.
                        if (mRefreshLayout.getIsRefresh()) {
                            plans.clear();
                        }
                        if (orders != null && orders.size() > 0) {
                            plans.addAll(orders);
                        }
                        // Called even when nothing was added, so a refresh that returned a null
                        // list still clears the screen.
                        adapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                        statusLayout.showSuccessLayout();
                    }

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam vp) {
        // Runs on the main thread because of ThreadMode.MAIN; only code 114 reloads the list and
        // any other code is ignored.
        if (vp.code == 114) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching the closing
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
