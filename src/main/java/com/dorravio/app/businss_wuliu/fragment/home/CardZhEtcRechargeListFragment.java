/*
 * Shows a paged, date-filterable list of recharge records for one card. initView reads the card id
 * from the arguments, binds a RecyclerView to a CardItemAdapter over the shared dataList, and
 * gives the date drawer the activity and anchor view. Initial load, refresh, load-more and date
 * confirmation all call onPriceSelected. That method encodes a table request through
 * RequestBuilder and posts it. The callbacks refill dataList in place, clearing it first only when
 * the refresh layout reports a refresh.
 */
package com.dorravio.app.businss_wuliu.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter3.CardItemAdapter;
import com.dorravio.app.businss_wuliu.callback.StringCallback;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.DataTableRequest;
import com.dorravio.app.common.d.model.ModelData;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.net.RequestBuilder;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des：ETC充值卡中储充值记录
 */

public class CardZhEtcRechargeListFragment extends BaseFragment implements StringCallback {

    /**
     * Card whose records are requested; set from the "cardid" argument in initView and 0 until
     * then.
     */
    int cardId = 0;


    @BindView(R.id.rev_recharge)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_dingweidian)
    TextView mTvdingweidian;


    @BindView(R.id.sp_selecttime_list)
    MyAddressDrawer mAddressDrawer;

    /**
     * Shared by reference with the adapter, so it is cleared and filled in place, never
     * reassigned.
     */
    ArrayList<TypedMap<String, Object>> dataList;
    LinearLayoutManager layoutManager;
    CardItemAdapter adapter;


    //选择时间相关
    private String startDate = "";
    /**
     * Empty means not chosen; the range filter is sent only when both dates are non-empty.
     */
    private String endDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rechargecard_list;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Arguments must be set before the view is built; a missing "cardid" key gives 0.
        cardId = getArguments().getInt("cardid");
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        dataList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CardItemAdapter(getActivity(), dataList);
        mRecyclerView.setAdapter(adapter);
        // Besides the anchor view, the drawer here also receives the hosting activity.
        mAddressDrawer.activity = getActivity();
        mAddressDrawer.anchorView = mTvdingweidian;
    }


    @Override
    protected void initData() {
        // The first page starts at offset 0.
        onPriceSelected(0);
    }

    @Override
    public void initListener() {
        // Both gestures reuse the layout's index as the start offset; getIsRefresh decides later
        // whether old rows are dropped.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int mIndex) {
                onPriceSelected(mIndex);
            }

            @Override
            public void onLoadMore(int mIndex) {
                onPriceSelected(mIndex);
            }
        });

        mAddressDrawer.setTimeListener(new MyAddressDrawer.TimeListener() {
            @Override
            public void onTimeConfirmed(String startTime, String endTime) {
                // Kept in fields so subsequent load-more pages reuse the range.
                startDate = startTime;
                endDate = endTime;
                mAddressDrawer.setText(startTime + "至" + endTime);
                // With both dates cleared the label shows "all" instead of the "to" separator
                // alone.
                if (startTime.isEmpty() && endTime.isEmpty()) {
                    mAddressDrawer.setText("全部");
                }
                // Forces the next result to replace dataList, then reloads from the layout's start
                // index.
                mRefreshLayout.setIsRefresh(true);
                onPriceSelected(mRefreshLayout.getStart());
            }
        });
    }

    public interface MessClickListener {
    }

    MessClickListener messClickListener;

    public void setOnMessClick(MessClickListener messClickListener) {
        this.messClickListener = messClickListener;
    }

    /**
     * Builds a table request with the card id, an ORDER_TIME entry with -1, and, when a range is
     * chosen, a second ORDER_TIME entry holding the range. It then wraps these in a RequestBuilder
     * for a page of 10 rows from index.
     */
    private void onPriceSelected(final int index) {
        DataTableRequest request = new DataTableRequest();

        // The card id is sent as text.
        request.addData(44, cardId + "");        //充值卡ID
        request.addData("ORDER_TIME", "", -1);        //订单时间
        if (!startDate.isEmpty() && !endDate.isEmpty()) {
            // Both ends are required; a single chosen date is ignored. A day D for both ends gives
            // "D 00:00:00#D 23:59:59".
            request.addData("ORDER_TIME", startDate + " 00:00:00" + "#" + endDate + " 23:59:59");        //订单时间范围，以#分隔起止
        }

        RequestBuilder builder = new RequestBuilder(getActivity(), 86, AppConfig.STATUS_0, index, 10, request);

        // The encoded envelope is the only payload, posted below as "par".
        String par = builder.encodeRequest(builder.envelope);

        OkGo.<ApiResponse<ModelData<TypedMap<String, Object>>>>post("https://backend.example/app/doOperate")
                .params("par", par)
                .execute(new LoadingCallback<ApiResponse<ModelData<TypedMap<String, Object>>>>(getActivity(), false) {

                    // A local failure shows the message and the empty layout without touching
                    // dataList.
                    @Override
                    public void onLocalError(String message) {
                        showToast(message);
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showEmptyLayout();
                    }

                    // This path shows the empty layout, clears dataList only on a refresh, and
                    // never adds rows.
                    @Override
                    public void onDataSuccess(Response<ApiResponse<ModelData<TypedMap<String, Object>>>> response, String message) {
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showEmptyLayout();
                        if (mRefreshLayout.getIsRefresh()) {
                            dataList.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(Response<ApiResponse<ModelData<TypedMap<String, Object>>>> response, String message) {
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showSuccessLayout();
                        // Rows come from the ModelData row list; null data yields null rows, and
                        // the loop below is skipped in that case.
                        List<TypedMap<String, Object>> rowList = response.body().getData() != null ? response.body().getData().getRowList() : null;
                        if (mRefreshLayout.getIsRefresh()) {
                            dataList.clear();
                        }

                        if (response.body().getData() != null) {
                            // Each row is tagged with rechargetype "card" before it is appended;
                            // when the data is null a "no more data" toast shows instead.
                            for (TypedMap<String, Object> items : rowList) {
                                items.put("rechargetype", "card");
                                dataList.add(items);
                            }
                        } else {
                            showToast("没有更多数据了");
                        }
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    @Override
    public void onMessage(String message) {
        // Only flags the next load as a refresh; no request is sent here.
        mRefreshLayout.setIsRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param) {

    }
}
