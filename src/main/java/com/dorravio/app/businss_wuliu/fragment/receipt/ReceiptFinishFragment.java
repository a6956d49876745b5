/*
 * Shows finished receipts as a paged list with pull-to-refresh and load-more, hosted by
 * ReceiptManagerActivity. The host owns pageIndex and the fetching. Gestures here change
 * managerActivity.pageIndex and call callback.onComplete. The host replies through showLoading,
 * showList or showEmpty, and each branches on that same page number. A row tap opens
 * ReceiptFinishActivity with a HashMap made from the row, and the detail button opens the order
 * screen by waybill number.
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
import com.dorravio.app.businss_wuliu.activity.receipt.ReceiptFinishActivity;
import com.dorravio.app.businss_wuliu.activity.receipt.ReceiptManagerActivity;
import com.dorravio.app.businss_wuliu.adapter.receipt.ReceiptFinishAdapter;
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

public class ReceiptFinishFragment extends BaseFragment implements ListContract.LoadListView {
    @BindView(R.id.rv_receipt_finish)
    RecyclerView rvReceiptFinish;
    @BindView(R.id.refresh_receipt_finish)
    SmartRefreshLayout refreshLayout;

    /**
     * Checked against items.size() before each load-more. While it is still 0, every load-more
     * ends with no more data.
     */
    public int totalCount;
    ReceiptFinishAdapter adapter;
    /**
     * All rows received across pages, in order; adapter click positions are used as indexes into
     * this list.
     */
    List<LinkedTreeMap<String, Object>> items;
    GridLayoutManager layoutManager;
    AppSettings helper;
    ListContract callback;
    ReceiptManagerActivity managerActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receipt_finish;
    }

    @Override
    protected void initData() {
        helper = AppSettings.getInstance(getActivity());

        setStatusLayout(StatusType.DEFAULT_STATUS, refreshLayout);

        items = new ArrayList<>();

        adapter = new ReceiptFinishAdapter(items);
        // A single-column grid, so rows stack vertically like a list.
        layoutManager = new GridLayoutManager(getActivity(), 1);

        rvReceiptFinish.setLayoutManager(layoutManager);
        rvReceiptFinish.setAdapter(adapter);

        // 列表项点击
        adapter.setOnItemClickListener(new ReceiptFinishAdapter.FinishListener() {
            @Override
            public void onItemClick(int position) {
                HashMap<String, Object> map = MapUtils.toHashMap(items.get(position));
                ReceiptFinishActivity.start(getActivity(), map);
            }

            @Override
            public void onDetailClick(int position) {
                // A null or empty waybill number both count as empty for TextUtils.isEmpty, and
                // the user gets a toast instead of a detail screen.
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
                // A refresh always restarts from page 1, which makes showList drop the earlier
                // rows.
                managerActivity.pageIndex = 1;
                callback.onComplete();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // totalCount is the server's total, which the host sets with each page.
                if (totalCount > items.size()) {
                    // For example, with totalCount 40 and 30 rows shown, the page number goes up
                    // by one and a fetch is requested; at 40 rows the footer is closed instead.
                    managerActivity.pageIndex += 1;
                    callback.onComplete();
                } else {
                    // Puts the footer into its no-more-data state and ends the gesture rather than
                    // asking the host for a page that would be empty.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    showToast("没有更多数据了");
                }
            }
        });
        // Assigned after the listener is registered, which is enough because the listener only
        // uses these fields when a gesture fires. Both casts throw ClassCastException if the host
        // activity is not a ReceiptManagerActivity that implements ListContract.
        managerActivity = (ReceiptManagerActivity) getActivity();
        callback = (ListContract) getActivity();
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds rvReceiptFinish and refreshLayout to rootView and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; calling unbind again on the same Unbinder throws.
        unbinder.unbind();
    }

    @Override
    public void showList(List<LinkedTreeMap<String, Object>> contentList) {
        // The first page replaces the old rows and later pages add to them; 20 rows on page 1 and
        // 8 on page 2 give 28.
        if (managerActivity.pageIndex == 1) {
            items.clear();
        }

        statusLayoutManager.showSuccessLayout();
        items.addAll(contentList);

        adapter.notifyDataSetChanged();
        // Finishing both header and footer stops whichever spinner started this load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading() {
        // Only a first-page fetch clears the list and shows the full loading view; during
        // load-more the current rows stay on screen.
        if (managerActivity.pageIndex == 1) {
            statusLayoutManager.showLoadingLayout();
            items.clear();

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // An empty later page leaves the rows already loaded visible; only an empty first page
        // shows the empty view.
        if (managerActivity.pageIndex == 1) {
            statusLayoutManager.showEmptyLayout();
        }
    }
}
