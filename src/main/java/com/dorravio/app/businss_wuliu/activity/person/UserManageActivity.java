/*
 * Shows the current group's active users in a paged, pull-to-refresh list, and lets the operator
 * pick a role to add a user, edit a user, or soft-delete one. loadData fetches the selectable
 * roles into roles and roleNames for the spinner and then requests the first user page. Later
 * pages and refreshes come from the refresh layout through loadPage. Edits and role picks open
 * UserRoleActivity with the chosen record serialized as JSON. A confirmed delete sets USER_FLAG to
 * 0 through the upsert endpoint and then triggers autoRefresh, and a ValueParam event with code
 * 121 also refreshes the list.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adminuser.AdminUserAdapter;
import com.dorravio.app.businss_wuliu.view.MySpinner;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号管理
 */

public class UserManageActivity extends BaseActivity {

  @BindView(R.id.recycler_layout)
  RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout)
  MySmartRefreshLayout mRefreshLayout;
  @BindView(R.id.sp_useradd_manage)
  MySpinner mySpinnerReal;
  /**
   * The adapter keeps this same list, so it is always changed in place and followed by
   * notifyDataSetChanged rather than replaced.
   */
  private List<TypedMap<String, Object>> users;
  private AdminUserAdapter adapter;
  /**
   * The spinner shows these names, built in the same order as roles so that a selected name can be
   * matched back to its record.
   */
  ArrayList<String> roleNames;
  ArrayList<TypedMap<String, Object>> roles;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_user_manage;
  }

  @Override
  public final void initView() {

    ToolbarUtils.setupToolbar(this, findViewById(R.id.ll_toobar_usermanage));

    // Registration needs the @Subscribe method below and is undone in onDestroy, so that the bus
    // drops its reference to this finished activity.
    EventBus.getDefault().register(this);

    setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(manager);
    users = new ArrayList<>();
    adapter = new AdminUserAdapter(this, users);
    mRecyclerView.setAdapter(adapter);

    // The list starts on the empty view, and loadPage switches to the success view once a page
    // arrives.
    statusLayout.showEmptyLayout();
    roleNames = new ArrayList<>();
    roles = new ArrayList<>();

  }


  @Override
  protected final void setListeners() {

    // setListeners uses adapter and the views, so it relies on initView having run first.
    mySpinnerReal.listener = new MySpinner.OnSelectListener() {
      @Override
      public void onSelect(String item) {
        // Roles are matched by name, so if two roles share a name, each match starts its own
        // UserRoleActivity.
        for (TypedMap<String, Object> role : roles) {
          if (role.getAllString("ROLE_NAME").equals(item)) {

            UserRoleActivity.startWithRoleMap(UserManageActivity.this, new Gson().toJson(role));
          }
        }

      }
    };

    // Refresh and load-more share loadPage, and the response handlers use getIsRefresh to decide
    // whether to replace the list or append to it.
    mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(int pageNum) {
        loadPage(pageNum);
      }

      @Override
      public void onLoadMore(int pageNum) {
        loadPage(pageNum);
      }
    });
    adapter.setOnItemClickListener(new AdminUserAdapter.OnItemClickListener() {
      @Override
      public void onEditClick(TypedMap<String, Object> userMap) {
        UserRoleActivity.startWithRoleUserMap(new Gson().toJson(userMap), UserManageActivity.this);
      }

      @Override
      public void onDeleteClick(final Object key) {

        ConfirmDialog newFragment = new ConfirmDialog(UserManageActivity.this, R.style.dialog, "是否要删除该用户？", new ConfirmDialog.OnConfirmListener() {
          @Override
          public void onConfirm(Dialog dialog, boolean confirm) {

            if (confirm) {
              QueryBuilder builder = SessionManager.getInstance().newRequest(6, true);
              try {
                // This is a soft delete that sets USER_FLAG to 0 on the row with this key. Because
                // loadPage only asks for USER_FLAG 1, the user drops out of the list after the
                // next refresh. If building the query throws, the error is only printed and the
                // request is still sent.
                builder.where("pk").equal(key).upSert("USER_FLAG").setValue(0);
              } catch (Exception e) {
                e.printStackTrace();
              }
              OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/upsert")
                      .params("q", builder.getQuery()).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(UserManageActivity.this, true) {

                @Override
                public void onCodeError(int code, String msg) {
                  super.onCodeError(code, msg);
                  showToast(msg);

                }

                @Override
                public void onErrorMessage(String errorMsg) {
                  super.onErrorMessage(errorMsg);
                }

                @Override
                public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String errorMsg) {
                  super.onEmptyData(response, errorMsg);
                  showToast("暂无数据");
                }


                @Override
                public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {

                  // A successful upsert reloads the list through the refresh listener rather than
                  // removing the row locally.
                  mRefreshLayout.autoRefresh();

                }
              });
            }

          }
        });
        newFragment.title = "提示";
        newFragment.show();

      }
    });

  }

  @Override
  public final void loadData() {
    // Both lists are cleared first so that calling loadData again does not duplicate spinner
    // entries.
    roles.clear();
    roleNames.clear();

    QueryBuilder builder = SessionManager.getInstance().newRequest(1, true);
    try {
      builder.where("ROLE_ID").equal(4).or("ROLE_ID").equal(11)
              .or("ROLE_ID").equal(21).or("ROLE_ID").equal(22);
      builder.setStart(0).setLength(-1);//查询全部数据
    } catch (Exception e) {
      e.printStackTrace();
    }
    OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query")
            .params("q", builder.getQuery()).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(UserManageActivity.this, true) {

      @Override
      public void onCodeError(int code, String msg) {
        super.onCodeError(code, msg);
        showToast(msg);
      }

      @Override
      public void onErrorMessage(String errorMsg) {
        super.onErrorMessage(errorMsg);
        showToast(errorMsg);
      }

      @Override
      public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String errorMsg) {
        super.onEmptyData(response, errorMsg);
        showToast(errorMsg);

      }

      @Override
      public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
        List<TypedMap<String, Object>> data = response.body().getData();
        // The spinner is updated only when roles came back, and the names are rebuilt from the
        // whole roles list.
        if (data != null && data.size() > 0) {
          roles.addAll(data);
          for (TypedMap<String, Object> role :
                  roles) {
            roleNames.add(role.getAllString("ROLE_NAME"));

          }

          mySpinnerReal.setItems(roleNames);
        }

      }
    });

    // The first user page is requested right away, without waiting for the roles response.
    loadPage(0);
  }

  private void loadPage(int start) {
    QueryBuilder builder = SessionManager.getInstance().newRequest(6, true);
    try {
      // The query asks for this group's active users (USER_FLAG 1), sorted on USER_ID, 10 per
      // request. start comes from the caller unchanged: 0 from loadData and pageNum from the
      // refresh layout.
      builder.where("GROUP_ID").equal(UserSession.getGroupId()).and("USER_FLAG").equal(1).and("USER_ID").setSort(1)
              .setStart(start).setLength(10);
    } catch (Exception e) {
      e.printStackTrace();
    }
    OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query").
            params("q", builder.getQuery()).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {


      @Override
      public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
        List<TypedMap<String, Object>> data = response.body().getData();
        // A refresh replaces the list, while a load-more appends to what is already shown.
        if (mRefreshLayout.getIsRefresh()) {
          users.clear();
        }
        // 角色为 2 的用户排在最前
        if (null != data && data.size() > 0) {
          for (TypedMap<String, Object> user : data) {
            // Each user with ROLE_ID 2 is inserted at index 0, so several of them end up in
            // reverse order. For example, A then B in one page becomes B, A at the top. On
            // load-more they also go above all earlier pages.
            if (user.getInteger("ROLE_ID") == 2) {
              users.add(0, user);
            } else {
              users.add(user);
            }
          }
        }
        adapter.notifyDataSetChanged();

        // Every outcome calls finishRefresh so the refresh indicator stops. Only the resulting
        // state view differs: error, empty, or unchanged.
        mRefreshLayout.finishRefresh();
        // The success view is shown even when the page held no users.
        statusLayout.showSuccessLayout();
      }

      @Override
      public void onErrorMessage(String errorMsg) {
        super.onErrorMessage(errorMsg);
        mRefreshLayout.finishRefresh();
        statusLayout.showErrorLayout();
      }

      @Override
      public void onCodeError(int code, String msg) {
        super.onCodeError(code, msg);
        showToast(msg);
        mRefreshLayout.finishRefresh();
        statusLayout.showEmptyLayout();
      }

      @Override
      public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String errorMsg) {
        super.onEmptyData(response, errorMsg);
        showToast("暂无数据");
        // On load-more an empty page leaves the rows already shown, and only a refresh clears the
        // list and shows the empty view.
        if (mRefreshLayout.getIsRefresh()) {
          users.clear();
          adapter.notifyDataSetChanged();
          statusLayout.showEmptyLayout();
        }
        mRefreshLayout.finishRefresh();
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {

      // 取消所有请求

      OkGo.getInstance().cancelAll();
      finish();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  public static void start(Activity activity) {

    Intent intent = new Intent(activity, UserManageActivity.class);
    activity.startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(ValueParam valueParam) {

    // Only code 121 triggers a reload, and any other ValueParam event is ignored.
    if (valueParam.code == 121) {
      mRefreshLayout.autoRefresh();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);

  }

  @OnClick({R.id.iv_back_usermanage})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back_usermanage:
        finish();
        break;
    }
  }
}
