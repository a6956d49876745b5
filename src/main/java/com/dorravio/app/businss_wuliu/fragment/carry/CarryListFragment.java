/*
 * Shows a paged list of records under a four-tab header, with pull-to-refresh and load-more.
 * initView wires the adapter to dataList, and initData adds the tabs and loads the first page.
 * initListener colours the tab underlines and routes refresh, load-more and tab changes to
 * onPriceSelected, which posts a query for one page of ten rows. Each response either replaces or
 * extends dataList, depending on whether the refresh layout is refreshing. The first tab's title
 * shows the server's total count.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.CarryListAdapter;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.view.SlideRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CarryListFragment extends BaseFragment {

  @BindView(R.id.tab_layout)
  TabLayout tabLayout;
  @BindView(R.id.refresh_layout)
  MySmartRefreshLayout mRefreshLayout;
  @BindView(R.id.rcy_carrylist)
  SlideRecyclerView mRecyclerView;
  CarryListAdapter adapter;
  LinearLayoutManager layoutManager;
  /**
   * Backing list handed to the adapter. It is changed in place, and each change is followed by
   * notifyDataSetChanged.
   */
  ArrayList<TypedMap<String, Object>> dataList;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_face_third;
  }

  @Override
  public void initView() {
    layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);
    dataList = new ArrayList<>();
    adapter = new CarryListAdapter(getActivity(), dataList);
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  public void initData() {
    // Tags are the strings "1" to "4". They are stored on the tabs but not sent with the query.
    addTab("全部", "1");
    addTab("待接单/调度", "2");
    addTab("运输中", "3");
    addTab("已完成", "4");
    onPriceSelected(mRefreshLayout.getStart());
  }

  @Override
  public void initListener() {
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.iv_background_line).setBackgroundResource(R.color.color_628ed2);
        // Parses the tag as a number, so a non-numeric tag would throw NumberFormatException here.
        Integer.valueOf(tab.getTag().toString());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.iv_background_line).setBackgroundResource(R.color.white);
        // Every switch unselects exactly one tab, so each switch reloads once from the layout's
        // start page.
        onPriceSelected(mRefreshLayout.getStart());
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.iv_background_line).setBackgroundResource(R.color.color_628ed2);
      }
    });
    // Selected after the listener is registered, so the listener gets to colour the first tab's
    // underline.
    tabLayout.getTabAt(0).select();
    mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(int currentPage) {
        onPriceSelected(currentPage);
      }

      @Override
      public void onLoadMore(int currentPage) {
        onPriceSelected(currentPage);
      }
    });
  }

  /**
   * Builds and posts a query for one page: rows with goods_use_flag 1, sorted on create_time with
   * value -1, starting at currentPage, ten rows long. The page number is passed through unchanged;
   * the refresh layout and query builder decide what it means.
   */
  private void onPriceSelected(int currentPage) {
    String par = "";
    // If building throws, par stays empty and the post is still sent.
    try {
      par = SessionManager.getInstance().newRequest(379, true)
          .where("goods_use_flag").equal(1)
          .and("create_time").setSort(-1)
          .setStart(currentPage)
          .setLength(10)
          .getQuery();
    } catch (Exception e) {
      e.printStackTrace();
    }
    OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.logistics.example/app/query")
            .params("q", par)
            .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                       @Override
                       public void onCodeError(int code, String message) {
                         super.onCodeError(code, message);
                         showToast(message);
                         mRefreshLayout.finishRefresh();
                         // Both error paths end the refresh indicator and swap in the error
                         // layout.
                         statusLayoutManager.showErrorLayout();
                       }

                       @Override
                       public void onErrorMessage(String errorMessage) {
                         super.onErrorMessage(errorMessage);
                         mRefreshLayout.finishRefresh();
                         statusLayoutManager.showErrorLayout();
                       }

                       @Override
                       public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String body) {
                         super.onEmptyData(response, body);
                         // Even with no rows, the response total updates the first tab title, e.g.
                         // a total of 0 gives "全部(0)".
                         TextView tvTitle = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title_tab);
                         tvTitle.setText("全部(" + response.body().getTotal() + ")");
                         showToast("暂无数据");
                         mRefreshLayout.finishRefresh();
                       }

                       @Override
                       public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String body) {
                         List<TypedMap<String, Object>> data = response.body().getData();
                         TextView tvTitle = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title_tab);
                         tvTitle.setText("全部(" + response.body().getTotal() + ")");
                         // Empty data leaves the list as it was. Example: with 20 rows shown, a
                         // refresh clears them and adds the 10 returned, leaving 10; a load-more
                         // appends them instead, leaving 30.
                         if (data != null && data.size() > 0) {
                           if (mRefreshLayout.getIsRefresh()) {
                             dataList.clear();
                           }
                           dataList.addAll(data);
                           adapter.notifyDataSetChanged();
                         }
                         // Ends the indicator and shows the content layout whether or not rows
                         // arrived.
                         mRefreshLayout.finishRefresh();
                         statusLayoutManager.showSuccessLayout();
                       }
                     }
            );
  }

  private void addTab(String title, String i) {
    TabLayout.Tab tab = tabLayout.newTab();
    // Inflated without a parent; setCustomView then places it inside the tab.
    View view = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
    ((TextView) view.findViewById(R.id.tv_title_tab)).setText(title);
    tab.setTag(i);
    tab.setCustomView(view);
    tabLayout.addTab(tab);
  }
}
