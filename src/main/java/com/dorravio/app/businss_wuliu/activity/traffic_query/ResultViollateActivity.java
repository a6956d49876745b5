/*
 * Shows the result of a vehicle violation query. start() hands over the query as a JSON string in
 * the "requestmap" extra, and initView parses that string into requestMap and attaches the list
 * adapter to dataList. loadData posts the same string, encrypted, to the server. On success it
 * fills the three totals and appends the rows from "info"; on an error code it shows a toast and
 * the empty layout. It also parses the nested "item" value of requestMap to show the plate number.
 * loadData uses listType, requestMap, dataList and adapter, so it depends on initView having set
 * them first.
 */
package com.dorravio.app.businss_wuliu.activity.traffic_query;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.violate.adapter.ViolateResultAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆违章查询结果
 */
public class ResultViollateActivity extends BaseActivity{

    /**
     * Bound by the generated view binding; initView looks the toolbar up again by id rather than
     * reading this field.
     */
    @BindView(R.id.common_toolbar)
    CommonToolbar toolbarOrder;
    @BindView(R.id.rev_resultlist)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_chepaihao)
    TextView mTvCarCood;
    @BindView(R.id.weizhangshu2)
    TextView mViolateNum; // 查询的违章数量
    @BindView(R.id.koufen2)
    TextView mTvKouFen;// 查询的违章扣分数量
    @BindView(R.id.fakuan2)
    TextView mFineMoney; // 查询罚款


    /**
     * Gson type for TypedMap<String, Object>, built once in initView and reused in loadData to
     * parse the nested "item" string.
     */
    Type listType;
    TypedMap<String, Object> requestMap; // 跳转时携带的查询车辆信息
    /**
     * The list handed to the adapter in initView; loadData appends rows here and then calls
     * notifyDataSetChanged so the recycler redraws.
     */
    ArrayList<TypedMap<String, Object>> dataList;
    ViolateResultAdapter adapter;
    LinearLayoutManager layoutManager;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_result_violate;
    }

    /**
     * requestmap must be a JSON object string; the same text is later parsed into requestMap and
     * also sent, encrypted, as the request parameter.
     */
    public static void start(Activity activity, String requestmap) {
        Intent intent = new Intent(activity, ResultViollateActivity.class);
        intent.putExtra("requestmap", requestmap);
        activity.startActivity(intent);
    }


    @Override
    public final void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        // Sets up the status layout for the list; loadData switches it between the empty and
        // success views.
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager); // 这里用线性显示 类似于listview
        dataList = new ArrayList<TypedMap<String, Object>>();
        adapter = new ViolateResultAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);
        listType = new TypeToken<TypedMap<String, Object>>(){}.getType();
        requestMap = (TypedMap<String, Object>) JsonUtil.fromJson(getIntent().getStringExtra("requestmap"),listType);//String转为TypedMap

    }

    @Override
    public final void loadData() {
        // Start in the empty state, which also stays on screen when the extra is missing or the
        // result has no rows.
        statusLayout.showEmptyLayout();
        // Only a non-null, non-empty extra triggers the request; otherwise the user just gets a
        // toast and no network call.
        if(getIntent().getStringExtra("requestmap") != null && !getIntent().getStringExtra("requestmap").isEmpty()){
            // The raw extra string, not the parsed requestMap, is encrypted and sent as the "par"
            // form parameter.
            OkGo.<ApiResponse2<TypedMap<String, Object>>>post("https://app.freight-service.example/ext/getData")
                    .params("par",ParamEncryptor.encrypt(getIntent().getStringExtra("requestmap")))
                    .execute(new StatusDialogCallback<ApiResponse2<TypedMap<String, Object>>>(this, true) {
                        @Override
                        public void onCodeError(int status, String message) {
                            // Runs the base class's error handling first, then shows the server's
                            // message and falls back to the empty layout.
                            super.onCodeError(status, message);
                            showToast(message);
                            statusLayout.showEmptyLayout();
                        }
                        @Override
                        public void onDataSuccess(Response<ApiResponse2<TypedMap<String, Object>>> response, String message) {
                            // One map carries both the summary totals and the "info" row list.
                            TypedMap<String , Object>  allData  = response.body().data;
                            Type type = new TypeToken<List<TypedMap<String, Object>> >() {
                            }.getType();
                            // "info" is parsed as a string; a missing or empty "info" yields no
                            // rows.
                            List<TypedMap<String, Object>> dataRows = (List<TypedMap<String, Object>>) JsonUtil.fromJson(String.valueOf(allData.get("info")),type);
                            if (dataRows != null) dataRows.toString();
                            // The totals are filled in even when no rows come back, so a zero-row
                            // result still shows its counts.
                            mViolateNum.setText(allData.getAllString("times"));
                            mTvKouFen.setText(allData.getAllString("integralTotal"));
                            mFineMoney.setText(allData.getAllString("fineTotal"));
                            // Rows are appended to whatever dataList already holds, so each
                            // successful response adds to the list instead of replacing it.
                            if (dataRows != null && dataRows.size() > 0) {
                                dataList.addAll(dataRows);
                                adapter.notifyDataSetChanged();
                                statusLayout.showSuccessLayout();
                            } else {
                                statusLayout.showEmptyLayout();
                            }
                        }
                    });
        }
        else{
            showToast("信息出现错误，请返回重试！");
        }

        // 获取车牌号并显示
        if(requestMap != null){
            // "item" holds a nested JSON string, parsed with the same listType; its "vclN" value
            // goes to the plate view. This runs as soon as the request is sent, without waiting
            // for the response.
            TypedMap<String, Object> itemMap = (TypedMap<String, Object>) JsonUtil.fromJson(requestMap.get("item").toString(),listType);
            mTvCarCood.setText(itemMap.getAllString("vclN"));
        }
    }

    @Override
    protected final void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
