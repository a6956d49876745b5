/*
 * Lists the current group's goods postings in two tabs split by end time, with paging, editing,
 * deleting and dialing. `loadData` builds a query from the selected tab and a start index and
 * posts it. Its callback either replaces or extends `items` and switches the status layout. The
 * tab listener, the refresh and load-more listeners, the delete callback's dialog and an EventBus
 * event all lead back to `loadData`, so the current tab and the refresh flag on `mRefreshLayout`
 * decide what each reply does. Deletion does not remove rows; it sets `DELETE_FLAG` to 0, which
 * the list query then filters out.
 */
package com.dorravio.app.businss_wuliu.activity.source;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter.goods.GoodsAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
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

public class HuoyuanListActivity extends BaseActivity {
    @BindView(R.id.rcy_selectcar)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toobar_selectcar)
    CommonToolbar toobar;

    /**
     * `items` is the one list shared with the adapter; replies change it in place and then notify
     * the adapter instead of swapping in a new list.
     */
    GoodsAdapter adapter;
    List<TypedMap<String, Object>> items;
    LinearLayoutManager layoutManager;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_huoyuan_list;
    }

    @Override
    public final void init() {
        // Registration here is balanced by the unregister in `onDestroy`; without that call the
        // bus would keep the destroyed activity alive.
        EventBus.getDefault().register(this);
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toobar_selectcar));
        setStatusLayout(BaseActivity.StatusType.DEFAULT_STATUS, mRecyclerView);
        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public final void initData() {
        addTab("发布中", 0);
        addTab("已失效", 1);
        // The empty layout shows until the first reply arrives and replaces it.
        statusLayout.showEmptyLayout();
        loadData(mRefreshLayout.getStart());
    }

    @Override
    protected final void bindListeners() {
        // The toolbar's right button opens the publish screen with no posting passed in, while an
        // item click passes one.
        toobar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicHuoyuanActivity.start(HuoyuanListActivity.this);
            }
        });
        adapter.setOnItemClickListener(new GoodsAdapter.GoodsClickListener() {
            @Override
            public void onItemClick(TypedMap<String, Object> item) {
                // The whole row map is serialized to JSON so the publish screen can prefill it for
                // editing.
                Gson gson = new Gson();
                PublicHuoyuanActivity.startWithHuoyuan(HuoyuanListActivity.this, gson.toJson(item));
            }

            @Override
            public void onDeleteClick(final TypedMap<String, Object> item) {
                ConfirmDialog confirmDialog =
                    new ConfirmDialog(HuoyuanListActivity.this, R.style.dialog, "确定要删除货源吗？", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(Dialog dialog, boolean confirm) {
                            // Only a confirmed dialog sends the request; cancelling does nothing.
                            if (confirm) {
                                QueryBuilder query = SessionManager.getInstance().newRequest(31, true);
                                try {
                                    // The row is marked rather than removed: `DELETE_FLAG` 0
                                    // excludes it from `loadData`, which only asks for rows whose
                                    // flag equals 1.
                                    query.where("pk").equal(item.get("pk")).upSert("DELETE_FLAG").setValue(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                com.lzy.okgo.request.PostRequest request =
                                    (com.lzy.okgo.request.PostRequest) OkGo
                                        .post("https://app.freight.example/app/upsert")
                                        .params("q", query.getQuery());

                                // The same activity serves as both the owner that gets toasts and
                                // the context of the callback.
                                request.execute(new HuoyuanDeleteCallback(HuoyuanListActivity.this,HuoyuanListActivity.this));
                            }
                        }
                    });
                confirmDialog.title = "提示";
                confirmDialog.show();
            }

            @Override
            public void onPhoneClick(String phone) {
                // `ACTION_DIAL` opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs is treated as a refresh, so the rows of the old tab are cleared
                // before the new ones are added.
                mRefreshLayout.setIsRefresh(true);
                loadData(mRefreshLayout.getStart());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Refresh and load-more both call `loadData`; they differ only in the index the layout
        // passes and in its refresh flag, which the callback reads.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int index) {
                loadData(index);
            }

            @Override
            public void onLoadMore(int index) {
                loadData(index);
            }
        });
    }

    private void loadData(int index) {
        // Each call builds a new query: the group's rows with `DELETE_FLAG` 1, 10 rows from
        // `index`, plus an end-time condition chosen by the tab.
        QueryBuilder query = SessionManager.getInstance().newRequest(31, true);
        try {
            query.where("GOODS_GROUP_ID").equal(UserSession.getGroupId()).and("DELETE_FLAG").equal(1);
            query.setStart(index).setLength(10);
            // first tab: goods still published, second tab: expired goods
            if (tabLayout.getSelectedTabPosition() == 0) {
                // Both branches compare `END_TIME` with the same current time and differ only in
                // the operator.
                query.and("END_TIME").lgt(DateUtils.currentDateTime());
            } else {
                query.and("END_TIME").rgt(DateUtils.currentDateTime());
            }
        } catch (Exception e) {
            // If building the query throws, the exception is printed and the request is still
            // posted with whatever conditions were set before it.
            e.printStackTrace();
        }
        com.lzy.okgo.request.PostRequest request =
            (com.lzy.okgo.request.PostRequest) OkGo
                .post("https://app.freight.example/app/query")
                .params("q", query.getQuery());

        request.execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
            @Override
            public void onCodeError(int code, String error) {
                // A server error code clears the spinner and shows the empty layout, but leaves
                // `items` unchanged.
                super.onCodeError(code, error);
                HuoyuanListActivity.this.showToast(error);
                mRefreshLayout.finishRefresh();
                statusLayout.showEmptyLayout();
            }

            @Override
            public void onErrorMessage(String msg) {
                super.onErrorMessage(msg);
                // A request failure shows the error layout instead of the empty one.
                mRefreshLayout.finishRefresh();
                statusLayout.showErrorLayout();
            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String error) {
                super.onEmptyData(response, error);
                mRefreshLayout.finishRefresh();
                // An empty page means the end of the data, so load-more is turned off.
                mRefreshLayout.setNoMoreData(true);
                // On refresh the old rows are dropped; on load-more they stay, so an empty last
                // page keeps what is already listed.
                if (mRefreshLayout.getIsRefresh()) {
                    items.clear();
                }
                // The empty layout shows only when nothing is left, for example after a refresh
                // returns no rows.
                if (items.isEmpty()) {
                    statusLayout.showEmptyLayout();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String error) {
                List<TypedMap<String, Object>> bodys = response.body().getData();
                // Same rule as the empty case: clear on refresh, then append; a load-more of 10
                // rows after 10 shown leaves 20 in `items`.
                if (mRefreshLayout.getIsRefresh()) {
                    items.clear();
                }
                // A null or empty body adds nothing, yet the success layout still shows.
                if (bodys != null && bodys.size() > 0) {
                    items.addAll(bodys);
                }
                adapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh();
                statusLayout.showSuccessLayout();
            }
        });
    }

    private void addTab(String title, int pos) {
        TabLayout.Tab tab = tabLayout.newTab();
        // The tab view is inflated without a parent; the tab supplies the layout once it is set as
        // the custom view.
        View view = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
        TextView btnTab = (TextView) view.findViewById(R.id.tv_title_tab);
        btnTab.setText(title);
        // The tag records the position, but `loadData` reads `getSelectedTabPosition` and does not
        // use this tag.
        tab.setTag(pos);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam valueParam) {
        // The handler runs on the main thread, so it can touch the refresh layout directly; codes
        // other than 118 are ignored.
        switch (valueParam.code) {
            case 118:
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregister before the base teardown, so no event reaches the activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void start(Activity activity) {
        // The caller's activity is the context, so the new screen opens in that activity's task.
        Intent intent = new Intent(activity, HuoyuanListActivity.class);
        activity.startActivity(intent);
    }

}
