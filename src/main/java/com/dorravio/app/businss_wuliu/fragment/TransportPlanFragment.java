/*
 * Shows a paged list of transport plans for the user's group, with header counts of matching plans
 * and of trucks by status, and lets the user act on a plan, including three actions that set its
 * plan_status to 3, 2 or 1. onPriceSelected fetches ten plans per request into planList; the
 * refresh layout drives it through refresh and load-more. resetState fetches grouped truck counts
 * into two header labels. Each status-changing action sends an upsert and, on success, posts
 * ValueParam(114). Event turns that post into autoRefresh, so the list and counts are reloaded.
 * EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.QRAllotCoodActivity;
import com.dorravio.app.businss_wuliu.activity.carry.AllOrderListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.CreatPlanActivity;
import com.dorravio.app.businss_wuliu.activity.carry.OrderListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.PlanDetailActivity;
import com.dorravio.app.businss_wuliu.activity.carry.TransportPlanActivity;
import com.dorravio.app.businss_wuliu.activity.source.HuoyuanListActivity;
import com.dorravio.app.businss_wuliu.activity.source.PublicHuoyuanActivity;
import com.dorravio.app.businss_wuliu.adapter2.TransplanAdapter;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.view.SlideRecyclerView;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransportPlanFragment extends BaseFragment {

    @BindView(R.id.rcy_transportlist)
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    /**
     * Shows the server's total of matching plans, set in onPriceSelected's success callback.
     */
    @BindView(R.id.tv_planingnum_patch)
    TextView mTvPlanNum;
    /**
     * Filled from the TRUCK_STATUS 1 count in resetState.
     */
    @BindView(R.id.tv_sendingnum_patch)
    TextView mTvSendNum;
    /**
     * Filled from the TRUCK_STATUS 2 count in resetState.
     */
    @BindView(R.id.tv_freecarnum_patch)
    TextView mTvFreeNum;

    /**
     * Built in initView over planList. initListener attaches the item handlers to it, so
     * initListener has to run after initView or adapter is still null.
     */
    TransplanAdapter adapter;

    /**
     * Rows loaded so far: appended by load-more and cleared only when the refresh layout reports a
     * refresh. Every change in the list callbacks is followed by adapter.notifyDataSetChanged().
     */
    ArrayList<TypedMap<String, Object>> planList;
    LinearLayoutManager layoutManager;

    @Override
    public final void initData() {
        // Loads the first page from the refresh layout's current start offset, then the truck
        // counts. Both requests are asynchronous, so either reply may arrive first.
        onPriceSelected(mRefreshLayout.getStart());
        resetState();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_transport_plan;
    }

    @Override
    public final void initView() {

        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        // Registration must come before any ValueParam(114) post for Event to fire; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        planList = new ArrayList<>();
        adapter = new TransplanAdapter(getActivity(), planList);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public final void initListener() {
        // Refresh reloads the truck counts and the list from the offset the layout passes.
        // Load-more requests only the next list page, so the header truck counts keep their
        // previous values.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public final void onRefresh(int start) {
                resetState();
                onPriceSelected(start);
            }

            @Override
            public final void onLoadMore(int start) {
                onPriceSelected(start);
            }
        });
        adapter.setOnItemClickListener(new TransplanAdapter.PlanClickListener() {
            @Override
            public final void onItemJsonClick(String planId) {
                // The plan id from the row is handed straight to the order list screen.
                OrderListActivity.start(getActivity(), planId);
            }

            @Override
            public final void onStatusClick() {
                mRecyclerView.closeMenu();
            }

            @Override
            public final void onDetailClick(int pos) {
                // Detail and edit screens receive the row position rather than the plan id.
                PlanDetailActivity.launch(getActivity(), pos);
            }

            @Override
            public final void onEditClick(int pos) {
                CreatPlanActivity.startEditPlan(getActivity(), pos);
            }

            @Override
            public final void onCloseClick(final Object planId) {
                // Nothing is sent unless the dialog reports confirm as true. On confirmation, the
                // row whose plan_id_pri equals planId gets plan_status 3.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.dialog, "确认要取消计划吗？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public final void onConfirm(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            QueryBuilder builder = SessionManager.getInstance().newRequest(415, true);
                            try {
                                // An exception while building the condition is printed and
                                // execution continues to the request below.
                                builder.where("plan_id_pri").equal(planId).upSert("plan_status").setValue(3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The upsert query goes in the q parameter, while the plan list query
                            // uses par.
                            com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) OkGo.post("https://app.logistics.example/app/upsert").params("q", builder.getQuery());
                            request.execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                                @Override
                                public final void onCodeError(int code, String msg) {
                                    super.onCodeError(code, msg);
                                    showToast(msg);
                                }

                                @Override
                                public final void onErrorMessage(String firstFailedMsg) {
                                    super.onErrorMessage(firstFailedMsg);
                                }

                                @Override
                                public final void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                    // An empty reply only toasts the no-data message and posts no
                                    // refresh event, so the list is not reloaded.
                                    super.onEmptyData(response, msg);
                                    showToast("暂无数据");
                                }

                                @Override
                                public final void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                    response.body().getData();
                                    ConfirmDialog confimDailog2 = new ConfirmDialog(getActivity(), R.style.dialog, "计划已变更", new ConfirmDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog, boolean confirm) {

                                        }
                                    });
                                    confimDailog2.title = "提示";
                                    confimDailog2.show();
                                    // Event picks this up and triggers autoRefresh. A plan now at
                                    // status 3 no longer matches the list filter (plan_status 1 or
                                    // 0), so it drops out after the reload.
                                    EventBus.getDefault().post(new ValueParam(114));

                                }
                            });
                        }
                    }
                });
                confirmDialog.title = "提示";
                confirmDialog.show();
            }

            // Builds the same request as onCloseClick with plan_status 2, but only for the role
            // ids checked below. Any other role gets the role_noadmin string as a toast and no
            // dialog.
            @Override
            public final void onSuccessClick(final Object planId) {
                // only these roles may complete a plan
                if (UserSession.getRoleId().equals("2") || UserSession.getRoleId().equals("11")
                        || UserSession.getRoleId().equals("22")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.dialog, "确认完成计划吗？", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public final void onConfirm(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                QueryBuilder builder = SessionManager.getInstance().newRequest(415, true);
                                try {
                                    builder.where("plan_id_pri").equal(planId).upSert("plan_status").setValue(2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) OkGo.post("https://app.logistics.example/app/upsert").params("q", builder.getQuery());
                                request.execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                                    @Override
                                    public final void onCodeError(int code, String msg) {
                                        super.onCodeError(code, msg);
                                        showToast(msg);
                                    }

                                    @Override
                                    public final void onErrorMessage(String firstFailedMsg) {
                                        super.onErrorMessage(firstFailedMsg);
                                    }

                                    @Override
                                    public final void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                        super.onEmptyData(response, msg);
                                        showToast("暂无数据");
                                    }

                                    @Override
                                    public final void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                        response.body().getData();
                                        ConfirmDialog confimDailog2 = new ConfirmDialog(getActivity(), R.style.dialog, "计划已变更", new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog, boolean confirm) {

                                            }
                                        });
                                        confimDailog2.title = "提示";
                                        confimDailog2.show();
                                        // With status 2 the plan also fails the list filter of 1
                                        // or 0, so the refresh triggered here removes it from the
                                        // list.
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
            public final void onLoadClick(TypedMap<String, Object> item) {
                // The whole row map is serialised with Gson and passed on as a JSON string.
                PublicHuoyuanActivity.startWithPlan(new Gson().toJson(item), getActivity());
            }

            @Override
            public final void onAddCarClick(TypedMap<String, Object> item) {
                // Same JSON hand-off as onLoadClick, to the QR allot screen.
                QRAllotCoodActivity.open(getActivity(), new Gson().toJson(item));
            }

            @Override
            public final void onAgainCarClick(final Object planId) {
                // only these roles may re-enable a plan
                if (UserSession.getRoleId().equals("2") || UserSession.getRoleId().equals("11")
                        || UserSession.getRoleId().equals("22")) {
                    // Unlike the other two actions, this dialog uses the one-argument constructor,
                    // and its texts and listener are assigned as fields before show().
                    ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.cancelText = "取消";
                    dialog.confirmText = "确定";
                    dialog.message = "确定要重新启用计划吗？";
                    dialog.listener = new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                QueryBuilder builder = SessionManager.getInstance().newRequest(415, true);
                                try {
                                    // Status 1 is one of the two values the list query accepts, so
                                    // the plan stays visible after the refresh that follows
                                    // success.
                                    builder.where("plan_id_pri").equal(planId).upSert("plan_status").setValue(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) OkGo.post("https://app.logistics.example/app/upsert").params("q", builder.getQuery());
                                request.execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                                    @Override
                                    public final void onCodeError(int code, String msg) {
                                        super.onCodeError(code, msg);
                                        showToast(msg);
                                    }

                                    @Override
                                    public final void onErrorMessage(String firstFailedMsg) {
                                        super.onErrorMessage(firstFailedMsg);
                                    }

                                    @Override
                                    public final void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                        super.onEmptyData(response, msg);
                                        showToast("暂无数据");
                                    }

                                    @Override
                                    public final void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                        response.body().getData();
                                        ConfirmDialog confimDailog2 = new ConfirmDialog(getActivity(), R.style.dialog, "计划已变更", new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog, boolean confirm) {

                                            }
                                        });
                                        confimDailog2.title = "提示";
                                        confimDailog2.show();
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
    }

    @OnClick({R.id.tv_planmanage, R.id.tv_ordercar, R.id.tv_ordermanage,
            R.id.tv_pubgoods, R.id.rl_planmore_patch})
    public void onViewClicked(View view) {
        // tv_planmanage and rl_planmore_patch both open TransportPlanActivity with 0, while
        // tv_ordercar opens it with 1. Ids outside the switch fall through and do nothing.
        switch (view.getId()) {
            case R.id.tv_planmanage:
                TransportPlanActivity.launch(getActivity(), 0);
                break;
            case R.id.tv_ordercar:
                TransportPlanActivity.launch(getActivity(), 1);
                break;
            case R.id.tv_ordermanage:
                AllOrderListActivity.start(getActivity());
                break;
            case R.id.tv_pubgoods: //发布货源
                HuoyuanListActivity.start(getActivity());
                break;
            case R.id.rl_planmore_patch:
                TransportPlanActivity.launch(getActivity(), 0);
                break;
        }
    }

    private void onPriceSelected(final int start) {
        // The request fetches one page of plans at offset start. It matches the user's group,
        // always_use_flag 0 and plan_status 1 or 0, sorts on plan_id_pri with -1, and uses length
        // 10. Example: onLoadMore(20) sends setStart(20).setLength(10). The callbacks use
        // mRefreshLayout.getIsRefresh() to decide whether the reply replaces planList or extends
        // it.
        QueryBuilder builder = SessionManager.getInstance().newRequest(423, true);
        try {
            builder.where("group_id_ref").equal(UserSession.getGroupId())
                    .and("plan_id_pri").setSort(-1)
                    .and("always_use_flag").equal(0);
            // The andPart/endPart pair brackets the two plan_status alternatives, so the or joins
            // only those two values.
            builder.andPart("plan_status").equal(1).or("plan_status").equal(0).endPart();
            builder.setStart(start).setLength(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) OkGo.post("https://app.logistics.example/app/query").params("par", builder.getQuery());
        request.execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
            @Override
            public final void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                showToast(msg);
                // Each of the four callbacks ends the refresh state, so the indicator stops
                // whatever the outcome.
                mRefreshLayout.finishRefresh();
                // A server error shows the empty state, while a transport failure in onErrorMessage
                // shows the error state.
                statusLayoutManager.showEmptyLayout();
            }

            @Override
            public final void onErrorMessage(String firstFailedMsg) {
                super.onErrorMessage(firstFailedMsg);
                mRefreshLayout.finishRefresh();
                statusLayoutManager.showErrorLayout();
            }

            @Override
            public final void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                // An empty reply always disables further load-more. Old rows are cleared only on a
                // refresh; on load-more they stay in planList even though the empty layout is
                // shown.
                super.onEmptyData(response, msg);
                mRefreshLayout.finishRefresh();
                statusLayoutManager.showEmptyLayout();
                showToast("暂无数据");
                mRefreshLayout.setNoMoreData(true);
                if (mRefreshLayout.getIsRefresh()) {
                    planList.clear();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                mRefreshLayout.finishRefresh();
                statusLayoutManager.showSuccessLayout();
                // The label uses the server's total rather than planList.size(). Example: with a
                // total of 35, the first page holds 10 rows while the label reads 35.
                mTvPlanNum.setText(response.body().getTotal() + "");
                List<TypedMap<String, Object>> models = response.body().getData();
                if (mRefreshLayout.getIsRefresh()) {
                    planList.clear();
                }
                // A null or empty page, such as one past the last row, stops load-more and keeps
                // the rows already shown.
                if (models != null && models.size() > 0) {
                    planList.addAll(models);
                } else {
                    mRefreshLayout.setNoMoreData(true);
                    showToast("没有更多数据了");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void resetState() {
        // These table names are passed unchanged to delTab for the count query.
        String[] delTabs = {"bdt_custom_car", "sys_group", "bdt_group_fleet", "dim_car_binding", "bdt_custom_card", "dim_auth_status", "dim_car_type", "dim_car_brand"};
        // Counts the group's trucks with DELETE_FLAG 1, grouped by TRUCK_STATUS, with offset 0 and
        // length -1.
        QueryBuilder builder = SessionManager.getInstance().newRequest(284, true);
        try {
            builder.where("GROUP_ID").equal(UserSession.getGroupId())
                    .and("DELETE_FLAG").equal(1)
                    .delTab(delTabs).group("TRUCK_STATUS").count().setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) OkGo.post("https://app.logistics.example/app/query").params("q", builder.getQuery());
        // Unlike the list and upsert requests, this callback is created with false as its second
        // argument.
        request.execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), false) {
            @Override
            public final void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                showToast(msg);
            }

            @Override
            public final void onErrorMessage(String firstFailedMsg) {
                super.onErrorMessage(firstFailedMsg);
            }

            @Override
            public final void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                // An empty reply leaves both truck labels as they were.
                super.onEmptyData(response, msg);
            }

            @Override
            public final void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                List<TypedMap<String, Object>> models = response.body().getData();
                // Each grouped row carries its TRUCK_STATUS and its count under $COUNT. Rows with
                // other statuses are ignored, and a status missing from the reply leaves its label
                // unchanged. Example: rows for statuses 1 and 3 update only mTvSendNum.
                for (TypedMap<String, Object> t : models) {
                    if (t.getInteger("TRUCK_STATUS") == 1) {
                        mTvSendNum.setText(t.getAllString("$COUNT"));
                    }
                    if (t.getInteger("TRUCK_STATUS") == 2) {
                        mTvFreeNum.setText(t.getAllString("$COUNT"));
                    }
                }
            }
        });
    }

    // 114 is posted after a plan status change
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam event) {
        if (event.code == 114) {
            // The reload goes through the refresh layout rather than calling onPriceSelected
            // directly.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed fragment receives no more
        // ValueParam events.
        EventBus.getDefault().unregister(this);
    }
}
