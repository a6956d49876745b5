/*
 * Shows a paged, pull-to-refresh list of plans whose date_id matches the current day, together
 * with a server-side total. initView builds the list, adapter and date label and subscribes to
 * EventBus. initListener then issues the first load and routes refresh and load-more through
 * loadPlans. The callbacks of loadPlans finish the refresh, switch the status layout, and append
 * to or clear planList, which the adapter displays. A ValueParam event with code 114 triggers a
 * refresh, and onDestroy unsubscribes.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.DataPlanAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.view.SlideRecyclerView;
import com.dorravio.app.common.widget.CommonToolbar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计划列表
 */
public class DataPlanListActivity extends BaseActivity {
    @BindView(R.id.toolbar_plan)
    CommonToolbar commonToolbar;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rcy_transportlist)
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.tv_allorderNum_dataplan)
    TextView mTvAllOrderNum;
    @BindView(R.id.tv_time_dataplan)
    TextView mTvTime;

    LinearLayoutManager layoutManager;
    DataPlanAdapter adapter;
    /**
     * Handed to the adapter at construction and afterwards only changed in place, by clear and
     * addAll, each time followed by notifyDataSetChanged.
     */
    ArrayList<TypedMap<String, Object>> planList;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_data_planlist;
    }

    @Override
    public final void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));
        setStatusLayout(BaseActivity.StatusType.DEFAULT_STATUS, mRecyclerView);
        // Paired with unregister in onDestroy, so events reach this activity only between the two.
        EventBus.getDefault().register(this);

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        planList = new ArrayList<>();
        adapter = new DataPlanAdapter(DataPlanListActivity.this, planList);
        mRecyclerView.setAdapter(adapter);

        // Set once, with the moment the screen was created.
        mTvTime.setText(DateUtils.formatDate(new Date()));
    }

    @Override
    public final void initListener() {
        adapter.setOnItemClickListener(new DataPlanAdapter.DataPlanListener() {

        });

        // Uses the adapter created in initView, so it relies on initView having run first. The
        // opening page is requested directly, before the refresh listener is attached.
        loadPlans(mRefreshLayout.getStart());

        // Refresh and load-more both pass loadPlans the start offset chosen by the layout. The
        // callback later decides from getIsRefresh whether rows are replaced or appended.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public final void onRefresh(int start) {
                loadPlans(start);
            }

            @Override
            public final void onLoadMore(int start) {
                loadPlans(start);
            }
        });
    }

    @OnClick(R.id.tv_time_dataplan)
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public final void initData() {

    }

    /**
     * Queries one page of at most 10 rows, beginning at start, filtered on date_id equal to the
     * current day as eight digits (year, month, day) and sorted by plan_num.
     */
    private void loadPlans(int start) {
        QueryBuilder qb = SessionManager.getInstance().newRequest(461, true);
        // If building the query throws, the stack trace is printed and the request is still sent
        // with whatever qb holds.
        try {
            Date date = new Date();
            // The date is taken on every call, so a refresh after midnight queries the new day
            // while mTvTime keeps the day set in initView.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            qb.where("date_id").equal(format.format(date)).and("plan_num").setSort(-1);
            qb.setStart(start).setLength(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.freight.example/app/query").
                params("par", qb.getQuery());
        request.execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
            @Override
            public final void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                mRefreshLayout.finishRefresh();
                DataPlanListActivity.this.statusLayout.showSuccessLayout();
                ApiResponse2<List<TypedMap<String, Object>>> params = response.body();
                List<TypedMap<String, Object>> list = params.getData();
                // The count shown is the server's total, not planList.size(), so it also covers
                // pages not yet loaded.
                mTvAllOrderNum.setText("派车中计划：" + params.getTotal());
                // On refresh the old rows are dropped first, so the new page replaces them. On
                // load-more they stay and the page is appended after them.
                if (mRefreshLayout.getIsRefresh()) {
                    planList.clear();
                }
                // A null or empty page ends paging: load-more is disabled and a toast is shown. If
                // this happens during a refresh, the list is left empty.
                if (list != null && list.size() > 0) {
                    planList.addAll(list);
                } else {
                    mRefreshLayout.setNoMoreData(true);
                    DataPlanListActivity.this.showToast("没有更多数据了");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                super.onEmptyData(response, msg);
                mRefreshLayout.finishRefresh();
                DataPlanListActivity.this.statusLayout.showErrorLayout();
                mRefreshLayout.setNoMoreData(true);
                // On error during a refresh the old rows are cleared as well. onCodeError and
                // onErrorMessage leave planList untouched.
                if (mRefreshLayout.getIsRefresh()) {
                    planList.clear();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                DataPlanListActivity.this.showToast(msg);
                mRefreshLayout.finishRefresh();
                DataPlanListActivity.this.statusLayout.showErrorLayout();
            }

            @Override
            public final void onErrorMessage(String msg) {
                super.onErrorMessage(msg);
                mRefreshLayout.finishRefresh();
                DataPlanListActivity.this.statusLayout.showErrorLayout();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam valueParam) {
        if (valueParam.code == 114) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus from holding on to this destroyed activity and from
        // delivering events to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Launches the screen with no extras, since the list needs no input from the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DataPlanListActivity.class);
        activity.startActivity(intent);
    }

}
