/*
 * Shows a paged, searchable list of the session group's vehicles and lets the user open a
 * vehicle's details, bind a card to it, or delete it with a long press. loadCars builds a query
 * filtered by the group id (plus a car-code like filter when a keyword is set), posts it, and
 * either replaces or appends to carList, which backs the adapter. Pull-to-refresh drops the
 * keyword, load-more keeps it, and both the keyboard search and a ValueParam event with code 108
 * restart from the first page. carList and searchKeyword are shared by the adapter callbacks, the
 * network callbacks and these triggers.
 */
package com.dorravio.app.businss_wuliu.fragment.motorcade;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.motorcade.BindCardActivity;
import com.dorravio.app.businss_wuliu.activity.motorcade.VehicleDetailsActivity;
import com.dorravio.app.businss_wuliu.adapter.CarManageAdapter;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The search field reports its keyboard action to onKeyBoardClick through the listener interface
 * implemented here.
 */
public class CarFragment extends BaseFragment implements CommonEditext.OnKeyBoardClickListener {

    @BindView(R.id.lv_car_manage)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_attention)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search_store)
    CommonEditext etSearchStore;

    /**
     * Mutated in place and followed by notifyDataSetChanged; every pos passed by the adapter
     * listener is an index into this list.
     */
    List<DriverCarInfo> carList;
    CarManageAdapter carAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Empty means no car-code filter; it is kept across load-more pages so later pages match the
     * same search, and cleared on pull-to-refresh.
     */
    String searchKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.car_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        // Registers for ValueParam events until onDestroyView, so Event only fires while the
        // bound views exist.
        EventBus.getDefault().register(this);
        // Gives the recycler view to the base class's status handling, which the callbacks later
        // switch between empty, error and success layouts through statusLayoutManager.
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);

        carList = new ArrayList<>();
        etSearchStore.setOnKeyBoardClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        carAdapter = new CarManageAdapter(getActivity(), carList);
        mRecyclerView.setAdapter(carAdapter);
        carAdapter.setOnItemClickListener(new CarManageAdapter.CarManageItemListener() {
            @Override
            public void onItemClick(int pos) {
                Intent carDetailsIntent = new Intent(getActivity(), VehicleDetailsActivity.class);
                // Only the MANAGER_ID of the tapped car is passed on; the details screen works
                // from that id.
                carDetailsIntent.putExtra("MANAGER_ID", carList.get(pos).getMANAGER_ID());
                startActivity(carDetailsIntent);
            }

            @Override
            public void onBindCardClick(int pos) {
                BindCardActivity.start(getActivity(), carList.get(pos));
            }

            @Override
            public void onItemLongClick(final int pos) {
                // The delete check and request run only after the user confirms this dialog.
                final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(),R.style.dialog,"是否删除该车辆？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirm) {
                        if (confirm){
                            // a car can only be deleted once no driver is bound to it
                            int count = 0;
                            // Example: first driver id 12 and the other two 0 gives count 1, so
                            // the warning dialog is shown and no request is sent.
                            if(carList.get(pos).getFRIST_DRIVER_ID()!=0){
                                count++;
                            }
                            if(carList.get(pos).getSECONDE_DRIVER()!=0){
                                count++;
                            }
                            if(carList.get(pos).getTHIRD_DRVIER()!=0){
                                count++;
                            }
                            if(count==0){
                                // If building the query throws, the stack trace is printed and the
                                // post below still goes out with q empty.
                                String q = "";
                                try {
                                    // Matches the record by its pk, a JSON string parsed into a
                                    // Map, and upserts UPDATE_TIME and BINDING_END_TIME to the
                                    // current time and DELETE_FLAG to 0.
                                    q = SessionManager.getInstance()
                                            .newRequest(284, true)
                                            .where("pk")
                                            .equal(new Gson().fromJson(carList.get(pos).getPk(), Map.class))
                                            .upSert("UPDATE_TIME")
                                            .setValue(DateUtils.currentDateTime())
                                            .upSert("BINDING_END_TIME")
                                            .setValue(DateUtils.currentDateTime())
                                            .upSert("DELETE_FLAG")
                                            .setValue(0)
                                            .getQuery();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                OkGo.<ApiResponse2<Object>>post("https://api.example/app/upsert")
                                        .params("q",q)
                                        .execute(new StatusCallback<ApiResponse2<Object>>(getActivity(), true) {
                                            @Override
                                            public void onCodeError(int errorCode, String errorMsg) {
                                                super.onCodeError(errorCode, errorMsg);
                                                showToast(errorMsg);
                                            }

                                            @Override
                                            public void onErrorMessage(String errorMessage) {
                                                super.onErrorMessage(errorMessage);
                                                showToast(errorMessage);
                                            }

                                            @Override
                                            public void onListData(Response<ApiResponse2<Object>> response, String msg) {
                                                // On success the row is removed locally without
                                                // reloading; pos is the index captured at the long
                                                // press.
                                                showToast("删除成功");
                                                carList.remove(pos);
                                                carAdapter.notifyDataSetChanged();
                                            }
                                        });
                            }else {
                                // Confirming this warning opens the same details screen as a tap,
                                // so the bound drivers can be removed there.
                                ConfirmDialog warningDialog = new ConfirmDialog(getActivity(),R.style.dialog,"请先解绑该车辆的驾驶员！", new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog, boolean confirm) {
                                        if (confirm){
                                            Intent carDetailsIntent = new Intent(getActivity(), VehicleDetailsActivity.class);
                                            carDetailsIntent.putExtra("MANAGER_ID", carList.get(pos).getMANAGER_ID());
                                            startActivity(carDetailsIntent);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                warningDialog.confirmText = "去解绑";
                                warningDialog.title = "提示";
                                warningDialog.show();
                            }
                            // The first dialog is dismissed in both branches, after the request or
                            // the warning has been started.
                            dialog.dismiss();
                        }
                    }
                });
                confirmDialog.title = "提示";
                confirmDialog.show();
            }
        });

        etSearchStore.getEtSearch().setHint("请输入要搜索的车牌");

        // The first load uses the layout's current start and an empty keyword, so it lists all of
        // the group's cars.
        loadCars(mRefreshLayout.getStart(), searchKeyword);
    }

    @Override
    public void initListener() {
        // The layout supplies startPager for both gestures.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int startPager) {
                // Refresh clears both the keyword and the visible field text so the reload lists
                // every car again.
                searchKeyword = "";
                etSearchStore.getEtSearch().getText().clear();
                loadCars(startPager, searchKeyword);
            }

            @Override
            public void onLoadMore(int startPager) {
                // Load-more reuses the current keyword so the next page belongs to the same
                // search.
                loadCars(startPager, searchKeyword);
            }
        });
    }

    /**
     * Builds the query for one page and posts it; whether results replace or extend carList
     * depends on the layout's refresh flag at response time.
     */
    private void loadCars(int startPager, String key) {
        String kw = "";
        try {
            if(!TextUtils.isEmpty(key)){
                // With a keyword, cars are limited to the user's group and a CAR_CODE like match,
                // sorted on CREATE_TIME with direction -1, in pages of 10 from startPager.
                kw = SessionManager.getInstance()
                        .newRequest(284, true)
                        .where("GROUP_ID")
                        .equal(UserSession.getGroupId())
                        .and("CAR_CODE")
                        .like(key)
                        .and("CREATE_TIME")
                        .setSort(-1)
                        .setStart(startPager)
                        .setLength(10)
                        .getQuery();
            }else {
                kw = SessionManager.getInstance()
                        .newRequest(284, true)
                        .where("GROUP_ID")
                        .equal(UserSession.getGroupId())
                        .and("CREATE_TIME")
                        .setSort(-1)
                        .setStart(startPager)
                        .setLength(10)
                        .getQuery();
            }
        }catch (Exception e){
            // On a build failure kw stays empty and the request is still posted.
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<DriverCarInfo>>>post("https://api.example/app/query")
                .params("q",kw)
                .execute(new StatusCallback<ApiResponse2<List<DriverCarInfo>>>(getActivity(),true) {
                    @Override
                    public void onCodeError(int errorCode, String errorMsg) {
                        super.onCodeError(errorCode, errorMsg);
                        showToast(errorMsg);
                        // A server error code shows the empty layout rather than the error layout.
                        statusLayoutManager.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onErrorMessage(String errorMessage) {
                        super.onErrorMessage(errorMessage);
                        // A failed request shows the error layout, whose retry goes through
                        // onErrorRetry.
                        statusLayoutManager.showErrorLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<DriverCarInfo>>> response, String msg) {
                        super.onEmptyData(response, msg);
                        // An empty result clears the list only on refresh; on load-more the
                        // pages already loaded stay on screen.
                        if (mRefreshLayout.getIsRefresh()) {
                            carList.clear();
                            carAdapter.notifyDataSetChanged();
                            statusLayoutManager.showEmptyLayout();
                        }
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<DriverCarInfo>>> response, String msg) {
                        // When data is null nothing in the list or layouts is changed.
                        if (response.body().getData() !=null){
                            // Refresh replaces the list; load-more appends, e.g. 10 shown plus a
                            // page of 10 gives 20.
                            if (mRefreshLayout.getIsRefresh()) {
                                carList.clear();
                            }
                            carList.addAll(response.body().getData());
                            carAdapter.notifyDataSetChanged();
                            statusLayoutManager.showSuccessLayout();
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, so the list and layouts can be updated directly.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void Event(ValueParam valueParam){
        if (valueParam.code==108){ // reload the car list from the first page
            // Resetting start and the refresh flag makes onListData clear the list instead of
            // appending; the current keyword is kept.
            mRefreshLayout.setStart(0);
            mRefreshLayout.setIsRefresh(true);
            this.loadCars(mRefreshLayout.getStart(), searchKeyword);
        }
    }

    @Override
    public void onErrorRetry(View view) {
        super.onErrorRetry(view);
        // Retry goes through the same event path as other reload requests, so it only takes effect
        // while this fragment is registered.
        EventBus.getDefault().post(new ValueParam(108));
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the three view fields to the view created by the base class; the returned Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData; unbind then clears the bound view fields.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onKeyBoardClick() {
        // An empty search field only shows a toast and sends no request; otherwise the search
        // restarts from the first page with the new keyword.
        if(!TextUtils.isEmpty(ViewTextExtractor.getText(etSearchStore.getEtSearch()))){
            mRefreshLayout.setStart(0);
            mRefreshLayout.setIsRefresh(true);
            searchKeyword = ViewTextExtractor.getText(etSearchStore.getEtSearch());
            loadCars(mRefreshLayout.getStart(), searchKeyword);
        }else{
            showToast("请输入车牌号");
        }
    }
}
