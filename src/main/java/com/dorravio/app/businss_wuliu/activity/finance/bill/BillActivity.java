/*
 * Shows the current group's completed recharge history in a paged list, switching between two
 * server queries that fill one shared records list behind one BillAdapter. A type spinner chooses
 * which loader runs. A period spinner sets the lower date bound. The search box's keyboard action
 * supplies a code filter that is used once. Spinner and search reloads set the refresh layout's
 * refresh flag first, so the callbacks clear the list before adding rows; with the flag off, new
 * pages are appended. Every loaded row is tagged with a rechargetype value before the adapter sees
 * it.
 */
package com.dorravio.app.businss_wuliu.activity.finance.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter3.BillAdapter;
import com.dorravio.app.businss_wuliu.view.MySpinner;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the listener for both spinners and for the search box's keyboard action, so
 * onSelect and onKeyBoardClick receive events from these views.
 */
public class BillActivity extends BaseActivity implements MySpinner.OnSelectListener, CommonEditext.OnKeyBoardClickListener {
    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.rcy_bill_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.sp_rechangetype_bill)
    MySpinner mSpRechangetypeBill;
    @BindView(R.id.sp_time_bill)
    MySpinner mSpTimeBill;
    @BindView(R.id.refresh_attention)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search)
    CommonEditext etSearch;

    /**
     * Both loaders clear and append to records and then call notifyDataSetChanged, so the list is
     * filled in place and never reassigned after initView.
     */
    LinearLayoutManager layoutManager;
    List<String> rechargeTypes;
    List<String> timeOptions;
    BillAdapter adapter;
    List<TypedMap<String, Object>> records;

    View searchView;

    /**
     * dateFrom is the lower date bound, and 0 turns the date filter off in both loaders, so the
     * first load is unfiltered. dateTo is computed once in initData from the current time and
     * reused by every later query.
     */
    int dateFrom;
    int dateTo;
    /**
     * An empty string means no code filter. Each loader resets the keyword to "" right after
     * adding it, so it applies to exactly one request and later pages are fetched without it.
     */
    String searchKeyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public void initView() {
        // onViewClicked and onKeyBoardClick both toggle this search bar.
        searchView = findViewById(R.id.in_sousuo);
        // The status layout wraps the list so that callbacks can swap in empty, error or success
        // views.
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        etSearch.getEtSearch().setHint("请输入搜索日期 /例 20190101");
        // Only digits can be typed, so the keyword sent to the RECHARGE_CODE like filter is
        // numeric text.
        etSearch.getEtSearch().setInputType(InputType.TYPE_CLASS_NUMBER);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        rechargeTypes = new ArrayList<>();
        timeOptions = new ArrayList<>();
        records = new ArrayList<>();

        adapter = new BillAdapter(this, records);
        mRecyclerView.setAdapter(adapter);
        etSearch.setOnKeyBoardClickListener(this);
    }

    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        // These labels are compared by exact string in onSelect, in the refresh listener and in
        // onKeyBoardClick. Renaming one here means changing every comparison, or selections fall
        // through to the card loader or match no case.
        rechargeTypes.add("账户充值");
        rechargeTypes.add("充卡记录");
        timeOptions.add("近7天");
        timeOptions.add("近10天");
        timeOptions.add("近一个月");
        timeOptions.add("全部");

        dateTo = DateUtils.toDateInt(new Date().getTime());

        mSpRechangetypeBill.setItems(rechargeTypes);
        mSpTimeBill.setItems(timeOptions);

        // The first page always comes from the recharge loader, with dateFrom still 0 and no
        // keyword.
        loadRechargeRecords(mRefreshLayout.getStart());
    }

    @Override
    public void initListener() {
        // The listener is set by assigning the public field directly; both spinners share this
        // activity as their single handler.
        mSpRechangetypeBill.listener = this;
        mSpTimeBill.listener = this;
        // Pull-to-refresh and load-more route the same way: the first type label goes to the
        // recharge loader, and any other spinner text goes to the card loader.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                if (mSpRechangetypeBill.getText().toString().equals("账户充值")) {
                    loadRechargeRecords(start);
                } else {
                    loadCardRecords(start);
                }
            }

            @Override
            public void onLoadMore(int start) {
                if (mSpRechangetypeBill.getText().toString().equals("账户充值")) {
                    loadRechargeRecords(start);
                } else {
                    loadCardRecords(start);
                }
            }
        });
    }

    @Override
    public void onSelect(String text) {
        switch (text) {
            case "账户充值":
                mRefreshLayout.setIsRefresh(true);
                loadRechargeRecords(mRefreshLayout.getStart());
                break;
            case "充卡记录":
                mRefreshLayout.setIsRefresh(true);
                loadCardRecords(mRefreshLayout.getStart());
                break;
            case "近7天":
                // Seven days is 7 × 24 × 3600 × 1000 = 604,800,000 ms subtracted from now. This
                // fits in an int, as does the ten-day value of 864,000,000.
                dateFrom = DateUtils.toDateInt(new Date().getTime() - 7 * 24 * 3600 * 1000);
                mRefreshLayout.setIsRefresh(true);
                if (mSpRechangetypeBill.getText().toString().equals("账户充值")) {
                    loadRechargeRecords(mRefreshLayout.getStart());
                } else {
                    loadCardRecords(mRefreshLayout.getStart());
                }
                break;
            case "近10天":
                dateFrom = DateUtils.toDateInt(new Date().getTime() - 10 * 24 * 3600 * 1000);
                mRefreshLayout.setIsRefresh(true);
                if (mSpRechangetypeBill.getText().toString().equals("账户充值")) {
                    loadRechargeRecords(mRefreshLayout.getStart());
                } else {
                    loadCardRecords(mRefreshLayout.getStart());
                }
                break;
            case "近一个月":
                // The 31L operand keeps the product in long arithmetic. 31 days is 2,678,400,000
                // ms, which is more than Integer.MAX_VALUE, so int arithmetic would wrap.
                dateFrom = DateUtils.toDateInt(new Date().getTime() - 31L * 24 * 3600 * 1000);
                mRefreshLayout.setIsRefresh(true);
                if (mSpRechangetypeBill.getText().toString().equals("账户充值")) {
                    loadRechargeRecords(mRefreshLayout.getStart());
                } else {
                    loadCardRecords(mRefreshLayout.getStart());
                }
                break;
            case "全部":
                // A zero value makes the dateFrom != 0 check in each loader skip the date range
                // entirely.
                dateFrom = 0;
                mRefreshLayout.setIsRefresh(true);
                if (mSpRechangetypeBill.getText().toString().equals("账户充值")) {
                    loadRechargeRecords(mRefreshLayout.getStart());
                } else {
                    loadCardRecords(mRefreshLayout.getStart());
                }
                break;
        }
    }

    @OnClick({R.id.tv_sousuo_bill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sousuo_bill:
                // Only INVISIBLE switches to VISIBLE; any other state, GONE included, becomes
                // INVISIBLE.
                if (searchView.getVisibility() == View.INVISIBLE) {
                    searchView.setVisibility(View.VISIBLE);
                } else {
                    searchView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds request 88 for status-7 recharges of the session's group, sorted on RECHARGE_ID with
     * setSort(-1), 10 rows from start. If building throws, the trace is printed and the request is
     * still posted with whatever the builder holds.
     */
    private void loadRechargeRecords(int start) {
        QueryBuilder b = SessionManager.getInstance().newRequest(88, true);
        try {
            b.where("RECHARGE_STATUS").equal(7).and("RECHARGE_ID").setSort(-1)
                    .and("GROUP_ID").equal(UserSession.getGroupId());
            if (dateFrom != 0) {
                b.and("RECHARGE_DATE").lgt(dateFrom).and("RECHARGE_DATE").rgt(dateTo);
            }
            if (!searchKeyword.isEmpty()) {
                b.and("RECHARGE_CODE").like(searchKeyword);
                searchKeyword = "";
            }
            b.setStart(start).setLength(10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This loader posts the query under parameter "q", while the card loader uses "par".
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.freight-app.example/app/query")
                .params("q", b.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        BillActivity.this.showToast(message);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showEmptyLayout();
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
                        mRefreshLayout.finishRefresh();
                        statusLayout.showEmptyLayout();
                        BillActivity.this.showToast("暂无数据");
                        if (mRefreshLayout.getIsRefresh()) {
                            records.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                        mRefreshLayout.finishRefresh();
                        statusLayout.showSuccessLayout();
                        // This local variable shadows the field, so the field is reached through
                        // BillActivity.this and the loop reads the response list.
                        List<TypedMap<String, Object>> records = response.body().getData();
                        if (mRefreshLayout.getIsRefresh()) {
                            BillActivity.this.records.clear();
                        }
                        // A null data list is treated as the end of paging and shows the "no more
                        // data" toast instead of adding rows.
                        if (response.body().getData() != null) {
                            // the adapter uses this tag to tell account recharges from card recharges
                            for (TypedMap<String, Object> t : records) {
                                t.put("rechargetype", "group");
                                BillActivity.this.records.add(t);
                            }
                        } else {
                            BillActivity.this.showToast("没有更多数据了");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadCardRecords(int start) {
        // Uses the same paging and keyword rules as the recharge loader, but with request 316, an
        // extra DELETE_FLAG = 1 condition, sorting on RECHARGE_DETAIL_ID and the RECHAGER_DATE
        // column for the date range.
        QueryBuilder b = SessionManager.getInstance().newRequest(316, true);
        try {
            b.where("RECHARGE_STATUS").equal(7).and("RECHARGE_DETAIL_ID").setSort(-1)
                    .and("DELETE_FLAG").equal(1)
                    .and("GROUP_ID").equal(UserSession.getGroupId());
            if (dateFrom != 0) {
                b.and("RECHAGER_DATE").lgt(dateFrom).and("RECHAGER_DATE").rgt(dateTo);
            }
            if (!searchKeyword.isEmpty()) {
                b.and("RECHARGE_CODE").like(searchKeyword);
                searchKeyword = "";
            }
            b.setStart(start).setLength(10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.freight-app.example/app/query")
                .params("par", b.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        BillActivity.this.showToast(message);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showEmptyLayout();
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
                        mRefreshLayout.finishRefresh();
                        statusLayout.showEmptyLayout();
                        if (mRefreshLayout.getIsRefresh()) {
                            records.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                        mRefreshLayout.finishRefresh();
                        statusLayout.showSuccessLayout();
                        List<TypedMap<String, Object>> list = response.body().getData();
                        if (mRefreshLayout.getIsRefresh()) {
                            records.clear();
                        }
                        if (response.body().getData() != null) {
                            for (TypedMap<String, Object> t : list) {
                                // The "card" tag sets these rows apart from the "group" rows that
                                // the recharge loader adds to the same list.
                                t.put("rechargetype", "card");
                                records.add(t);
                            }
                        } else {
                            BillActivity.this.showToast("没有更多数据了");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the tv_sousuo_bill click handler to this activity's
        // inflated views.
        ButterKnife.bind(this);
    }

    @Override
    public void onKeyBoardClick() {
        if (searchView.getVisibility() == View.INVISIBLE) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.INVISIBLE);
        }
        if (!ViewTextExtractor.getText(etSearch.getEtSearch()).isEmpty()) {
            searchKeyword = ViewTextExtractor.getText(etSearch.getEtSearch());
            etSearch.getEtSearch().getText().clear();
            mRefreshLayout.setIsRefresh(true);
            if (mSpRechangetypeBill.getText().toString().equals("账户充值")) {
                loadRechargeRecords(mRefreshLayout.getStart());
            } else {
                loadCardRecords(mRefreshLayout.getStart());
            }
        }
    }
}
