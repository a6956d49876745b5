/*
 * Screen that pages through orders from a remote query service and shows them in a list, with
 * three tabs, city and time filters from a side drawer, and a search box. Every trigger (tab
 * switch, drawer choice, Enter key, search icon, pull refresh, load more, a bus event) ends in
 * loadOrders with a start offset and the selected tab position. loadOrders builds one query from
 * the tab plus the shared filter fields, posts it, and its callback fills the shared orderList
 * that the adapter displays. The refresh layout's refresh flag decides whether a reply replaces
 * the list or is appended to it. Tapping an item opens one of two detail screens, depending on its
 * status.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.order.AccountDetailActivity;
import com.dorravio.app.businss_wuliu.activity.finance.order.WaitAccountActivity;
import com.dorravio.app.businss_wuliu.adapter2.OrderAccountAdapter;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 订单结算.
 */
public class OrderAccountActivity extends BaseActivity {

  @BindView(R.id.common_toolbar)
  CommonToolbar toolbarOrder;
  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  @BindView(R.id.refresh_layout)
  MySmartRefreshLayout mRefreshLayout;
  @BindView(R.id.rcy_orderlist)
  RecyclerView mRecyclerView;
  // 侧滑抽屉.
  @BindView(R.id.sp_rightmoney_mainf)
  MyAddressDrawer addressDrawer;
  @BindView(R.id.et_search_store)
  CustomEditText mEtSearch;

  /**
   * Taken from the "planid" intent extra in initView; 0 when the extra is absent.
   */
  int planId = 0;
  /**
   * 0 means no load-city filter. The drawer sets it, and a pull refresh resets it and unloadCityId
   * to 0.
   */
  int loadCityId = 0;
  int unloadCityId = 0;

  /**
   * Empty means no time bound. The drawer's time listener fills both values; pull refresh does not
   * clear them.
   */
  private String loadTimeStart = "";
  private String loadTimeEnd = "";
  /**
   * Search text taken from the box on the last refreshing load; load-more pages reuse it.
   */
  private String searchText = "";

  LinearLayoutManager layoutManager;

  OrderAccountAdapter orderAdapter;
  /**
   * The same list object is handed to the adapter, so onListData changes it in place and then
   * notifies the adapter.
   */
  ArrayList<TypedMap<String, Object>> orderList;

  @Override
  public int getLayoutId() {
    return R.layout.activity_account;
  }

  @Override
  public void initView() {
    ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
    setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
    // 设置hint.
    mEtSearch.setHint("\u641c\u7d22\u53f8\u673a\u59d3\u540d/\u8f66\u724c\u53f7");
    // Needed for Event to receive posts; onDestroy unregisters so the bus does not keep the
    // activity.
    EventBus.getDefault().register(this);

    // 接收传来的值.
    planId = getIntent().getIntExtra("planid", 0);

    // The adapter is built on orderList before any load, so the first reply only has to add rows
    // and notify.
    layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);

    orderList = new ArrayList<>();
    orderAdapter = new OrderAccountAdapter(this, orderList);
    mRecyclerView.setAdapter(orderAdapter);
  }

  @Override
  public void initTabs() {
    // The tag given to each tab (0, 1, 2) equals its position because the tabs are added in this
    // order. loadOrders receives the position, so adding or reordering tabs changes which status
    // filter applies.
    ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
    //生成选项卡；
    addTab("\u5168\u90e8", 0);
    addTab("\u5f85\u7ed3\u7b97", 1);
    addTab("\u5df2\u7ed3\u7b97", 2);
  }

  @Override
  protected void initListeners() {
    // 口口口口口口口口口口口口口口口口口口口口口口口口口  选项卡切换 口口口口口口口口口口口口口口口口口口口口口口口口口
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // getCustomView is not null here because addTab gives every tab a custom view containing
        // iv_background_line.
        tab.getCustomView().findViewById(R.id.iv_background_line).setBackgroundResource(R.color.color_628ed2);

        // A tab switch starts a fresh list. The refresh flag makes onListData clear the old
        // rows before adding new ones.
        mRefreshLayout.setIsRefresh(true);
        // The tag is parsed back from its string form. All three branches load the same way, with
        // the selected position as index.
        switch (Integer.valueOf(tab.getTag().toString())) {
          case 0:
            loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
            break;
          case 1:
            loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
            break;
          case 2:
            loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
            break;
          default:
            break;
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.iv_background_line).setBackgroundResource(R.color.white);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.iv_background_line).setBackgroundResource(R.color.color_628ed2);
      }
    });
    // 口口口口口口口口口口 用户切换的选项卡； 口口口口口口口口口口
    if (getIntent().getIntExtra("index", 0) == 0) {
      tabLayout.getTabAt(getIntent().getIntExtra("index", 0)).select();
      loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
    } else {
      tabLayout.getTabAt(getIntent().getIntExtra("index", 0)).select();
    }
    // 口口口口口口口口口口 口口口 刷新加载 口口口口口口口口口口
    mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(int start) {
        loadCityId = 0;
        unloadCityId = 0;
        loadOrders(start, tabLayout.getSelectedTabPosition());
      }

      @Override
      public void onLoadMore(int start) {
        loadOrders(start, tabLayout.getSelectedTabPosition());
      }
    });
    // 口口口口口口口口口口  地址搜索；口口口口口口口口口口口口口口口口口口口口
    addressDrawer.setAddressListener(new MyAddressDrawer.AddressListener() {
      @Override
      public void onAddressSelected(int cityIdLoad, int cityIdUnload) {
        loadCityId = cityIdLoad;
        unloadCityId = cityIdUnload;
        mRefreshLayout.setIsRefresh(true);
        loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
      }
    });

    // 口口口口口口口口口口 时间筛选监听.
    addressDrawer.setTimeListener(new MyAddressDrawer.TimeListener() {
      @Override
      public void onTimeConfirmed(String timeStart, String timeEnd) {
        loadTimeStart = timeStart;
        loadTimeEnd = timeEnd;
        mRefreshLayout.setIsRefresh(true);
        loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
      }
    });

    // 口口口口口口口口口口  搜索监听.口口口口口口口口口口口
    mEtSearch.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Down and up are both delivered for Enter, so checking only ACTION_UP runs one search per
        // key press. Returning false leaves the event to the view's default handling.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
          mRefreshLayout.setIsRefresh(true);
          loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
        }
        return false;
      }
    });

    // 口口口口口口口口口  点击事件监听. 口口口口口口口口口口口
    orderAdapter.setOnItemClickListener(new OrderAccountAdapter.OnItemClickListener() {
      @Override
      public void onStatusPending(String orderId) {
        //待结算订单信息
        WaitAccountActivity.start(OrderAccountActivity.this, orderId);
      }

      @Override
      public void onStatusSettled(String orderId) {
        //已结算订单信息
        AccountDetailActivity.start(OrderAccountActivity.this, orderId);
      }
    });

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the screen, so the soft keyboard from the search box is closed.
    this.hideKeyboard(mEtSearch);
  }

  @OnClick({ R.id.imageView1 })
  public void onViewClicked(View v) {
    switch (v.getId()) {
      case R.id.imageView1:
        mRefreshLayout.setIsRefresh(true);
        loadOrders(mRefreshLayout.getStart(), tabLayout.getSelectedTabPosition());
        break;
      default:
        break;
    }
  }

  /**
   * desc : 加载数据.
   */
  private void loadOrders(int start, int index) {
    // Every load starts from a new builder, so no condition from an earlier load is carried over.
    QueryBuilder newBuilder = SessionManager.getInstance().newRequest(420, true);
    try {
      // Base query: order_use_flag 1, the session's group id, sort flag -1 on order_id, and a page
      // of 10 rows from start. If any step throws, for example a group id that is not numeric, the
      // trace is printed and the request is still sent with the conditions added so far.
      newBuilder.where("order_use_flag").equal(1).and("order_group_id_ref")
        .equal(Integer.valueOf(UserSession.getGroupId()))
        .and("order_id").setSort(-1).setStart(start).setLength(10);

      newBuilder.and("status_id_p").equal(2);

      // Tab position 0 adds no status_id_pri condition, 1 requires 3 and 2 requires 4; status_id_p
      // is 2 on every tab.
      if (index == 1) {
        newBuilder.and("status_id_pri").equal(3);
      }

      if (index == 2) {
        newBuilder.and("status_id_pri").equal(4);
      }

      if (loadCityId != 0) {
        newBuilder.and("load_city_id").equal(loadCityId);
      }

      if (unloadCityId != 0) {
        newBuilder.and("unload_city_id").equal(unloadCityId);
      }

      // The same text is matched against driver name or car code. The box is then emptied; the
      // text is kept for the following pages, and the next refresh runs without it.
      if (mRefreshLayout.getIsRefresh()) {
        searchText = ViewTextExtractor.getText(mEtSearch);
      }
      // For example, searchText "AB" adds driver_name like "AB" or CAR_CODE like "AB".
      if (!searchText.isEmpty()) {
        newBuilder.and("driver_name").like(searchText)
          .or("CAR_CODE").like(searchText);
        mEtSearch.setText("");
      }

      // The suffix is joined with no separator, so a start value s is sent as s + "00:00:00" and
      // an end value e as e + "23:59:59".
      if (!loadTimeStart.isEmpty())
        newBuilder.and("load_time").lgt(loadTimeStart + "00:00:00");

      if (!loadTimeEnd.isEmpty())
        newBuilder.and("load_time").rgt(loadTimeEnd + "23:59:59");

    } catch (Exception e) {
      e.printStackTrace();
    }
    OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query")
      .params("q", newBuilder.getQuery(), new boolean[0])
      .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {

        // 口口口口口口口口口  获取失败.口口口口口口口口口口口 口口口口口口口口口口口00口
        @Override
        public void onCodeError(int code, String msg) {
          // Server error code: the message is shown as a toast, and the list area is switched to
          // the error layout.
          super.onCodeError(code, msg);
          showToast(msg);
          mRefreshLayout.finishRefresh();
          statusLayout.showErrorLayout();
        }

        // 口口口口口口口口口口 网络错误.口口口口口口口口口口口口口口口口口口口
        @Override
        public void onErrorMessage(String msg) {
          super.onErrorMessage(msg);
          mRefreshLayout.finishRefresh();
          statusLayout.showErrorLayout();
        }

        @Override
        public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> result, String msg) {
          // An empty result also shows the error layout; orderList is left as it was.
          super.onEmptyData(result, msg);
          mRefreshLayout.finishRefresh();
          statusLayout.showErrorLayout();
        }

        @Override
        public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String from) {
          // The reply body may carry null data, which is why the size check below allows for null.
          List<TypedMap<String, Object>> dataList = response.body().getData();
          // A refresh replaces the list and load-more appends to it; for example, a second page of
          // 10 rows makes 20 rows.
          if (mRefreshLayout.getIsRefresh()) {
            orderList.clear();
          }
          if (dataList != null && dataList.size() > 0) {
            orderList.addAll(dataList);
          }
          // Notified even when nothing was added, so a refresh that clears the list with no new
          // rows still empties the view.
          orderAdapter.notifyDataSetChanged();

          mRefreshLayout.finishRefresh();
          statusLayout.showSuccessLayout();
        }
      });
  }

  private void addTab(String title, int flag) {
    // Builds a tab whose custom view holds the title and the iv_background_line used by the
    // selection listener. The flag becomes the tag that the listener parses back.
    TabLayout.Tab tab = tabLayout.newTab();
    // 在这加载 Tab的布局；
    View view = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
    TextView titleText = view.findViewById(R.id.tv_title_tab);
    titleText.setText(title);
    tab.setTag(flag);
    tab.setCustomView(view);
    tabLayout.addTab(tab);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(ValueParam event) {
    // Posts arrive on the main thread; code 117 starts the layout's automatic refresh, and other
    // codes are ignored.
    switch (event.code) {
      case 117:
        this.mRefreshLayout.autoRefresh();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // Unregistered before super so no bus event reaches the activity while it is being torn down.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

}
