/*
 * Shows a paged, date-filterable list of consumption records for one card. initView reads the card
 * id from the fragment arguments and binds a RecyclerView to a CardConsumeAdapter over the shared
 * dataList. initData, pull-to-refresh, load-more and the date drawer all call onPriceSelected,
 * which builds a query and posts it. The response callbacks change that same dataList in place and
 * notify the adapter. They clear it first only when the refresh layout reports a refresh, so a
 * load-more appends instead. startDate and endDate are kept between requests, so paging keeps the
 * chosen range.
 */
package com.dorravio.app.businss_wuliu.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter3.CardConsumeAdapter;
import com.dorravio.app.businss_wuliu.callback.StringCallback;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des：ETC充值卡中储消费记录
 */

public class CardZhEtcConsumeListFragment extends BaseFragment implements StringCallback {

    /**
     * Card whose records are queried; set from the "cardid" argument in initView and 0 until then.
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
     * Shared by reference with the adapter, so callbacks must mutate this list and call
     * notifyDataSetChanged rather than assign a new list.
     */
    ArrayList<TypedMap<String, Object>> dataList;
    LinearLayoutManager layoutManager;
    CardConsumeAdapter adapter;

    //选择时间相关
    private String startDate = "";
    /**
     * An empty string means no bound on that side; onPriceSelected tests each for isEmpty
     * separately, so either bound can apply alone.
     */
    private String endDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rechargecard_list;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the subscription lasts from view setup
        // to destruction.
        EventBus.getDefault().register(this);
        // Arguments must be set before the view is built; a missing "cardid" key gives 0.
        cardId = getArguments().getInt("cardid");
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        dataList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CardConsumeAdapter(getActivity(), dataList);
        mRecyclerView.setAdapter(adapter);
        mAddressDrawer.anchorView = mTvdingweidian;
    }


    @Override
    protected void initData() {
        // The first load asks for rows from offset 0.
        onPriceSelected(0);
    }

    @Override
    public void initListener() {
        // Refresh and load-more both pass the layout's index as the start offset; whether the
        // result replaces or extends dataList is decided later by getIsRefresh in the callbacks.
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
                // Stored before querying so later load-more pages reuse the same range.
                startDate = startTime;
                endDate = endTime;
                mAddressDrawer.setText(startTime + "至" + endTime);
                // When both dates are cleared the label reads "all" instead of the bare "to"
                // separator.
                if (startTime.isEmpty() && endTime.isEmpty()) {
                    mAddressDrawer.setText("全部");
                }
                // Flags the next result as a refresh so the callbacks clear dataList before
                // filling it, then reloads from the layout's start index.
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
     * Filters by card id, sorts on transaction time with -1, and asks for 10 rows from index. A
     * chosen day D adds a lower bound "D 00:00:00" and an upper bound "D 23:59:59", so both ends
     * cover whole days.
     */
    private void onPriceSelected(int index) {
        // 充值卡消费查询
        QueryBuilder qb = SessionManager.getInstance().newRequest(246, true);

        // If building a condition throws, the stack trace is printed and the request is still sent
        // with the conditions added before the failure.
        try {
            qb.where("CARD_ID").equal(cardId).and("IC_TRANS_TIME").setSort(-1);
            qb.setStart(index).setLength(10);
            if (!startDate.isEmpty()) {
                qb.and("IC_TRANS_TIME").lgt(startDate + " 00:00:00");
            }
            if (!endDate.isEmpty()) {
                qb.and("IC_TRANS_TIME").rgt(endDate + " 23:59:59");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The query is sent as the "par" parameter; every callback below ends the refresh
        // animation and sets the status layout.
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://backend.example/app/query")
                .params("par", qb.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {

                    @Override
                    public void onCodeError(int code, String msg) {
                        // An error code shows the server message and the empty layout but leaves
                        // dataList and the adapter untouched.
                        super.onCodeError(code, msg);
                        showToast(msg);
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showEmptyLayout();
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        super.onErrorMessage(message);
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showErrorLayout();
                    }

                    // On an empty page, a refresh clears the old rows while a load-more keeps
                    // them.
                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                        super.onEmptyData(response, message);
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showEmptyLayout();
                        if (mRefreshLayout.getIsRefresh()) {
                            dataList.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                        // Each returned row is tagged with rechargetype "card" before it is
                        // appended. Null data shows a "no more data" toast, and on a refresh it
                        // leaves the list empty.
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showSuccessLayout();
                        List<TypedMap<String, Object>> data = response.body().getData();
                        if (mRefreshLayout.getIsRefresh()) {
                            dataList.clear();
                        }

                        // Null check guards the loop over data, which was read once above.
                        if (response.body().getData() != null) {
                            for (TypedMap<String, Object> items : data) {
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param) {

    }

    @Override
    public void onMessage(String message) {
        // Only flags the next load as a refresh; no request is made here.
        mRefreshLayout.setIsRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
