/*
 * Shows a paged list of recharge records for one card, with an optional date range. The card id
 * comes from the fragment arguments. The first load, pull-to-refresh, load-more and a confirmed
 * date range all call onPriceSelected, which builds one sorted query and posts it. The callbacks
 * share the items list with the adapter: a load flagged as a refresh replaces the records, any
 * other load appends, and the status layout follows the result. The EventBus registration made in
 * initView is released in onDestroy.
 */
package com.dorravio.app.businss_wuliu.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.callback.StringCallback;
import com.dorravio.app.businss_wuliu.adapter3.CardDetailAdapter;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardRechargeListFragment extends BaseFragment implements StringCallback {

    @BindView(R.id.rev_recharge)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_dingweidian)
    TextView mTvdingweidian;
    @BindView(R.id.sp_selecttime_list)
    MyAddressDrawer mAddressDrawer;
    LinearLayoutManager layoutManager;
    /**
     * The same list object is passed to the adapter, so clearing or adding here, followed by
     * notifyDataSetChanged, is what updates the screen.
     */
    ArrayList<TypedMap<String, Object>> items;
    CardDetailAdapter adapter;
    int cardId = 0;
    /**
     * An empty string means that side of the date range is open.
     */
    private String startDate = "", endDate = "";
    RechargeClickListener messClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rechargecard_list;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // If the "cardid" argument is missing, Bundle.getInt yields 0, and that 0 becomes the
        // RECHARGE_CARD_ID filter.
        cardId = getArguments().getInt("cardid");
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CardDetailAdapter(getActivity(), items);
        mRecyclerView.setAdapter(adapter);
        mAddressDrawer.anchorView = mTvdingweidian;
    }

    @Override
    protected void initData() {
        // The first load always starts at 0, unlike the consume list, which asks the refresh
        // layout for its start.
        onPriceSelected(0);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                onPriceSelected(start);
            }

            @Override
            public void onLoadMore(int start) {
                onPriceSelected(start);
            }
        });
        //时间选择回调
        mAddressDrawer.setTimeListener(new MyAddressDrawer.TimeListener() {
            @Override
            public void onTimeConfirmed(String starttime, String endtime) {
                startDate = starttime;
                endDate = endtime;
                mAddressDrawer.setText(starttime + "至" + endtime);
                // With no dates chosen the label would be only the 至 separator, so 全部 replaces it.
                if (startDate.isEmpty() && endDate.isEmpty()) {
                    mAddressDrawer.setText("全部");
                }
                // The refresh flag makes the following result clear old records rather than append
                // to them.
                mRefreshLayout.setIsRefresh(true);
                onPriceSelected(mRefreshLayout.getStart());
            }
        });
    }

    public interface RechargeClickListener {
    }

    public void setOnMessClick(RechargeClickListener messClickListener) {
        this.messClickListener = messClickListener;
    }

    /**
     * Builds the recharge query: RECHARGE_CARD_ID equals cardId, setSort(-1) on RECHARGE_TIME, 10
     * records from start, plus optional date bounds.
     */
    private void onPriceSelected(final int start) {
        QueryBuilder builder = SessionManager.getInstance().newRequest(316, true);
        // If a builder call throws, the trace is printed and the request still goes out with
        // whatever conditions were set.
        try {
            builder.where("RECHARGE_CARD_ID").equal(cardId).and("RECHARGE_TIME").setSort(-1);
            builder.setStart(start).setLength(10);
            // Bounds are padded to whole days: day D becomes "D 00:00:00" and day E becomes "E
            // 23:59:59".
            if (!startDate.isEmpty())
                builder.and("RECHARGE_TIME").lgt(startDate + " 00:00:00");
            if (!endDate.isEmpty())
                builder.and("RECHARGE_TIME").rgt(endDate + " 23:59:59");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://service.example/app/query")
                .params("par", builder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                             @Override
                             public void onCodeError(int code, String msg) {
                                 // A server error code is shown as a toast and the empty layout
                                 // appears, without touching items.
                                 super.onCodeError(code, msg);
                                 showToast(msg);
                                 mRefreshLayout.finishRefresh();
                                 statusLayoutManager.showEmptyLayout();
                             }

                             @Override
                             public void onErrorMessage(String msg) {
                                 // Other failures switch to the error layout and keep the current
                                 // records.
                                 super.onErrorMessage(msg);
                                 mRefreshLayout.finishRefresh();
                                 statusLayoutManager.showErrorLayout();
                             }

                             @Override
                             public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                 super.onEmptyData(response, msg);
                                 mRefreshLayout.finishRefresh();
                                 // The empty layout is shown on every empty result, including a
                                 // load-more after records were already listed; items is cleared
                                 // only when refreshing.
                                 statusLayoutManager.showEmptyLayout();
                                 if (mRefreshLayout.getIsRefresh())
                                     items.clear();
                                 adapter.notifyDataSetChanged();
                             }

                             @Override
                             public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                 // Each handler calls finishRefresh, so the indicator stops in
                                 // every outcome.
                                 mRefreshLayout.finishRefresh();
                                 statusLayoutManager.showSuccessLayout();
                                 List<TypedMap<String, Object>> orderses = response.body().getData();
                                 if (mRefreshLayout.getIsRefresh())
                                     items.clear();
                                 // Each record is tagged in place with rechargetype = card. A null
                                 // data list shows the no-more-data toast instead, after any
                                 // refresh clearing.
                                 if (response.body().getData() != null) {
                                     for (TypedMap<String, Object> key : orderses) {
                                         key.put("rechargetype", "card");
                                         items.add(key);
                                     }
                                 } else {
                                     showToast("没有更多数据了");
                                 }
                                 adapter.notifyDataSetChanged();
                             }
                         }
                );
    }

    @Override
    public void onMessage(String message) {
        mRefreshLayout.setIsRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call in initView so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam valueParam) {

    }
}
