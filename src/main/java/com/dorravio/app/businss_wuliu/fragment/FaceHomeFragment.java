/*
 * Drives a logistics home screen: the group's name, a rotating ad banner, three counters and a
 * paged list of open transport plans, plus shortcut views that open other screens. initView builds
 * the banner and list and registers with EventBus; initData requests the location once and fires
 * four independent queries, which pull-to-refresh repeats while load-more reruns only the plan
 * query. Each query is built with QueryBuilder, posted through OkGo and answered in a
 * StatusCallback whose handlers write straight into the views and into the shared lists adItems
 * and planItems, in whatever order the responses arrive. onDestroy undoes the EventBus
 * registration.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.location.LocationHelper;
import com.dorravio.app.businss_wuliu.location.LocationListener;
import com.dorravio.app.businss_wuliu.activity.carry.AllOrderListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.CreatPlanActivity;
import com.dorravio.app.businss_wuliu.activity.carry.DataPlanListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.OrderListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.TransportPlanActivity;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.home.MessageArrayActivity;
import com.dorravio.app.businss_wuliu.activity.home.SearchOrderActivity;
import com.dorravio.app.businss_wuliu.activity.person.BusinessMessageActivity;
import com.dorravio.app.businss_wuliu.activity.traffic_query.CarViolateListActivity;
import com.dorravio.app.businss_wuliu.adapter.PlanAdapter;
import com.dorravio.app.businss_wuliu.util.BannerImageLoader;
import com.dorravio.app.businss_wuliu.util.LocationUtils;
import com.dorravio.app.businss_wuliu.web.AdWebViewActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceHomeFragment extends BaseFragment implements OnBannerClickListener {

    @BindView(R.id.tv_yearplannum2_home)
    TextView mYearPlanNum;
    @BindView(R.id.tv_kongxiancar2_home)
    TextView mEasyCarNum;
    @BindView(R.id.tv_zaitucar2_home)
    TextView mBusyCarNum;
    @BindView(R.id.iv_groupname_facehome)
    TextView mTvGroupName;
    @BindView(R.id.rcv_planlist_home)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_attention)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.home_banner)
    Banner banner;

    ArrayList<TypedMap<String, Object>> cachedItems;
    /**
     * Backing list for the banner; banner positions are one-based, so position i shows
     * adItems.get(i - 1). loadAdBanners clears and refills this same instance rather than
     * replacing it.
     */
    ArrayList<TypedMap<String, Object>> adItems;
    PlanAdapter planAdapter;
    /**
     * The list handed to PlanAdapter; loadPlans keeps this one instance and clears or appends to
     * it before each notifyDataSetChanged call.
     */
    List<TypedMap<String, Object>> planItems;
    private LocationHelper locationManager;

    @Override public int getLayoutId() {
        return R.layout.fragment_face_home;
    }

    GlideImageLoader dialogHelper;
    /**
     * Must run before initData, since initData and every load callback write into the lists and
     * views set up here.
     */
    @Override public void initView() {
        dialogHelper = GlideImageLoader.getInstance(getActivity());
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        // Registration is undone in onDestroy; while registered, EventBus delivers ValueParam
        // events to Event on the main thread.
        EventBus.getDefault().register(this);
        cachedItems=new ArrayList<>();
        adItems=new ArrayList<>();
        banner.setImageLoader(new BannerImageLoader());

        banner.setBannerAnimation(Transformer.Default);
        // Each banner page stays for 3000 ms, that is three seconds, before the banner advances.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerClickListener(this);


        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Fixed size lets the RecyclerView skip re-measuring itself when its content changes, and
        // disabling nested scrolling leaves scrolling to the enclosing layout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);

        planItems = new ArrayList<>();
        planAdapter = new PlanAdapter(getActivity(),planItems);
        mRecyclerView.setAdapter(planAdapter);
    }

    /**
     * Fills the group name from AppConfig settings, then starts the same four loads that a
     * pull-to-refresh runs; loadPlans starts at whatever offset the refresh layout reports.
     */
    @Override public void initData() {
        mTvGroupName.setText(AppConfig.settings.getGroupName());
        locationManager=new LocationHelper(getActivity());
        // The callback stores the fix in the static LocationUtils.location and latLng fields for
        // later readers; nothing in this fragment waits for it.
        locationManager.requestLocation(0, new LocationListener(){
            @Override public void onLocationChanged(BDLocation bdLocation) {
                LocationUtils.location=bdLocation;
                LocationUtils.latLng=new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                new StringBuilder("getBdLocation: ").append(LocationUtils.latLng);
            }
        });

       // Seeds the banner with one empty entry so it has a page to show before loadAdBanners
       // answers; that request's handlers later clear and refill the list.
       adItems.add(new TypedMap());
       banner.update(adItems);
        planAdapter.notifyDataSetChanged();
        resetState();
        loadEasyCarCount();
        loadAdBanners();
        loadPlans(mRefreshLayout.getStart());
    }

    @Override public void initListener() {

        // Refresh repeats initData's four loads with the layout's start offset; load-more fetches
        // only the next plan page, leaving the counters and banner as they are.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override public void onRefresh(int start) {
                resetState();
                loadEasyCarCount();
                loadAdBanners();
                loadPlans(start);
            }


            @Override public void onLoadMore(int start) {
                loadPlans(start);
            }
        });

        // Tapping a plan serialises its whole map to JSON with Gson and passes that string to
        // OrderListActivity.
        planAdapter.setOnItemClickListener(new PlanAdapter.OnPlanClickListener() {
            @Override public void onPlanClick(TypedMap<String, Object> t) {
                OrderListActivity.start(getActivity(),new Gson().toJson(t));
            }
        });

    }

    /**
     * Clicks on each listed id arrive here through FaceHomeFragment_ViewBinding; each case opens
     * one screen, and AllOrderListActivity is reached three ways: at page 2 for settlement, page 1
     * for transport and with no page for order management.
     */
    @OnClick({R.id.iv_groupname_facehome, R.id.tv_portplan_home, R.id.tv_volations_home,
            R.id.tv_settlement_home, R.id.tv_recharge_home,
            R.id.ib_message_home, R.id.ll_serchet_facehome, R.id.iv_diaodumanage_facehome,
            R.id.iv_addressmanage_facehome, R.id.iv_ordermanage_facehome,
            R.id.tv_transportcar_home
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_groupname_facehome:
                BusinessMessageActivity.start(getActivity());
                break;
            case R.id.tv_portplan_home:
                CreatPlanActivity.startCreatePlan(getActivity());
                break;
            case R.id.tv_volations_home:
                CarViolateListActivity.start(getActivity());
                break;
            case R.id.tv_settlement_home:
               AllOrderListActivity.startAtPage(getActivity(), 2);
                break;
            case R.id.tv_recharge_home:
               FinanceRechargeActivity2.start(getActivity());
                break;
            case R.id.ib_message_home:
                MessageArrayActivity.start(getActivity());
                break;
            case R.id.ll_serchet_facehome:
                SearchOrderActivity.start(getActivity());
                break;
            case R.id.iv_diaodumanage_facehome:
                TransportPlanActivity.launch(getActivity(), 1);
                break;
            case R.id.iv_addressmanage_facehome:
                DataPlanListActivity.start(getActivity());
                break;
            case R.id.iv_ordermanage_facehome:
                AllOrderListActivity.start(getActivity());
                break;
            case R.id.tv_transportcar_home:
                AllOrderListActivity.startAtPage(getActivity(), 1);
                break;
            default:
                break;
        }
    }

    // Banner click: the position is one-based, opens the ad link if it has one
    @Override
    public void OnBannerClick(int i)
    {
        if (null != adItems&&adItems.size()>0) {
            if (!adItems.get(i - 1).getAllString("ad_link").isEmpty()) {
                AdWebViewActivity.start(getActivity(), adItems.get(i - 1).getAllString("ad_link"));
            }
        }

    }

    // Loads the plan count and the number of trucks on the road
    private void resetState() {
        // Asks for one row (start 0, length 1) for the group and reads the plans and way_cars
        // values of that first row into the plan and busy-truck counters.
        final QueryBuilder builder = SessionManager.getInstance().newRequest(424, true);
        // If building the filter throws, the trace is printed and the request is still sent with
        // whatever query the builder holds; the same pattern repeats in the other loaders.
        try {
            builder.where("group_id_ref").equal(AppConfig.settings.getGroupId())
                    .setStart(0).setLength(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.freight.example/app/query").params("q", builder.getQuery(), new boolean[0])).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), false) {
             @Override public void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                showToast(msg);
            }

             @Override public void onErrorMessage(String msg) {
                super.onErrorMessage(msg);
            }

            @Override public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                final List<TypedMap<String, Object>> items=response.body().getData();
                // Null data leaves both counters unchanged, and so does an empty list, since they
                // are written only when a first row exists.
                if (items == null) return;
                if(items.size() > 0) {
                    mYearPlanNum.setText(items.get(0).getAllString("plans"));
                    mBusyCarNum.setText(items.get(0).getAllString("way_cars"));
                }
            }
        });
    }

    // Counts the idle trucks of the group
    private void loadEasyCarCount() {
        final QueryBuilder builder = SessionManager.getInstance().newRequest(288, true);
        try {
            // Both handlers below read the response's total, not its rows, so an empty row list
            // still yields a number: a total of 7 shows as "7".
            builder.where("GROUP_ID").equal(AppConfig.settings.getGroupId())
                    .and("TRUCK_STATUS").equal(2).and("DELETE_FLAG").equal(1).count().setStart(0).setLength(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.freight.example/app/query").params("q", builder.getQuery(), new boolean[0])).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), false) {
            @Override public void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                showToast(msg);
            }

            @Override public void onErrorMessage(String msg) {
                super.onErrorMessage(msg);
            }

            // Empty data still carries the total, so the idle-truck counter is written here too,
            // after the base class's empty handling.
            @Override public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                super.onEmptyData(response, msg);
                mEasyCarNum.setText(response.body().getTotal()+"");
            }
            @Override public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                mEasyCarNum.setText(response.body().getTotal()+"");
            }

        });
    }

    // Loads the currently active ad banners
    private void loadAdBanners() {
        // Filters ads by type, by the two time fields against the current date-time and by the
        // delete flag, then hands whatever comes back to the banner.
        final QueryBuilder builder = SessionManager.getInstance().newRequest(43, true);
        try {
            builder.where("ad_type").equal(21)
                    .and("ad_code").setSort(-1)
                    .and("ad_sart_time").rgt(DateUtils.currentDateTime())
                    .and("ad_end_time").lgt(DateUtils.currentDateTime())
                    .and("DELETE_FLAG").equal(1)
                    .setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.freight.example/app/query").params("q", builder.getQuery(), new boolean[0])).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), false) {
            @Override public void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                showToast(msg);
            }

            @Override public void onErrorMessage(String msg) {
                super.onErrorMessage(msg);
            }

            // No ads falls back to the single empty placeholder that initData also uses, so the
            // banner keeps one page.
            @Override public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                super.onEmptyData(response, msg);
                adItems.clear();
                adItems.add(new TypedMap());
                banner.update(adItems);
            }

            // The list is cleared first so each load replaces the banner's entries; a null or
            // empty data list leaves the banner with no entries at all, unlike onEmptyData.
            @Override public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                final List<TypedMap<String, Object>> items = response.body().getData();
                adItems.clear();
                if (items != null && items.size() > 0) {
                    for (TypedMap<String, Object> item : items) {
                        adItems.add(item);
                    }
                }
                banner.update(adItems);
            }
        });
    }

    // Loads one page of the group's open plans
    private void loadPlans(final int start) {
        // The andPart/endPart pair groups the two plan_status conditions, so the rows kept are the
        // group's plans with always_use_flag 0 whose status is 1 or 0, sorted on plan_id_pri.
        QueryBuilder builder = SessionManager.getInstance().newRequest(423, true);
        try {
            builder.where("group_id_ref").equal(AppConfig.settings.getGroupId())
                    .and("plan_id_pri").setSort(-1)
                    .and("always_use_flag").equal(0)
                    .andPart("plan_status").equal(1)
                    .or("plan_status").equal(0).endPart();
            // Each call asks for ten rows beginning at start, which comes from the refresh layout.
            builder.setStart(start).setLength(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.freight.example/app/query").params("par", builder.getQuery(), new boolean[0])).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {

            // A server error code stops the refresh spinner and replaces the list with the empty
            // layout.
            @Override public void onCodeError(int code, String msg) {
                super.onCodeError(code, msg);
                showToast(msg);
                mRefreshLayout.finishRefresh();
                statusLayoutManager.showEmptyLayout();
            }


            // A request failure shows the error layout instead of the empty one.
            @Override public void onErrorMessage(String msg) {
                super.onErrorMessage(msg);
                mRefreshLayout.finishRefresh();
                statusLayoutManager.showErrorLayout();
            }

            @Override public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                super.onEmptyData(response, msg);
                mRefreshLayout.finishRefresh();
                // The empty layout replaces the list only on a refresh; on load-more the rows
                // already shown stay and only the toast appears.
                if (mRefreshLayout.getIsRefresh()) {
                    statusLayoutManager.showEmptyLayout();
                }
                showToast("\u6682\u65e0\u6570\u636e");
                // No more data disables further load-more, and on a refresh the stale rows are
                // cleared before the adapter is told.
                mRefreshLayout.setNoMoreData(true);
                if (mRefreshLayout.getIsRefresh()) {
                    planItems.clear();
                }
                planAdapter.notifyDataSetChanged();
            }

            @Override public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                mRefreshLayout.finishRefresh();
                statusLayoutManager.showSuccessLayout();
                final List<TypedMap<String, Object>> items = response.body().getData();
                // On a refresh the new page replaces the old rows; on load-more it is appended, so
                // two full pages give twenty items.
                if (mRefreshLayout.getIsRefresh()) {
                    planItems.clear();
                }
                if (items != null && items.size() > 0) {
                    planItems.addAll(items);
                } else {
                    // A successful but empty page also marks the end of the data, just as
                    // onEmptyData does.
                    mRefreshLayout.setNoMoreData(true);
                    showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                }
                planAdapter.notifyDataSetChanged();

            }
        });
    }
    /**
     * EventBus calls this on the main thread for each posted ValueParam while the fragment is
     * registered; only codes 114 and 122 act.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam event) {
        switch (event.code) {
            case 114:
                // Forcing refresh mode first makes onListData clear planItems, so the list is
                // rebuilt from the layout's start offset rather than appended to.
                mRefreshLayout.setIsRefresh(true);
                loadPlans(mRefreshLayout.getStart());
                break;
            case 122:
                // Posts a request with no parameters and leaves the response to
                // StatusDialogCallback; both overrides defer to their super calls.
                OkGo.<ApiResponse2<String>>post("https://api.freight.example/app/checkLoginDriver")
                        .execute(new StatusDialogCallback<ApiResponse2<String>>(getActivity(), false) {

                            @Override public void onSuccess(Response<ApiResponse2<String>> response) {
                                super.onSuccess(response);
                                response.toString();
                            }

                            @Override public void onCodeError(int code, String msg) {
                                super.onCodeError(code, msg);
                            }
                        });
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep a reference to
        // the destroyed fragment and keep calling Event on it.
        EventBus.getDefault().unregister(this);
    }
}
