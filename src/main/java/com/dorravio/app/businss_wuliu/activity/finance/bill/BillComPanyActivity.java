/*
 * Shows a paged list of recharge records for the signed-in user's group, with an optional date
 * range picked in a drawer. initView wires the list view, adapter and the shared items list.
 * initData, the refresh and load-more listener and the time listener all go through loadPage,
 * which builds a query, posts it, and merges the reply into items before telling the adapter.
 * Whether a reply replaces items or adds to them depends on the refresh layout's refresh flag, so
 * code that wants a fresh list sets that flag before calling loadPage.
 */
package com.dorravio.app.businss_wuliu.activity.finance.bill;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter3.BillAdapter;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class BillComPanyActivity extends BaseActivity {


    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;

    @BindView(R.id.rcy_bill_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.sp_selecttime_list)
    MyAddressDrawer mAddressDrawer;

    @BindView(R.id.refresh_attention)
    MySmartRefreshLayout mRefreshLayout;

    /**
     * items is cleared and appended to in place by the callbacks in loadPage, followed by
     * adapter.notifyDataSetChanged, so the adapter built in initView keeps seeing the current
     * rows.
     */
    LinearLayoutManager layoutManager;
    List<TypedMap<String, Object>> items;
    BillAdapter adapter;

    /**
     * An empty startDate means no date filter. loadPage checks only startDate, so endDate is read
     * whenever startDate is set.
     */
    String startDate = "";
    String endDate = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_company;
    }

    @Override
    public void initView() {
        // Registers mRecyclerView with the base class's status handling, which the callbacks later
        // switch between empty, error and success layouts.
        setStatusLayout(BaseActivity.StatusType.DEFAULT_STATUS,mRecyclerView);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        adapter = new BillAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        // Gives the drawer the toolbar as its anchor view.
        mAddressDrawer.anchorView = findViewById(R.id.common_toolbar);
        // The first page uses whatever offset the refresh layout reports as its start.
        loadPage(mRefreshLayout.getStart());
    }


    @Override
    public void setListeners() {
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                loadPage(start);
            }

            @Override
            public void onLoadMore(int start) {
                loadPage(start);
            }
        });
        mAddressDrawer.setTimeListener(new MyAddressDrawer.TimeListener() {
            @Override
            public void onTimeConfirmed(String startText, String endText) {
                startDate = startText;
                endDate = endText;
                mAddressDrawer.setText(startText + "至" + endText);
                if (startText.isEmpty() && endText.isEmpty()) {
                    mAddressDrawer.setText("全部");
                }
                // Sets the refresh flag so the reply clears the old filter's rows instead of
                // adding the new range's rows after them.
                mRefreshLayout.setIsRefresh(true);
                loadPage(mRefreshLayout.getStart());
            }
        });
    }


    private void loadPage(int start) {
        QueryBuilder builder = SessionManager.getInstance().newRequest(88, true);
        // A failure while building the query is only printed. The request below is still sent with
        // whatever the builder holds.
        try {
            // Keeps rows whose RECHARGE_STATUS equals 7 and whose GROUP_ID matches the session's
            // group id, and sets sort -1 on RECHARGE_ID.
            builder
                    .where("RECHARGE_STATUS").equal(7)
                    .and("RECHARGE_ID").setSort(-1)
                    .and("GROUP_ID").equal(UserSession.getGroupId());
            // The date bounds are added only when a start date is set. Both strings are turned
            // into ints by DateUtils.dateStringToInt and passed to lgt and rgt on RECHARGE_DATE.
            if (!startDate.isEmpty()) {
                builder
                        .and("RECHARGE_DATE").lgt(DateUtils.dateStringToInt(startDate))
                        .and("RECHARGE_DATE").rgt(DateUtils.dateStringToInt(endDate));
            }
            // Asks for a page of 10 rows beginning at the given start offset.
            builder.setStart(start).setLength(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts the built query as the form field "q". The overrides below handle each kind of
        // outcome after the base callback's own handling.
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.freight-portal.example/app/query").params("q", builder.getQuery()).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {

            // On a server error code, the message is toasted, refreshing stops and the empty
            // layout is shown. items is left as it was.
            @Override
            public void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                showToast(msg);
                mRefreshLayout.finishRefresh();
                statusLayout.showEmptyLayout();
            }

            // On a request failure, refreshing stops and the error layout is shown without
            // touching items.
            @Override
            public void onErrorMessage(String msg) {
                super.onErrorMessage(msg);
                mRefreshLayout.finishRefresh();
                statusLayout.showErrorLayout();
            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                super.onEmptyData(response, msg);

                mRefreshLayout.finishRefresh();
                statusLayout.showEmptyLayout();
                showToast("暂无数据");
                // Rows are dropped only on a refresh. A load-more that finds nothing keeps the
                // rows already loaded.
                if (mRefreshLayout.getIsRefresh()) {
                    items.clear();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                mRefreshLayout.finishRefresh();
                statusLayout.showSuccessLayout();
                List<TypedMap<String, Object>> data = response.body().getData();
                // A refresh replaces the rows and a load-more appends. A null or empty page adds
                // nothing and toasts that there is no more data.
                if (mRefreshLayout.getIsRefresh()) {
                    items.clear();
                }
                if (data != null && data.size() > 0) {
                    for (TypedMap<String, Object> item : data) {
                        // marks the entry as a company recharge for the adapter
                        item.put("rechargetype","group");
                        items.add(item);
                    }
                } else {
                    showToast("没有更多数据了");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Launches the list with no extras. The date filter always starts empty.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BillComPanyActivity.class);
        activity.startActivity(intent);
    }

}
