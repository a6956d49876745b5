/*
 * Lists the group's drivers in pages of 10 rows, filters them by name from the search box, opens a
 * driver's details on tap and unbinds a driver on long press. initData sets up the shared drivers
 * list, the adapter and the item handlers, then starts the first loadDrivers; initListener
 * connects pull-to-refresh and load-more; onKeyBoardClick reloads from offset 0 with a name
 * filter. Each response is merged into drivers according to the refresh layout's refresh flag. The
 * error layout's retry posts code 109 on EventBus, and Event answers it with a first-page reload.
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
import com.dorravio.app.businss_wuliu.activity.motorcade.DriversDetailsActivity;
import com.dorravio.app.businss_wuliu.adapter.DriverAdapter;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.AppSettings;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverFragment extends BaseFragment implements CommonEditext.OnKeyBoardClickListener {

    /**
     * Holds the ButterKnife binding from onCreateView until onDestroyView; the view fields are
     * null outside that span.
     */
    Unbinder unbinder4;
    @BindView(R.id.lv_driver_manage)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_store)
    CommonEditext etSearchStore;
    @BindView(R.id.refresh_attention)
    MySmartRefreshLayout mRefreshLayout;
    LinearLayoutManager layoutManager;
    /**
     * Shared by reference with DriverAdapter; loads and deletes change it in place, and click
     * positions index straight into it.
     */
    List<DriverCarInfo> drivers;
    DriverAdapter adapter;
    /**
     * Active name filter, where empty means no filter; load-more reuses it and pull-to-refresh
     * resets it.
     */
    String searchKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.driver_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        // Subscribed until onDestroyView, so Event only fires while the bound views exist.
        EventBus.getDefault().register(this);
        drivers = new ArrayList<>();
        // Empties any text left in the box so that it matches the empty searchKeyword used by the
        // first load.
        etSearchStore.getEtSearch().getText().clear();
        etSearchStore.setOnKeyBoardClickListener(this);
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter is handed this same drivers instance, so the list is created first.
        adapter = new DriverAdapter(getActivity(), drivers);
        mRecyclerView.setAdapter(adapter);
        // The first load fetches the unfiltered list from the refresh layout's current start.
        loadDrivers(mRefreshLayout.getStart(), searchKeyword);
        adapter.setOnItemClickListener(new DriverAdapter.OnDriverClickListener() {

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DriversDetailsActivity.class);
                // Passes the whole row as a Serializable extra, so the cast throws unless
                // DriverCarInfo implements Serializable.
                intent.putExtra("car_info", (Serializable) drivers.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(final int position) {
                // A long press only asks for confirmation; nothing is sent until the user
                // confirms.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.dialog, "是否删除该驾驶员？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            String json = "";
                            try {
                                SessionManager sessionManager = SessionManager.getInstance();
                                // The row's pk is held as a JSON string and parsed into a Map for
                                // the where clause. The upsert sets bind_status and delete_flag to
                                // 0, stamps bind_end_time with the current date-time, and records
                                // the id and name of the user doing the unbind.
                                json = sessionManager.newRequest(285, true)
                                        .where("pk").equal(new Gson().fromJson(drivers.get(position).getPk(), Map.class))
                                        .upSert("bind_status").setValue(0)
                                        .upSert("bind_end_time").setValue(DateUtils.currentDateTime())
                                        .upSert("unbind_user").setValue(AppConfig.settings.getUserId())
                                        .upSert("unbind_user_name").setValue(AppConfig.settings.getUserName())
                                        .upSert("delete_flag").setValue(0)
                                        .getQuery();
                            } catch (Exception e) {
                                // If building the query throws, the post below is still sent with
                                // whatever json holds.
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
                                            showToast("删除驾驶员成功");
                                            // On success the row is removed locally by the
                                            // position captured at long-press time, with no
                                            // reload.
                                            drivers.remove(position);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                            // The dialog closes as soon as the post is queued, before the server
                            // answers.
                            dialog.dismiss();
                        }
                    }
                });
                confirmDialog.title = "提示";
                confirmDialog.show();
            }


        });
        etSearchStore.getEtSearch().setHint("请输入要搜索姓名");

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
                loadDrivers(start, searchKeyword);
            }

            @Override
            public void onLoadMore(int start) {
                // Load-more keeps the active keyword, so later pages follow the same filter as the
                // first one.
                loadDrivers(start, searchKeyword);
            }
        });
    }

    /**
     * Builds request 285 for the drivers of the group read from AppSettings, not from
     * AppConfig.settings, ordered by CREATE_TIME with sort -1, passing start through with a length
     * of 10; a non-empty key adds a like match on DRIVER_NAME. The same request number also serves
     * the unbind upsert above.
     */
    public void loadDrivers(int start, String key) {
        String json = "";
        try {
            if (!TextUtils.isEmpty(key)) {
                json = SessionManager.getInstance().newRequest(285, true)
                        .where("GROUP_ID").equal(AppSettings.getInstance(getActivity()).getGroupId()).and("DRIVER_NAME").like(key).and("CREATE_TIME").setSort(-1).setStart(start).setLength(10).getQuery();
            } else {
                json = SessionManager.getInstance().newRequest(285, true)
                        .where("GROUP_ID").equal(AppSettings.getInstance(getActivity()).getGroupId()).and("CREATE_TIME").setSort(-1).setStart(start).setLength(10).getQuery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<List<DriverCarInfo>>>post("https://app.logistics.example/app/query").params("q", json))
                .execute(new StatusCallback<ApiResponse2<List<DriverCarInfo>>>(getActivity(), true) {
                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                        // A server error code shows a toast and the empty layout, not the error
                        // layout, and leaves drivers unchanged.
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
                    public void onEmptyData(Response<ApiResponse2<List<DriverCarInfo>>> e, String msg) {
                        super.onEmptyData(e, msg);
                        // An empty page clears every row only on refresh; load-more keeps the list.
                        if (mRefreshLayout.getIsRefresh()) {
                            drivers.clear();
                            statusLayoutManager.showEmptyLayout();
                        }
                        // Unlike the fleet list, the adapter is notified on every empty result,
                        // whether refreshing or loading more.
                        adapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<DriverCarInfo>>> e, String message) {
                        // Null data changes nothing here and shows no toast.
                        if (e.body().getData() != null) {
                            if (mRefreshLayout.getIsRefresh()) {
                                // Refresh replaces the rows and load-more appends them: 10 rows
                                // plus a 10-row page gives 20.
                                drivers.clear();
                            }
                            drivers.addAll(e.body().getData());
                            adapter.notifyDataSetChanged();
                            statusLayoutManager.showSuccessLayout();
                            mRefreshLayout.finishRefresh();
                        }
                    }

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam event) {
        // Code 109 comes from onErrorRetry; the reload keeps searchKeyword, so a retry after a
        // failed search stays filtered.
        if (event.code == 109) {
            mRefreshLayout.setStart(0);
            mRefreshLayout.setIsRefresh(true);
            loadDrivers(mRefreshLayout.getStart(), searchKeyword);
        }
    }

    @Override
    public void onErrorRetry(View view) {
        super.onErrorRetry(view);
        // Retry goes through EventBus instead of calling loadDrivers directly, so Event on the
        // main thread performs the reload.
        EventBus.getDefault().post(new ValueParam(109));
    }

    @Override
    public void onKeyBoardClick() {
        // Blank input only shows a toast; any other text becomes searchKeyword for a first-page
        // reload.
        if (!TextUtils.isEmpty((ViewTextExtractor.getText2(etSearchStore.getEtSearch())))) {
            mRefreshLayout.setStart(0);
            mRefreshLayout.setIsRefresh(true);
            searchKeyword = ViewTextExtractor.getText2(etSearchStore.getEtSearch());
            loadDrivers(mRefreshLayout.getStart(), searchKeyword);
        } else {
            showToast("请输入名字");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view; initData and the listeners
        // dereference them.
        unbinder4 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initData, so Event stops running before unbind clears the
        // views it touches.
        EventBus.getDefault().unregister(this);
        unbinder4.unbind();
    }
}
