/*
 * Lists the session group's card recharge records in pages of 10, filtered by an optional date
 * range picked in a drawer and by the card-code text in a search box. The search text is read from
 * the box on every request, so it stays applied across load-more until something clears it;
 * pull-to-refresh clears it before reloading. Every loaded row is tagged "card" before it joins
 * the records list shown by BillAdapter.
 */
package com.dorravio.app.businss_wuliu.activity.finance.bill;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter3.BillAdapter;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class BillCardActivity extends BaseActivity implements CommonEditext.OnKeyBoardClickListener {
    @BindView(R.id.et_search_store)
    CommonEditext etSearchStore;
    @BindView(R.id.rcy_bill_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.sp_selecttime_list)
    MyAddressDrawer mAddressDrawer;
    @BindView(R.id.refresh_attention)
    MySmartRefreshLayout mRefreshLayout;

    LinearLayoutManager layoutManager;

    BillAdapter adapter;
    /**
     * Callbacks clear and append to this list in place, so it keeps the same instance the adapter
     * was built with.
     */
    List<TypedMap<String, Object>> records;
    /**
     * These hold the start and end strings from onTimeConfirmed and are parsed with
     * DateUtils.dateStringToInt on each request. Only startAddress is checked, and an empty value
     * turns off the date filter.
     */
    String startAddress = "";
    String endAddress = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_card;
    }

    @Override
    public void initView() {
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        records = new ArrayList<>();
        adapter = new BillAdapter(this, records);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.rl_search_transport));
        // The drawer is anchored to the search bar, and the same view is passed to the toolbar
        // setup.
        mAddressDrawer.anchorView = findViewById(R.id.rl_search_transport);
        loadCardRecords(mRefreshLayout.getStart());
    }

    @Override
    public void initListener() {
        etSearchStore.setOnKeyBoardClickListener(this);

        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                // Clearing the box before loading means a refresh always drops the card-code
                // filter.
                etSearchStore.getEtSearch().getText().clear();
                loadCardRecords(start);
            }

            @Override
            public void onLoadMore(int start) {
                loadCardRecords(start);
            }
        });

        mAddressDrawer.setTimeListener(new MyAddressDrawer.TimeListener() {
            @Override
            public void onTimeConfirmed(String start ,String end) {
                BillCardActivity.this.startAddress = start ;
                BillCardActivity.this.endAddress = end ;
                mAddressDrawer.setText(start+"至"+end);
                if (start.isEmpty() && end.isEmpty()){
                    mAddressDrawer.setText("全部");
                }
                mRefreshLayout.setIsRefresh(true);
                loadCardRecords(mRefreshLayout.getStart());
            }
        });
    }

    @OnClick({R.id.iv_back_searchcar})
    public void onViewClicked(View view) {
        // Only the back icon is bound here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back_searchcar:
                finish();
                break;
        }
    }

    private void loadCardRecords(int start) {
        // Request 316 uses the same status, DELETE_FLAG and group conditions as BillActivity's
        // card loader. Here the text filter targets RECHARGE_CARD_CODE instead of RECHARGE_CODE.
        // If building throws, the trace is printed and the request is still posted.
        QueryBuilder b = SessionManager.getInstance().newRequest(316, true);
        try {
            b.where("RECHARGE_STATUS").equal(7).and("RECHARGE_DETAIL_ID").setSort(-1)
                    .and("DELETE_FLAG").equal(1)
                    .and("GROUP_ID").equal(UserSession.getGroupId());
            if (!startAddress.isEmpty()){
                b.and("RECHAGER_DATE").lgt(DateUtils.dateStringToInt(startAddress))
                        .and("RECHAGER_DATE").rgt(DateUtils.dateStringToInt(endAddress));
            }
            if (!ViewTextExtractor.getText(etSearchStore.getEtSearch()).isEmpty()) {
                b.and("RECHARGE_CARD_CODE").like(ViewTextExtractor.getText(etSearchStore.getEtSearch()));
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
                        BillCardActivity.this.showToast(message);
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
                        List<TypedMap<String, Object>> records = response.body().getData();
                        if (mRefreshLayout.getIsRefresh()) {
                            BillCardActivity.this.records.clear();
                        }
                        // Unlike BillActivity, a null list and an empty list both count as the end
                        // of paging and show the "no more data" toast.
                        if (records!=null&&records.size()>0) {
                            for (TypedMap<String, Object> t : records) {
                                t.put("rechargetype", "card");
                                BillCardActivity.this.records.add(t);
                            }
                        } else {
                            BillCardActivity.this.showToast("没有更多数据了");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onKeyBoardClick() {
            mRefreshLayout.setIsRefresh(true);
            loadCardRecords(mRefreshLayout.getStart());
    }

    /**
     * Convenience launcher that starts this screen from any activity with an explicit intent.
     */
    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, BillCardActivity.class));
    }
}
