/*
 * Lets the user pick one of their group's cars from a paged list, filtered by plate text typed
 * into the search field or sent as a TextParam event. Every load goes through loadCars, which
 * queries the group's cars ten rows at a time. The refresh layout's refresh flag decides whether
 * the results replace searchResults or are appended to it. Tapping a row serializes that car with
 * Gson and returns it as the selectcar extra with RESULT_OK.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.SelectCarAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.TextParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.view.platekeyview.PlateEditText;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择车辆  搜车号  
 */

public class SearchCarActivity extends BaseActivity {
    @BindView(R.id.rcy_selectcar)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    LinearLayoutManager layoutManager;
    @BindView(R.id.et_search_store)
    PlateEditText mEtSearch;
    @BindView(R.id.sp_rightmoney_mainf)
    TextView mTvCancel;
    SelectCarAdapter carAdapter;
    /**
     * Backing list shared with carAdapter. It is cleared or appended in place and the adapter is
     * told to redraw, so the adapter keeps the list it was built with.
     */
    List<TypedMap<String, Object>> searchResults;
    /**
     * Search text of the last refreshing load; load-more pages reuse it.
     */
    private String searchText = "";
    long lastInputTime;//上次输入的时间


    public static void start(Activity activity) {
        Intent in = new Intent(activity, SearchCarActivity.class);
        // Callers read the chosen car in onActivityResult under this request code, from the
        // selectcar extra.
        activity.startActivityForResult(in, 9090);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search_car;
    }

    @Override
    public final void initViews() {

		ToolbarUtils.setupToolbar(this, findViewById(R.id.rl_search_transport));
        // Pairs with the unregister in onDestroy; without this registration, Event receives no
        // TextParam posts.
        EventBus.getDefault().register(this);
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        searchResults = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        carAdapter = new SelectCarAdapter(SearchCarActivity.this, searchResults);
        mRecyclerView.setAdapter(carAdapter);
        // The first load is a refresh with no filter, showing every car of the group.
        loadCars(mRefreshLayout.getStart(), "", true);
    }

    @Override
    public final void initData() {
    }

    @Override
    protected final void bindListeners() {
        // The car map is turned into JSON because it goes back through the Intent extra as a
        // String.
        carAdapter.setOnItemClickListener(car -> {
            Intent intent = new Intent();
            Gson gson = new Gson();
            intent.putExtra("selectcar", gson.toJson(car));
            setResult(RESULT_OK, intent);
            finish();
        });


        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(int startPage) {
                // Pull-to-refresh passes an empty search, so the reloaded list is unfiltered.
                loadCars(startPage, "", true);
            }

            @Override
            public void onLoadMore(int startPage) {
                // Load-more keeps the search of the last refresh, so paging stays within the filter.
                loadCars(startPage, searchText, true);
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastInputTime = System.currentTimeMillis();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field, including through the cancel button, reloads the full list
                // at once. Because of the trim, a field holding only spaces counts as empty.
                if (s.toString().trim().isEmpty()) {
                    mRefreshLayout.setIsRefresh(true);
                    loadCars(mRefreshLayout.getStart(), "", true);
                } else {
                    // Other edits load after 500 ms. s.toString() runs inside the Runnable, so the
                    // request uses whatever text the field holds at that moment. Each edit
                    // schedules its own Runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Setting the refresh flag first makes loadCars store this text in
                            // searchText and makes the response replace the list rather than
                            // extend it.
                            mRefreshLayout.setIsRefresh(true);
                            loadCars(mRefreshLayout.getStart(), s.toString(), false);
                        }
                    }, 500L);
                }
            }
        });

    }


    /**
     * 搜索车辆
     */
    private void loadCars(int startpage, String search, boolean isRefresh) {
        // Only a refreshing call records its search, so load-more does not overwrite it. search
        // must be non-null, since isEmpty is called on it below.
        if (mRefreshLayout.getIsRefresh()) {
            searchText = search;
        }
        QueryBuilder query = SessionManager.getInstance()
                .newRequest(284, true);

        try {
            // Filters to the user's group with DELETE_FLAG 1, sorts on CREATE_TIME with -1 and
            // asks for 10 rows from startpage. If this chain throws, the error is printed and the
            // partly built query is still sent.
            query.where("GROUP_ID").equal(UserSession.getGroupId())
                    .and("DELETE_FLAG").equal(1)
                    .and("CREATE_TIME").setSort(-1)
                    .setStart(startpage)
                    .setLength(10);

            if (!search.isEmpty()) {
                // An empty search adds no CAR_CODE condition at all, rather than a like on the
                // empty string.
                query.and("CAR_CODE").like(search);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.freight.example/app/query")
                .params("q", query.getQuery(), new boolean[0])
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, isRefresh) {

                    @Override
                    public void onCodeError(int code, String errorMessage) {
                        super.onCodeError(code, errorMessage);
                        showToast(errorMessage);
                        // A status error shows the empty layout, while a request failure below
                        // shows the error layout; both stop the refresh animation.
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onErrorMessage(String errorMessage) {
                        super.onErrorMessage(errorMessage);
                        statusLayout.showErrorLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                        super.onEmptyData(response, message);
                        // Only an empty refresh clears the list; an empty load-more keeps older pages.
                        if (mRefreshLayout.getIsRefresh()) {
                            searchResults.clear();
                            carAdapter.notifyDataSetChanged();
                            statusLayout.showEmptyLayout();
                        }
                        mRefreshLayout.finishRefresh();
                        showToast("暂无车辆数据");
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                        // A null data field leaves the list, the layout and the refresh indicator
                        // as they are. On a refresh the old rows are dropped first; a load-more
                        // appends the next page after them.
                        if (response.body().getData() != null) {
                            if (mRefreshLayout.getIsRefresh()) {
                                searchResults.clear();
                            }
                            searchResults.addAll(response.body().getData());
                            carAdapter.notifyDataSetChanged();
                            statusLayout.showSuccessLayout();
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_addcenter_searchcar, R.id.sp_rightmoney_mainf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_addcenter_searchcar:
                AddCarActivity.start(this);  // 去添加车辆
                break;
            case R.id.sp_rightmoney_mainf:       //取消
                // Emptying the field triggers afterTextChanged, which reloads the unfiltered list.
                mEtSearch.setText("");
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TextParam param) {
        if (!param.text.isEmpty()) {
            mRefreshLayout.setIsRefresh(true);
            loadCars(mRefreshLayout.getStart(), param.text, true);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from reaching the activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
