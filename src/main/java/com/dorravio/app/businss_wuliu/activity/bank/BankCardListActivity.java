/*
 * Shows the user's bound bank cards in a paged, pull-to-refresh list and sends taps on to the
 * recharge confirmation, add-card or unbind screens. initData hands dataList to the adapter and
 * loads the first page. Refresh and load-more both call loadBankCards; its callback clears
 * dataList only when the layout reports a refresh, then appends the page and notifies the adapter.
 * A card tap starts a payment only when launchForRecharge opened the screen with its extras.
 * EventBus events, received between registering in initData and unregistering in onDestroy, either
 * refresh the list or close the screen.
 */
package com.dorravio.app.businss_wuliu.activity.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.bankcard.BankCardAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.param.NumberParam;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;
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
 * 绑定的银行卡列表
 */

public class BankCardListActivity extends BaseActivity {

  @BindView(R.id.toolbar_plan) CommonToolbar toobarSelectcar;
  @BindView(R.id.rcv_planlist) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout_plan) MySmartRefreshLayout mRefreshLayout;
  LinearLayoutManager layoutManager;
  /**
   * The adapter holds this same list, so every clear or addAll below must be followed by
   * adapter.notifyDataSetChanged for the screen to match it.
   */
  List< TypedMap< String,Object > > dataList;
  BankCardAdapter  adapter;

  @Override public int getLayoutId() {
    return R.layout.activity_bankcard_list;
  }
  @Override public void initData() {
    ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));
    EventBus.getDefault().register(this);
    dataList = new ArrayList<TypedMap<String,Object>>();
    layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new BankCardAdapter(BankCardListActivity.this, dataList);
    mRecyclerView.setAdapter(adapter);
    // The first page starts at the index the refresh layout reports, not a fixed number; later
    // pages use the index the layout passes to the listener.
    loadBankCards(mRefreshLayout.getStart());
  }
  @Override protected void setListeners() {
    // Both gestures send the same request. Whether the result replaces or extends the list is
    // decided later in the callback by getIsRefresh.
    mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
      @Override public void onRefresh(int pageindex) {
        loadBankCards(pageindex);
      }
      @Override public void onLoadMore(int pageindex) {
        loadBankCards(pageindex);
      }
    });
    adapter.setOnItemClickListener(new BankCardAdapter.BankCardListener() {
      @Override public void onBankCardClick(TypedMap< String, Object > itmeData) {
        //如果是充值过来的就进行下面的操作,添加充值金额和单次充值金额的to银行卡map里
        if(getIntent().getStringExtra("cardids") != null){
          // Only launchForRecharge supplies cardids; after launch, a card tap does nothing. The
          // amounts default to 0 when absent. They are written into the card map that dataList
          // itself holds, so the list entry keeps them too. PayAffirmActivity later reads summoney
          // and cardids back from this JSON.
          itmeData.put("summoney",getIntent().getDoubleExtra("summoney",0));
          itmeData.put("singlemoney",getIntent().getDoubleExtra("singlemoney",0));
          itmeData.put("cardids",getIntent().getStringExtra("cardids"));
          //跳转到支付确认页面，需要将itmeData传递到PayAffirmActivity中
          PayAffirmActivity.launch(BankCardListActivity.this,new Gson().toJson(itmeData),getIntent().getStringExtra("rechargecardlist"));
        }
      }
      //点击添加银行卡的点击跳转到绑定银行卡的跳转界面
      @Override public void onAddCardClick() {
        //跳转到添加银行卡的跳转界面
        AddBankCardActivity.start(BankCardListActivity.this);
      }
      // A long press asks for confirmation first; a negative answer sends nothing and opens no
      // screen.
      @Override public void onBankCardLongClick(final TypedMap< String, Object > itmeData) {
        final ConfirmDialog dialog = new ConfirmDialog(BankCardListActivity.this);
        dialog.cancelText = "取消";
        dialog.confirmText = "确定";
        dialog.title = "解绑银行卡";
        dialog.message = "您确定要解绑卡号:" + itmeData.getAllString("BANK_ACCOUNT_CODE") + "这张银行卡吗？";
        dialog.listener = new ConfirmDialog.OnConfirmListener() {
          @Override public void onConfirm(Dialog dlg, boolean affirmed) {
            if (affirmed) {
              //跳转解绑银行卡界面
              String json = new Gson().toJson(itmeData);
              UnBindBankCardActivity.start(BankCardListActivity.this, json);
            }
          }
        };
        dialog.show();
      }
    });
  }
  // 查询已经绑定的银行卡列表
  private void loadBankCards(int startpage) {
    QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(486, true);
    try {
      // Filters on the current group, group type and user id, with bind flag and delete flag both
      // 1, sorts on bind time with -1, and asks for 10 rows starting at startpage. An exception
      // while building is only printed, and the request below is still sent with whatever the
      // builder holds.
      queryBuilder.where("GROUP_ID").equal(AppConfig.settings.getGroupId())
          .and("GROUP_TYPE").equal(AppConfig.settings.getGroupType())
          .and("USER_ID").equal(AppConfig.settings.getUserId())
          .and("BANK_BIND_FLAG").equal(1)
        .and("DELETE_FLAG").equal(1)
        .and("BANK_BIND_TIME").setSort(-1)
          .setStart(startpage).setLength(10);
    } catch (Exception e) {
      e.printStackTrace();
    }

    ((com.lzy.okgo.request.PostRequest)OkGo.< ApiResponse2 < List< TypedMap< String, Object > > > >post("https://app.freight-pay.example/app/query")
        .params("q", queryBuilder.getQuery()))
        .execute(new StatusCallback< ApiResponse2 < List< TypedMap< String, Object > > > >(BankCardListActivity.this, true) {
          // Every outcome below ends in finishRefresh, so the refresh indicator never stays on
          // after a failed or empty load.
          @Override public void onCodeError(int code, String message) {
            super.onCodeError(code, message);
            showToast(message);
            mRefreshLayout.finishRefresh();
          }

          @Override public void onErrorMessage(String msg) {
            super.onErrorMessage(msg);
            mRefreshLayout.finishRefresh();
          }

          // A refresh that finds no card (the last one was unbound) empties the list.
          @Override public void onEmptyData(Response<ApiResponse2<List<TypedMap<String,Object>>>> response, String message) {
            super.onEmptyData(response, message);
            // On load-more, an empty page leaves the cards already shown in place.
            if (mRefreshLayout.getIsRefresh()) {
              dataList.clear();
              adapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishRefresh();
          }

          @Override public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String s) {
            List<TypedMap<String, Object>> data = response.body().getData();
            // Example: a refresh returning 3 cards leaves exactly those 3, and a later load-more
            // returning 2 makes 5. A refresh with null data still clears the list before
            // notifying.
            if (mRefreshLayout.getIsRefresh()) {
              dataList.clear();
            }
            if (data != null && data.size() > 0) {
              dataList.addAll(data);
            }
            adapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh();
          }
        });
  }

  //刷新页面
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(ValueParam event) {
    // Only code 123 asks the layout to refresh; other codes are ignored. ThreadMode.MAIN delivers
    // the event on the UI thread, where the layout may be touched.
    if (event.code == 123)
    {
      mRefreshLayout.autoRefresh();
    }
  }

  //关闭当前页面
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(NumberParam event) {
    // PayAffirmActivity listens for the same status, so one posted NumberParam closes both
    // screens.
    if (event.status == 10003)
    {
      finish();
    }
  }

  @Override protected void onDestroy() {
    // Pairs with the register in initData; without it EventBus keeps a reference to the destroyed
    // activity and keeps delivering events to it.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  public static void launch(Activity activity) {
    Intent intent = new Intent(activity, BankCardListActivity.class);
    activity.startActivity(intent);
  }
  public static void launchForRecharge(Activity activity, double singlemoney, double summoney,String cardids,
                                       String rechargecardlist) {
    // A non-null cardids switches card taps into the recharge path; if it is null, taps do
    // nothing, as after launch. rechargecardlist is passed on unchanged to PayAffirmActivity.
    Intent intent = new Intent(activity, BankCardListActivity.class);
    intent.putExtra("singlemoney",singlemoney);
    intent.putExtra("summoney",summoney);
    intent.putExtra("cardids",cardids);
    intent.putExtra("rechargecardlist",rechargecardlist);
    activity.startActivity(intent);
  }
}
