/*
 * Shows the current group's fleets as a paged, searchable list, opens a fleet's details on tap and
 * deletes a fleet with no cars on long press. initData builds the list, the adapter and the item
 * handlers, then fires the first loadData; initListener connects pull-to-refresh and load-more to
 * loadData; onKeyBoardClick starts a filtered reload from offset 0. Every page lands in the shared
 * fleets list that the adapter reads, and each load callback checks the refresh layout's refresh
 * flag to decide whether to replace or append. A retry from the error layout goes out on EventBus
 * and comes back into Event, which reloads the first page with the current keyword.
 */
package com.dorravio.app.businss_wuliu.fragment.motorcade;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.motorcade.CarGroupDetailsActivity;
import com.dorravio.app.businss_wuliu.adapter.CarGroupManageAdapter;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.FleetBinding;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the search box's keyboard listener, so the keyboard action key starts a name search
 * through onKeyBoardClick.
 */
public class CarGroupFragment extends BaseFragment implements CommonEditext.OnKeyBoardClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the three view
     * fields below are null outside that span.
     */
    Unbinder unbinder3;
    @BindView(R.id.lv_car_group_manage)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_store)
    CommonEditext etSearchStore;
    @BindView(R.id.refresh_attention)
    MySmartRefreshLayout mRefreshLayout;

    LinearLayoutManager layoutManager;
    /**
     * Backing list shared with the adapter by reference: loads and deletes change it in place and
     * then notify the adapter, and click positions index straight into it.
     */
    List<FleetBinding> fleets;
    CarGroupManageAdapter adapter;
    /**
     * Active name filter, where empty means no filter; load-more reuses it and pull-to-refresh
     * resets it.
     */
    String searchKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.car_group_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        // Subscribed until onDestroyView, so Event only fires while the bound views exist.
        EventBus.getDefault().register(this);
        // The status layout wraps the RecyclerView, so the callbacks in loadData can switch it
        // between the empty, error and success views.
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        fleets = new ArrayList<>();
        etSearchStore.setOnKeyBoardClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter is handed this same fleets instance, so the list must exist before the
        // adapter is built and before any load tries to fill it.
        adapter = new CarGroupManageAdapter(getActivity(), fleets);
        mRecyclerView.setAdapter(adapter);
        // The first load uses the refresh layout's current start and the empty keyword, so it
        // fetches the unfiltered list.
        loadData(mRefreshLayout.getStart(), searchKeyword);
        adapter.setOnItemClickListener(new CarGroupManageAdapter.CarGroupItemListener() {
            @Override
            public void onItemClick(final int position) {
                Intent intent = new Intent(getActivity(), CarGroupDetailsActivity.class);
                // The details screen receives the fleet's id and name as the extras fleet_id and
                // fleet_name.
                intent.putExtra("fleet_id", fleets.get(position).getFleet_id());
                intent.putExtra("fleet_name", fleets.get(position).getFleet_name());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(final int position) {
                // A long press only asks for confirmation; nothing is sent until the user
                // confirms.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.dialog, "是否删除该车队？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // A fleet whose car count is not 0 is not deleted; a second dialog
                            // offers to open its details screen instead.
                            if (fleets.get(position).getCars() != 0) {
                                // The fleet still has cars: offer to open its details to unbind them first
                                ConfirmDialog deleteCarGroup = new
                                        ConfirmDialog(getActivity(), R.style.dialog, "请先解绑该车队的车辆！", new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            Intent intent = new Intent(getActivity(), CarGroupDetailsActivity.class);
                                            intent.putExtra("fleet_id", fleets.get(position).getFleet_id());
                                            intent.putExtra("fleet_name", fleets.get(position).getFleet_name());
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                // The second dialog relabels its confirm button and title before
                                // showing; its confirm opens the same details screen as a tap
                                // does.
                                deleteCarGroup.confirmText = "去解绑";
                                deleteCarGroup.title = "提示";
                                deleteCarGroup.show();
                            } else {
                                FleetBinding fleet = fleets.get(position);
                                if (fleet == null) {
                                    showToast("删除失败！");
                                } else {
                                    // If building the query throws, the stack trace is printed and
                                    // the post below is still sent with whatever json holds.
                                    String json = "";
                                    // Primary key for request 286: key 1 holds the fleet id, and
                                    // keys 11 and 13 hold the group and user ids from
                                    // AppConfig.settings.
                                    Map<Integer, Object> pk = new HashMap<>();
                                    pk.put(1, fleet.getFleet_id());
                                    pk.put(11, AppConfig.settings.getGroupId());
                                    pk.put(13, AppConfig.settings.getUserId());
                                    try {
                                        // Builds an upsert that sets delete_flag to 0 on the row
                                        // matched by pk.
                                        json = SessionManager.getInstance().newRequest(286, true)
                                                .where("pk").equal(pk).upSert("delete_flag").setValue(0).getQuery();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<Object>>post("https://app.logistics.example/app/upsert").params("q", json))
                                            .execute(new StatusCallback<ApiResponse2<Object>>(getActivity(), true) {

                                                @Override
                                                public void onCodeError(int code, String msg) {
                                                    super.onCodeError(code, msg);
                                                    showToast(msg);
                                                }

                                                @Override
                                                public void onErrorMessage(String msg) {
                                                    super.onErrorMessage(msg);
                                                    showToast(msg);
                                                }

                                                @Override
                                                public void onListData(Response<ApiResponse2<Object>> e, String message) {
                                                    showToast("删除成功");
                                                    // On success the row is removed locally by the
                                                    // position captured at long-press time, with no
                                                    // reload from the server.
                                                    fleets.remove(position);
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                }
                            }
                            // The first dialog is dismissed on either branch, so it also closes
                            // while the unbind prompt stays open.
                            dialog.dismiss();
                        }
                    }
                });
                confirmDialog.title = "提示";
                confirmDialog.show();

            }
        });
        etSearchStore.getEtSearch().setHint("请输入要搜索的车队名称");

    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                // Pull-to-refresh drops any search filter and empties the box, so it always
                // reloads the unfiltered list.
                searchKeyword = "";
                etSearchStore.getEtSearch().getText().clear();
                loadData(start, searchKeyword);
            }

            @Override
            public void onLoadMore(int start) {
                // Load-more keeps the active keyword, so later pages follow the same filter as the
                // first one.
                loadData(start, searchKeyword);
            }
        });
    }

    /**
     * Builds request 292 for the fleets of the group in AppConfig.settings, ordered by fleet_id
     * with sort -1, passing start through with a length of 10; a non-empty key adds a like match
     * on fleet_name. The callbacks then merge the response into fleets according to the refresh
     * layout's refresh flag.
     */
    private void loadData(int start, String key) {
        String json = "";
        try {
            if (!TextUtils.isEmpty(key)) {
                json = SessionManager.getInstance().newRequest(292, true)
                        .where("group_id").equal(AppConfig.settings.getGroupId()).and("fleet_name").like(key).and("fleet_id").setSort(-1).setStart(start).setLength(10).getQuery();
            } else {
                json = SessionManager.getInstance().newRequest(292, true)
                        .where("group_id").equal(AppConfig.settings.getGroupId()).and("fleet_id").setSort(-1).setStart(start).setLength(10).getQuery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<List<FleetBinding>>>post("https://app.logistics.example/app/query").params("q", json))
                .execute(new StatusCallback<ApiResponse2<List<FleetBinding>>>(getActivity(), true) {
                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                        // A server error code shows a toast and the empty layout, not the error
                        // layout, and leaves fleets unchanged.
                        statusLayoutManager.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                        // A failure reported through onErrorMessage shows the error layout with no
                        // toast.
                        statusLayoutManager.showErrorLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<FleetBinding>>> e, String msg) {
                        // The adapter is notified only in the refresh branch, because only that
                        // branch changes fleets.
                        super.onEmptyData(e, msg);
                        // An empty result clears the list only on refresh; an empty later page
                        // keeps the rows already shown.
                        if (mRefreshLayout.getIsRefresh()) {
                            statusLayoutManager.showEmptyLayout();
                            fleets.clear();
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<FleetBinding>>> e, String message) {
                        // Null data leaves the list and the status layout as they were and shows
                        // only a toast.
                        if (e.body().getData() != null) {
                            if (mRefreshLayout.getIsRefresh()) {
                                // Refresh replaces the rows and load-more appends them: with 10
                                // rows shown, a load-more that returns 10 more leaves fleets
                                // holding 20.
                                fleets.clear();
                            }
                            fleets.addAll(e.body().getData());
                            adapter.notifyDataSetChanged();
                            statusLayoutManager.showSuccessLayout();
                            mRefreshLayout.finishRefresh();
                            // Posts the server total wrapped in a ValueParam, whose code is then
                            // 110.
                            EventBus.getDefault().post(new ValueParam(Integer.valueOf(e.body().getTotal())));
                        } else {
                            showToast("没有更多数据了");
                        }
                    }

                });
    }

    @Override
    public void onErrorRetry(View view) {
        super.onErrorRetry(view);
        // Retry does not call loadData directly: it posts code 107 on EventBus, and Event, on the
        // main thread, reloads the first page.
        EventBus.getDefault().post(new ValueParam(107));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam event) {
        if (event.code == 107) {
            // Resetting start to 0 and setting the refresh flag makes onListData or onEmptyData
            // replace the rows rather than append to them.
            mRefreshLayout.setStart(0);
            mRefreshLayout.setIsRefresh(true);
            loadData(mRefreshLayout.getStart(), searchKeyword);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view; initData and the listeners
        // dereference them, so they must be bound before either runs.
        unbinder3 = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initData, so Event stops running before unbind clears the
        // views it touches.
        EventBus.getDefault().unregister(this);
        unbinder3.unbind();
    }

    @Override
    public void onKeyBoardClick() {
        // Blank input only shows a toast; any other text becomes searchKeyword for a first-page
        // reload, so load-more after a search stays filtered.
        if (!TextUtils.isEmpty(ViewTextExtractor.getText2(etSearchStore.getEtSearch()))) {
            mRefreshLayout.setStart(0);
            mRefreshLayout.setIsRefresh(true);
            searchKeyword = ViewTextExtractor.getText2(etSearchStore.getEtSearch());
            loadData(mRefreshLayout.getStart(), searchKeyword);
        } else {
            showToast("请输入车队名称");
        }
    }
}
