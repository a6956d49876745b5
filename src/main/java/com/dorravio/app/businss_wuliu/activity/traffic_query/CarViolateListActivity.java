/*
 * Paged list of saved vehicles for the current group. loadData builds a query with the shared
 * QueryBuilder and posts it with OkGo, and the StatusCallback overrides switch the status layout
 * between loading, error, empty and success. The refresh layout supplies the start offset, and its
 * refresh flag decides whether a page replaces dataList or is appended to it. dataList is shared
 * with CarViolateAdapter, so each change is followed by notifyDataSetChanged. Tapping a row builds
 * the same JSON request as CarViolateActivity and opens ResultViollateActivity. The toolbar's
 * right button opens the entry form.
 */
package com.dorravio.app.businss_wuliu.activity.traffic_query;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.violate.adapter.CarViolateAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarViolateListActivity extends BaseActivity {
    @BindView(R.id.common_toolbar)
    CommonToolbar toolbarOrder;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rcy_orderlist)
    RecyclerView mRecyclerView;
    LinearLayoutManager layoutManager;
    /**
     * The same list instance is handed to the adapter in initView; it is cleared and refilled in
     * place, never replaced, so the adapter keeps seeing the current rows.
     */
    ArrayList<TypedMap<String, Object>> dataList;
    CarViolateAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_violate_list;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this,findViewById(R.id.common_toolbar));
        // Creates statusLayout around the RecyclerView; the callbacks in loadData use it.
        setStatusLayout(StatusType.DEFAULT_STATUS,mRecyclerView);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        dataList = new ArrayList<>();
        adapter = new CarViolateAdapter(this,dataList);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        statusLayout.showLoadingLayout();
        // The first page starts from the refresh layout's own start offset, so this load and a
        // later pull-to-refresh use the same starting point.
        loadData(mRefreshLayout.getStart());
    }

    @Override
    protected void initListener() {
        // Right toolbar button opens the blank query form; no result is read back.
        toolbarOrder.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarViolateActivity.start(CarViolateListActivity.this);

            }
        });

        adapter.setOnItemClickListener(new CarViolateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(TypedMap<String, Object> item) {
                // Rebuilds the query envelope from the row's CAR_CODE, CAR_VIN and CAR_ENGINE_CODE
                // values. carType is always "01" here, whatever the vehicle.
                Map<String, Object> params = new HashMap<>();
                params.put("vclN",item.getAllString("CAR_CODE"));
                params.put("carType","01");
                params.put("vin",item.getAllString("CAR_VIN"));
                params.put("engine",item.getAllString("CAR_ENGINE_CODE"));
                Map<String, Object> para = new HashMap<>();
                para.put("userId", AppConfig.settings.getUserId());
                para.put("userType", 1);
                para.put("clientType", 11);
                para.put("name", "queryIllegal");
                para.put("method", 1);
                para.put("item",params);
                ResultViollateActivity.start(CarViolateListActivity.this,new Gson().toJson(para));

            }
        });

        // Refresh and load-more both call loadData with the offset the layout computes. Whether
        // the result replaces or extends the list is decided later by getIsRefresh.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                loadData(start);

            }

            @Override
            public void onLoadMore(int start) {
                loadData(start);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadData(int start) {
        // Builds the query on SessionManager's request builder with the arguments 284 and true.
        QueryBuilder builder = SessionManager.getInstance().newRequest(284, true);
        try {
            // Filters on the user's group and DELETE_FLAG equal to 1, sorts on CREATE_TIME with -1
            // and asks for 10 rows from start. An exception here is only printed, and the request
            // is still sent with whatever query was built.
            builder.where("GROUP_ID")
                    .equal(AppConfig.settings.getGroupId())
                    .and("DELETE_FLAG").equal(1)
                    .and("CREATE_TIME").setSort(-1)
                    .setStart(start).setLength(10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The serialized query goes in the single form parameter "q".
        OkGo.<ApiResponse2<List<TypedMap<String,Object>>>>post("https://api.logistics.example/app/query")
                .params("q", builder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String,Object>>>>(this, true) {

                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showLoadingLayout();
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                        mRefreshLayout.finishRefresh();
                        statusLayout.showErrorLayout();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                        super.onEmptyData(response, msg);
                        // An empty refresh clears the list and shows the empty layout. An empty
                        // load-more keeps the rows already shown, because it only means there are
                        // no more pages.
                        if(mRefreshLayout.getIsRefresh()) {
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                            statusLayout.showEmptyLayout();
                        } else {
                            statusLayout.showSuccessLayout();
                        }
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                        List<TypedMap<String, Object>> mList = response.body().getData();
                        // A refresh replaces the rows and a load-more appends to them. For
                        // example, a refresh from the first offset that returns 10 rows leaves 10,
                        // and a following load-more that returns 4 leaves 14.
                        if(mRefreshLayout.getIsRefresh()) {
                            dataList.clear();
                        }
                        // A null or empty page adds nothing, but the adapter is still notified and
                        // the success layout is still shown.
                        if (mList != null && mList.size() > 0) {
                            dataList.addAll(mList);
                        }
                        adapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                        statusLayout.showSuccessLayout();
                    }

                });
    }

    /**
     * Starts the list screen; no extras are needed because the group comes from AppConfig.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity,CarViolateListActivity.class);
        activity.startActivity(starter);
    }
}
