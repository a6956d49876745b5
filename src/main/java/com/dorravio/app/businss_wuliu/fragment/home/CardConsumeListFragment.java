/*
 * Shows a paged list of consumption records for one card, with an optional date range. The card id
 * and card class come from the fragment arguments. The first load, pull-to-refresh, load-more and
 * a confirmed date range all go through onPriceSelected, which picks one of two queries by card
 * class and posts it. Both sets of response callbacks share the items list with the adapter: a
 * load flagged as a refresh replaces the records, any other load appends to them, and the status
 * layout switches between success, empty and error. The EventBus registration made in initView is
 * undone in onDestroy.
 */
package com.dorravio.app.businss_wuliu.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.callback.StringCallback;
import com.dorravio.app.businss_wuliu.adapter3.ConsumeCardAdapter;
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

public class CardConsumeListFragment extends BaseFragment implements StringCallback {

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
     * Backing list given to the adapter; the request callbacks clear and fill it and then call
     * notifyDataSetChanged, so it must exist before the adapter is built.
     */
    ArrayList<TypedMap<String, Object>> items;
    ConsumeCardAdapter adapter;
    /**
     * Filled from the "cardid" argument in initView and used as the CONSUME_CARD_ID condition in
     * both queries.
     */
    int cardId = 0;
    ConsumeClickListener messClickListener;
    /**
     * An empty string means no bound on that side; only the time drawer's callback changes these.
     */
    private String startDate = "", endDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consumecard_list;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Needs non-null arguments; if the "cardid" key is missing, Bundle.getInt yields 0.
        cardId = getArguments().getInt("cardid");
        // Runs before any request is made, because every callback switches the status layouts.
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ConsumeCardAdapter(getActivity(), items);
        mRecyclerView.setAdapter(adapter);
        mAddressDrawer.anchorView = mTvdingweidian;
    }

    @Override
    protected void initData() {
        // Starts from whatever position the refresh layout reports, not from a fixed 0 as the
        // recharge list does.
        onPriceSelected(mRefreshLayout.getStart());
    }

    @Override
    public void initListener() {
        mAddressDrawer.setTimeListener(new MyAddressDrawer.TimeListener() {
            @Override
            public void onTimeConfirmed(String starttime, String endtime) {
                startDate = starttime;
                endDate = endtime;
                // The label is start, 至, then end. When both are empty the joined text would be
                // only the separator, so it is replaced by 全部.
                mAddressDrawer.setText(starttime + "至" + endtime);
                if (startDate.isEmpty() && endDate.isEmpty()) {
                    mAddressDrawer.setText("全部");
                }
                // Setting the refresh flag makes the next success or empty result clear the old
                // records instead of appending to them.
                mRefreshLayout.setIsRefresh(true);
                // Goes through onPriceSelected so cards of class 5 keep their separate query.
                onPriceSelected(mRefreshLayout.getStart());
            }
        });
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
    }

    // Cards of class 5 use a different query without sorting
    private void onPriceSelected(final int start) {
        // A missing "cardclass" argument reads as 0, so it takes the default query.
        if (getArguments().getInt("cardclass") != 5) {
            queryConsumeRecords(start);
        } else {
            // Paging, date bounds and callbacks match queryConsumeRecords; only the missing
            // setSort call differs.
            QueryBuilder builder = SessionManager.getInstance().newRequest(341, true);
            // If a builder call throws, the trace is printed and the request is still sent with
            // the conditions added so far.
            try {
                builder.where("CONSUME_CARD_ID").equal(cardId);
                builder.setStart(start).setLength(10);
                // Each bound is widened to a full day by appending that day's first or last
                // second, so day D becomes "D 00:00:00" and day E becomes "E 23:59:59".
                if (!startDate.isEmpty())
                    builder.and("CONSUME_TIME").lgt(startDate + " 00:00:00");
                if (!endDate.isEmpty())
                    builder.and("CONSUME_TIME").rgt(endDate + " 23:59:59");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The whole query goes out as the single "par" form field.
            OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://service.example/app/query")
                    .params("par", builder.getQuery())
                    .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                                 @Override
                                 public void onCodeError(int code, String msg) {
                                     super.onCodeError(code, msg);
                                     showToast(msg);
                                     mRefreshLayout.finishRefresh();
                                     statusLayoutManager.showEmptyLayout();
                                 }

                                 @Override
                                 public void onErrorMessage(String msg) {
                                     super.onErrorMessage(msg);
                                     mRefreshLayout.finishRefresh();
                                     statusLayoutManager.showErrorLayout();
                                 }

                                 @Override
                                 public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                     super.onEmptyData(response, msg);
                                     mRefreshLayout.finishRefresh();
                                     // The empty layout appears on a refresh or when nothing is
                                     // loaded yet. A load-more that finds nothing after, say, 10
                                     // records keeps those 10 on screen.
                                     if (mRefreshLayout.getIsRefresh() || items.isEmpty())
                                         statusLayoutManager.showEmptyLayout();
                                     if (mRefreshLayout.getIsRefresh())
                                         items.clear();
                                     adapter.notifyDataSetChanged();
                                 }

                                 @Override
                                 public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                     // Each of the four handlers calls finishRefresh, so the
                                     // refresh or load-more indicator stops whatever the outcome.
                                     mRefreshLayout.finishRefresh();
                                     statusLayoutManager.showSuccessLayout();
                                     List<TypedMap<String, Object>> orderses = response.body().getData();
                                     if (mRefreshLayout.getIsRefresh())
                                         items.clear();
                                     if (response.body().getData() != null) {
                                         for (TypedMap<String, Object> key : orderses) {
                                             // Each record map is tagged in place with
                                             // rechargetype = card before it is added.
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
    }

    public interface ConsumeClickListener {
    }

    public void setOnMessClick(ConsumeClickListener messClickListener) {
        this.messClickListener = messClickListener;
    }

    /**
     * The query for cards not of class 5: CONSUME_CARD_ID equals cardId, with setSort(-1) on
     * CONSUME_TIME, 10 records from start and optional day-padded bounds.
     */
    private void queryConsumeRecords(final int start) {
        QueryBuilder builder = SessionManager.getInstance().newRequest(490, true);
        try {
            builder.where("CONSUME_CARD_ID").equal(cardId).and("CONSUME_TIME").setSort(-1);
            builder.setStart(start).setLength(10);
            if (!startDate.isEmpty())
                builder.and("CONSUME_TIME").lgt(startDate + " 00:00:00");
            if (!endDate.isEmpty())
                builder.and("CONSUME_TIME").rgt(endDate + " 23:59:59");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These callbacks repeat the class-5 branch's handlers line for line, so a change to one
        // must be copied to the other.
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://service.example/app/query")
                .params("par", builder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                             @Override
                             public void onCodeError(int code, String msg) {
                                 super.onCodeError(code, msg);
                                 showToast(msg);
                                 mRefreshLayout.finishRefresh();
                                 statusLayoutManager.showEmptyLayout();
                             }

                             @Override
                             public void onErrorMessage(String msg) {
                                 super.onErrorMessage(msg);
                                 mRefreshLayout.finishRefresh();
                                 statusLayoutManager.showErrorLayout();
                             }

                             @Override
                             public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                 super.onEmptyData(response, msg);
                                 mRefreshLayout.finishRefresh();
                                 if (mRefreshLayout.getIsRefresh() || items.isEmpty())
                                     statusLayoutManager.showEmptyLayout();
                                 if (mRefreshLayout.getIsRefresh())
                                     items.clear();
                                 adapter.notifyDataSetChanged();
                             }

                             @Override
                             public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                 mRefreshLayout.finishRefresh();
                                 statusLayoutManager.showSuccessLayout();
                                 List<TypedMap<String, Object>> orderses = response.body().getData();
                                 if (mRefreshLayout.getIsRefresh())
                                     items.clear();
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
        // Reached through StringCallback. The message is ignored and only the refresh flag is set,
        // so the next load that finishes replaces the list.
        mRefreshLayout.setIsRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam valueParam) {

    }
}
