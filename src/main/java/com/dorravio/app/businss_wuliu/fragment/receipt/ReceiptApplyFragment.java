/*
 * Shows receipts awaiting application as a paged, pull-to-refresh list inside
 * ReceiptManagerActivity. The paging state lives in the host. The fragment sets
 * managerActivity.pageIndex and calls callback.onComplete to ask for a page. The host answers
 * through showRefreshing, showRefreshList or showRefreshEmpty, and each of these reads the same
 * pageIndex to decide whether to replace the rows or add to them. Tapping a row opens
 * ReceiptApplyActivity with a HashMap built from that row, and the detail button opens the order
 * by its waybill number.
 */
package com.dorravio.app.businss_wuliu.fragment.receipt;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.carry.OrderDetailActivity;
import com.dorravio.app.businss_wuliu.activity.receipt.ReceiptApplyActivity;
import com.dorravio.app.businss_wuliu.activity.receipt.ReceiptManagerActivity;
import com.dorravio.app.businss_wuliu.adapter.receipt.ReceiptApplyAdapter;
import com.dorravio.app.businss_wuliu.contract.ListContract;
import com.dorravio.app.businss_wuliu.util.MapUtils;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.d.model.ValueConverter;
import com.dorravio.app.common.util.AppSettings;
import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReceiptApplyFragment extends BaseFragment implements ListContract.RefreshListView {
    @BindView(R.id.rv_receipt_apply)
    RecyclerView rvReceiptApply;
    @BindView(R.id.refresh_receipt_apply)
    SmartRefreshLayout refreshLayout;

    /**
     * Compared with items.size() in onLoadMore. While it stays 0, load-more reports no more data
     * whatever has been loaded.
     */
    public int totalCount;
    ReceiptApplyAdapter adapter;
    /**
     * Rows from every page received so far, in arrival order; the click handlers look rows up here
     * by position.
     */
    List<LinkedTreeMap<String, Object>> items;
    GridLayoutManager layoutManager;
    ListContract callback;
    AppSettings helper;
    ReceiptManagerActivity managerActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receipt_apply;
    }

    @Override
    protected void initData() {
        setStatusLayout(StatusType.DEFAULT_STATUS, refreshLayout);
        helper = AppSettings.getInstance(getActivity());

        items = new ArrayList<>();

        adapter = new ReceiptApplyAdapter(items);
        // A grid with one column, which lays rows out as a plain vertical list.
        layoutManager = new GridLayoutManager(getActivity(), 1);

        rvReceiptApply.setLayoutManager(layoutManager);
        rvReceiptApply.setAdapter(adapter);

        // 列表项点击
        adapter.setOnItemClickListener(new ReceiptApplyAdapter.ReceiptApplyListener() {
            @Override
            public void onItemClick(int position) {
                HashMap<String, Object> map = MapUtils.toHashMap(items.get(position));
                ReceiptApplyActivity.start(getActivity(), map);
            }

            @Override
            public void onDetailClick(int position) {
                // TextUtils.isEmpty treats both null and an empty string as missing, so either one
                // shows a toast instead of opening the detail screen.
                String waybillNum = ValueConverter.getString(items.get(position), "waybillNum");
                if (!TextUtils.isEmpty(waybillNum)) {
                    OrderDetailActivity.startByOrderNum(waybillNum, getActivity());
                } else {
                    showToast("运单号为空，无法跳转");
                }
            }
        });

        // 刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so showRefreshList will clear the old rows
                // before adding the new ones.
                managerActivity.pageIndex = 1;
                callback.onComplete();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // totalCount is the server's total, which the host sets with each page.
                if (totalCount > items.size()) {
                    // For example, with totalCount 25 and 20 rows loaded, page 2 becomes page 3
                    // and the host is asked to fetch it; with all 25 loaded, the else branch runs
                    // instead.
                    managerActivity.pageIndex += 1;
                    callback.onComplete();
                } else {
                    // Ends the load-more gesture and puts the footer into its no-more-data state,
                    // so the user is not left with a spinning footer.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    showToast("没有更多数据了");
                }
            }
        });
        // These casts run after the listener is installed, which works because the listener reads
        // managerActivity and callback only when a gesture fires. A host that is not a
        // ReceiptManagerActivity implementing ListContract fails here with ClassCastException.
        managerActivity = (ReceiptManagerActivity) getActivity();
        callback = (ListContract) getActivity();
    }

    @Override
    public void showRefreshList(List<LinkedTreeMap<String, Object>> contentList) {
        // Page 1 replaces the list and any later page adds to it; page 1 with 20 rows and then
        // page 2 with 5 leaves 25.
        if (managerActivity.pageIndex == 1) {
            items.clear();
        }

        statusLayoutManager.showSuccessLayout();
        items.addAll(contentList);

        adapter.notifyDataSetChanged();
        // Both finish calls are made whichever gesture started the load, so the header or footer
        // spinner stops either way.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showRefreshing() {
        // Only a first-page load blanks the list and shows the full loading view; during load-more
        // the existing rows stay visible while the footer spins.
        if (managerActivity.pageIndex == 1) {
            statusLayoutManager.showLoadingLayout();
            items.clear();

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRefreshEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // On later pages an empty result keeps the rows already loaded on screen instead of
        // switching to the empty view.
        if (managerActivity.pageIndex == 1) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from rootView; the Unbinder is kept so onDestroyView can set
        // them back to null.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields once the view is gone; a second unbind through the same Unbinder
        // would throw.
        unbinder.unbind();
    }
}
