/*
 * Screen for choosing one vehicle from a paged list and returning it to the caller. initViews
 * sends three requests: car types and fleets to fill the two pickers' name lists, and the first
 * page of cars. Picking a fleet or type stores its id as the tag of the matching TextView and
 * triggers a refresh. loadCars reads those tags as optional filters, and its callback either
 * replaces or appends to cars depending on whether the layout is refreshing. The toolbar's right
 * button returns the last tapped car as JSON.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter2.SelectCarAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.entity.CarDictionary;
import com.dorravio.app.common.d.entity.FleetBinding;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.BottomListDialog;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class SelectCarActivity extends BaseActivity
{

  @BindView(R.id.toobar_selectcar) CommonToolbar toobarSelectcar;
  @BindView(R.id.rcy_selectcar) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout) MySmartRefreshLayout mRefreshLayout;
  @BindView(R.id.tv_cargroup_select) TextView mTvCarGroup;
  @BindView(R.id.tv_cartype_select) TextView mTvCarType;

  /**
   * Rows given to carAdapter. The callbacks clear or append to this list and then call
   * notifyDataSetChanged, rather than assigning a new list.
   */
  List<TypedMap<String, Object>> cars;
  LinearLayoutManager layoutManager;
  SelectCarAdapter carAdapter;

  BottomListDialog groupPicker, typePicker;
  /**
   * Filled by FleetLoadCallback and TypeLoadCallback. groupNames and typeNames hold display names
   * in the same order as fleets and carTypes.
   */
  List<FleetBinding> fleets;
  List<CarDictionary.CarType> carTypes;
  List<String> groupNames, typeNames;

  /**
   * Last car tapped in the list, or null until the first tap. The toolbar's right button returns
   * it.
   */
  private TypedMap<String, Object> selectedCar;

  /**
   * Opens this screen with request code 1, so the chosen car reaches the caller's
   * onActivityResult.
   */
  public static void start(Activity activity)
  {
    Intent intent = new Intent(activity, SelectCarActivity.class);
    activity.startActivityForResult(intent, 1);
  }

  @Override public final int getLayoutId()
  {
    return R.layout.activity_select_car;
  }

  @Override public final void initViews()
  {
    ToolbarUtils.setupToolbar(this, findViewById(R.id.toobar_selectcar));
    setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
    cars = new ArrayList<>();
    layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    carAdapter = new SelectCarAdapter(this, cars);
    mRecyclerView.setAdapter(carAdapter);

    fleets = new ArrayList<>();
    carTypes = new ArrayList<>();
    groupNames = new ArrayList<>();
    typeNames = new ArrayList<>();

    // Car types for the type picker
    String q = "";
    try {
      QueryBuilder builder = SessionManager.getInstance().newRequest(294, true);
      q = builder.where("DELETE_FLAG").equal(1).getQuery();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The three requests are sent without waiting on one another, so a picker opened before its
    // callback arrives shows an empty list.
    OkGo.<ApiResponse2<List<CarDictionary.CarType>>>post("https://logistics.example/app/query").params("q", q).execute(
        new TypeLoadCallback(this, this));

    // Fleets of the current group for the group picker
    QueryBuilder builder = SessionManager.getInstance().newRequest(292, true);
    try {
      builder.where("group_id").equal(AppConfig.settings.getGroupId())
          .and("fleet_id")
          .setSort(-1)
          .setStart(0)
          .setLength(-1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    OkGo.<ApiResponse2<List<FleetBinding>>>post("https://logistics.example/app/query").params("q", builder.getQuery()).execute(new FleetLoadCallback(this, this));
    // First page of cars, from the start offset the refresh layout reports.
    loadCars(mRefreshLayout.getStart());
  }

  @Override protected final void initListeners()
  {
    toobarSelectcar.getBtnRight().setOnClickListener(new View.OnClickListener() {
      @Override public final void onClick(View v) {
        // With no car tapped, the screen closes without setting a result, so the caller gets the
        // default cancelled result. Otherwise RESULT_OK (-1) carries the car as Gson JSON under
        // the key selectcar.
        if (selectedCar != null) {
          Intent resultIntent = new Intent();
          resultIntent.putExtra("selectcar", new Gson().toJson(selectedCar));
          setResult(-1, resultIntent);
        }
        finish();
      }
    });
    groupPicker = new BottomListDialog(this).setTitle("请选择车队");
    groupPicker.onItemSelectListener = new BottomListDialog.OnItemSelectListener() {
      @Override public void onItemSelected(String groupName) {
        mTvCarGroup.setText(groupName);
        // The fleet id is found by matching the chosen name. Because the loop never breaks,
        // duplicate names keep the last match's id, and an unmatched name leaves the previous tag
        // in place.
        for (FleetBinding fleet : fleets) {
          if (fleet.getFleet_name().equals(groupName)) {
            mTvCarGroup.setTag(fleet.getFleet_id());
          }
        }
        // Triggers a refresh; the listener set below then calls loadCars with the new tag in
        // place.
        mRefreshLayout.autoRefresh();
      }
    };
    typePicker = new BottomListDialog(this).setTitle("请选择车型");
    typePicker.onItemSelectListener = new BottomListDialog.OnItemSelectListener() {
      @Override public void onItemSelected(String groupName) {
        mTvCarType.setText(groupName);
        for (CarDictionary.CarType carType : carTypes) {
          if (carType.getTYPE_NAME().equals(groupName)) {
            mTvCarType.setTag(carType.getTYPE_ID());
          }
        }
        mRefreshLayout.autoRefresh();
      }
    };

    carAdapter.setOnItemClickListener(new SelectCarAdapter.OnCarSelectListener() {
      @Override public void onCarSelected(TypedMap<String, Object> car) {
        selectedCar = car;
      }
    });

    // Refresh and load-more both call loadCars with the offset the layout supplies. The callback
    // uses getIsRefresh to choose between clearing the list and appending to it.
    mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(int start) {
        loadCars(start);
      }

      @Override public void onRefresh(int start) {
        loadCars(start);
      }
    });
  }

  @OnClick({ R.id.rl_cargroup_select, R.id.rl_cartype_select }) public void onViewClicked(View v)
  {
    switch (v.getId()) {
      case R.id.rl_cargroup_select:
        // Items are set on every open, so the picker shows whatever names the load callbacks have
        // stored so far.
        groupPicker.setItems(groupNames);
        groupPicker.show();
        break;
      case R.id.rl_cartype_select:
        typePicker.setItems(typeNames);
        typePicker.show();
        break;
    }
  }

  /**
   * Requests one page of up to 10 cars starting at start, filtered by the configured group id and
   * DELETE_FLAG 1 and sorted on CREATE_TIME. A fleet or type filter is added once a picker has set
   * a tag. For example, start 0 asks for the first 10 rows, and a later start of 10 asks for the
   * next 10.
   */
  private void loadCars(int start)
  {
    QueryBuilder builder = SessionManager.getInstance().newRequest(284, true);
    try {
      builder.where("GROUP_ID").equal(AppConfig.settings.getGroupId())
          .and("DELETE_FLAG").equal(1)
          .and("CREATE_TIME")
          .setSort(-1)
          .setStart(start)
          .setLength(10);
      // Tags stay null until a picker choice matches a loaded fleet or type, so the first load is
      // filtered by group only.
      if (mTvCarGroup.getTag() != null) {
        builder.and("FLEET_ID").equal(mTvCarGroup.getTag());
      }
      if (mTvCarType.getTag() != null) {
        builder.and("TYPE_ID").equal(mTvCarType.getTag());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://logistics.example/app/query").params("q", builder.getQuery()).execute(
        new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {

          // Both failure paths also stop the refresh indicator so it does not keep spinning. The
          // rows already in cars are left as they were.
          @Override public void onCodeError(int i, String message) {
            super.onCodeError(i, message);
            showToast(message);
            statusLayout.showEmptyLayout();
            mRefreshLayout.finishRefresh();
          }

          @Override public void onErrorMessage(String message) {
            super.onErrorMessage(message);
            statusLayout.showErrorLayout();
            mRefreshLayout.finishRefresh();
          }

          @Override public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
            super.onEmptyData(response, message);
            // An empty response clears the list on refresh, or when nothing is loaded yet; a load-more keeps it.
            if (mRefreshLayout.getIsRefresh() || cars.isEmpty()) {
              cars.clear();
              carAdapter.notifyDataSetChanged();
              statusLayout.showEmptyLayout();
            }
            // The refresh is finished and the toast shown even on a load-more that brings no new
            // rows.
            mRefreshLayout.finishRefresh();
            showToast("暂无车辆数据");
          }

          @Override public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response,
                                          String message) {
            List<TypedMap<String, Object>> data = response.body().getData();
            if (data != null) {
              // On refresh the new page replaces the list, and on load-more it is appended. For
              // example, 10 rows shown plus a page of 10 gives 20.
              if (mRefreshLayout.getIsRefresh()) {
                cars.clear();
              }
              cars.addAll(data);
              carAdapter.notifyDataSetChanged();
              statusLayout.showSuccessLayout();
              mRefreshLayout.finishRefresh();
            }
          }
        });
  }
}
