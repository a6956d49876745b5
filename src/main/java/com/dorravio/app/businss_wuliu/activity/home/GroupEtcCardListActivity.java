/*
 * Lists the current group's ETC cards with paging and a text search, and lets the user add a card
 * to the group by scanning it or typing its number. loadCards builds a query from the group id, a
 * fixed card class, a 10-row page window and an optional card-code filter, then maps each returned
 * row into an EtcCard in cardList, the list the adapter also holds. Both add paths end in
 * showBindCardDialog, which checks the card and password with one query and then, depending on the
 * card's group and owner, posts a bind request. A successful bind posts a ValueParam event that
 * this screen receives itself, triggering the refresh layout's automatic refresh.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bdt.com.camera.CaptureActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter4.CardAdapter;
import com.dorravio.app.businss_wuliu.view.myspinner.MenuItem;
import com.dorravio.app.businss_wuliu.view.myspinner.MyInfoWindow;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerImage;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonDialog;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.dorravio.app.common.widget.InfoDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 集团中行ETC列表
 */
public class GroupEtcCardListActivity extends BaseActivity
        implements CommonEditext.OnKeyBoardClickListener, InfoDialog.OnCardInputListener {
    /**
     * Looked up by id in initView, not bound through ButterKnife like the fields further down.
     */
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Built over cardList in initView, so adding to or clearing that list and calling
     * notifyDataSetChanged is how rows change on screen.
     */
    private CardAdapter adapter;
    /**
     * Same instance the adapter reads; it is cleared only on a refresh, so load-more pages are
     * appended after the rows already shown.
     */
    private List<EtcCard> cardList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_zhetc_list;
    }

    /**
     * Uses etSearchStore, a ButterKnife-bound field, so the binding must already be in place when
     * this runs.
     */
    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_card_manage);
        //设置沉浸式状态栏
        ToolbarUtils.setupToolbar(GroupEtcCardListActivity.this,findViewById(R.id.rl_search_transport));
        // The card status and type selector row is hidden here, leaving only the search bar and
        // the list.
        findViewById(R.id.rg_select_groupcard).setVisibility(View.GONE);

        setStatusLayout(StatusType.DEFAULT_STATUS,recyclerView);
        // Paired with the unregister in onDestroy; registering lets the bind-success event posted
        // from this same screen reach the Event method.
        EventBus.getDefault().register(this);

        etSearchStore.setOnKeyBoardClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        cardList = new ArrayList<>();
        adapter = new CardAdapter(this, cardList, false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The empty view shows until the first query answers, after which the callbacks switch it
        // to success, empty or error.
        statusLayout.showEmptyLayout();

        // The manual-entry dialog reports typed text back through onCardInput, because this
        // activity is passed as its listener.
        dialog = new InfoDialog(this, this);
    }


    @Override
    public void initData() {
        // First page starts at offset 0; later pages come from the refresh layout's start values.
        loadCards(0);
        //右边列表
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // These labels must match the case strings in the selection switch exactly, since the
        // listener dispatches on the text.
        menuItems.add(new MenuItem("扫描添加", R.mipmap.write_scan_icon));
        menuItems.add(new MenuItem("手动添加", R.mipmap.write_edit_icon));
        mIvMoreIcon.setItems(menuItems);
    }

    @Override
    protected void initListener() {
        // Refresh and load-more both call loadCards with the layout's start value; whether rows
        // are replaced or appended is decided later from getIsRefresh in the callbacks.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                loadCards(start);
            }

            @Override
            public void onLoadMore(int start) {
                loadCards(start);
            }
        });
        // Only the tap on a card is handled; it opens the detail screen for that card.
        adapter.setOnItemClickListener(new CardAdapter.OnCardItemClickListener() {
            @Override
            public void onCardClick(EtcCard card) {
                CardZhEtcDetailActivity.start(GroupEtcCardListActivity.this,card);
            }
            //暂无
            @Override
            public void onCheckChanged(int position, boolean isChecked) {

            }
        });
        //右边列表回调
        mIvMoreIcon.listener = new MySpinnerImage.OnImageItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                // Dispatches on the menu text, so renaming an entry in initData without updating
                // these cases leaves it doing nothing.
                switch (item) {
                    //扫描添加
                    case "扫描添加":
                        Intent intent = new Intent(GroupEtcCardListActivity.this, CaptureActivity.class);
                        // Request code 207 is checked again in onActivityResult to recognise the
                        // scanner's answer.
                        startActivityForResult(intent, 207);
                        break;
                    //手动添加
                    case "手动添加":
                        // Opens the manual-entry dialog; its result comes back through
                        // onCardInput.
                        dialog.show();
                        break;
                }
            }
        };
    }

    /**
     * 加载中行列表
     * @param start 从0开始10个
     */
    private void loadCards(int start){
        // Each page asks for 10 rows starting at start, e.g. start 20 yields rows 20 to 29 of
        // cards in this group with CARD_CLASS 105.
        QueryBuilder builder = SessionManager.getInstance().newRequest(481, true);
        try {
            // If building the filter throws, the exception is only printed and the request below
            // is still sent with whatever the builder holds.
            builder.where("GROUP_ID").equal(AppConfig.settings.getGroupId()).and("CARD_CLASS").equal(105).setStart(start).setLength(10);
            //搜索栏不为空时的搜索
            if (!ViewTextExtractor.getText(etSearchStore.getEtSearch()).isEmpty()){
                // A card-code filter is added only for a non-empty search text.
                builder.and("ETC_CARD_CODE").like(ViewTextExtractor.getText(etSearchStore.getEtSearch()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The built query goes out as the single q parameter; the response is a list of loosely
        // typed maps rather than EtcCard objects.
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.cardhub.example/app/query")
                .params("q", builder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                    // A server error code empties the view but leaves cardList untouched, so old
                    // rows stay in the adapter behind the empty layout.
                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    // A transport failure shows the error layout and, like every other branch,
                    // ends the refresh spinner.
                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                        statusLayout.showErrorLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    // On a refresh with no rows the list is cleared so stale results, for example
                    // from an earlier search, disappear.
                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                        super.onEmptyData(response, msg);
                        // An empty load-more page keeps the rows already listed.
                        if (!mRefreshLayout.getIsRefresh()) {
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        cardList.clear();
                        adapter.notifyDataSetChanged();
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    // Rows are copied field by field; CARD_CLASS_NAME and the ZhEtc flag are set
                    // to fixed values for every row because the query only returns one card class.
                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                        // A null or empty list skips the mapping but still reaches the success
                        // layout and finishRefresh below.
                        List<TypedMap<String, Object>> list = response.body().getData();
                        if (list != null && list.size() > 0) {
                            // Clearing only on refresh makes a load-more page append, e.g. 10 rows
                            // plus a second page of 4 gives 14 rows.
                            if (mRefreshLayout.getIsRefresh()) cardList.clear();
                            for (TypedMap<String, Object> typedMap : list) {
                                EtcCard card = new EtcCard();
                                card.setCARD_ID(typedMap.getInteger("CARD_ID"));
                                card.setCARD_CODE(typedMap.getAllString("ETC_CARD_CODE"));
                                card.setCARD_CLASS(typedMap.getInteger("CARD_CLASS"));
                                card.setCARD_STATUS(typedMap.getInteger("CARD_STATUS"));
                                card.setCARD_CLASS_NAME("中行ETC");
                                card.setZhEtc(true);
                                card.setCARD_BALANCE_AMOUNT(typedMap.getAllString("CARD_BALANCE_AMOUNT"));
                                card.setETC_BALANCE_AMT(typedMap.getDouble("ETC_BALANCE_AMT"));
                                card.setCARD_BIND_CAR(typedMap.getAllString("CARD_BIND_CAR"));
                                card.setGROUP_NAME(typedMap.getAllString("CARD_GROUP_NAME"));
                                card.setGROUP_ID(typedMap.getInteger("CARD_GROUP_ID"));
                                cardList.add(card);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        statusLayout.showSuccessLayout();
                        //刷新完毕
                        mRefreshLayout.finishRefresh();
                    }


                });
    }


    /**
     * Its Enter-key callback is onKeyBoardClick, wired in initView.
     */
    @BindView(R.id.et_search_store)
    CommonEditext etSearchStore;
    @BindView(R.id.iv_back_searchcar)
    ImageView ivBackSearchcar;
    /**
     * Only the back arrow is bound, and it simply closes the screen.
     */
    @OnClick(R.id.iv_back_searchcar)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_searchcar:
                finish();
                break;
        }
    }

    @BindView(R.id.tv_rightmoney_order)
    MySpinnerImage mIvMoreIcon;

    /**
     * Only a successful result for request 207 is handled; a cancelled scan does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫卡返回结果
        if (resultCode == RESULT_OK && requestCode == 207) {
            // The scanner returns the card's encoded id under uuid, so the bind dialog is opened
            // in scan mode, querying by CARD_ENCODE.
            String uuid = data.getStringExtra("uuid");
            if (!TextUtils.isEmpty(uuid)) {
                showBindCardDialog(uuid,true);
            }else showToast("请重新扫卡");
        }
    }

    /**
     * Manual-entry dialog created once in initView and reused each time the menu entry is picked.
     */
    InfoDialog dialog;
    //手动输入卡号
    @Override
    public void onCardInput(boolean isComplete, String text) {
        // Ignores partial input and empty completed text; only a finished non-empty card number
        // opens the password dialog.
        if (isComplete){
            if (!text.isEmpty()){
                showBindCardDialog(text,false);
            }
        }
    }

    /**
     * Asks for the card password and binds the card to the current group; card is an encoded id
     * when isScan is true and a plain card code otherwise.
     */
    private void showBindCardDialog(final String card, final boolean isScan) {
        View view = LayoutInflater.from(this).inflate(R.layout.add_card_pwd_layout, null);
        // The dialog is not cancelable, so it closes only via the cancel button or the dismiss
        // after a query answer.
        CommonDialog.Builder builder = new CommonDialog.Builder(this, 6);
        builder.cancelable = false;
        builder.contentView = view;
        final CommonDialog dialog = builder.create();
        dialog.show();

        final EditText etPwd = view.findViewById(R.id.et_bind_card_pwd_id);
        Button btnNegative = view.findViewById(R.id.negativeButton);
        Button btnPositive = view.findViewById(R.id.positiveButton);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //判断卡片信息正确性
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is trimmed and must be exactly six characters, e.g. "12345" is
                // rejected with a toast and "123456" goes on to the query; the characters
                // themselves are not checked.
                final String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码！");
                } else {
                    if (pwd.length() != 6) {
                        showToast("密码必须是六位，请重新输入");
                    } else {
                        // The where clause pairs the card key with the password, so a wrong
                        // password and an unknown card both come back as empty data.
                        QueryBuilder builder = SessionManager.getInstance().newRequest(52, true);
                        try {
                            // Scanned input is matched against CARD_ENCODE, typed input against
                            // CARD_CODE.
                            builder.where(isScan?"CARD_ENCODE":"CARD_CODE").equal(card).and("CARD_PASSWORD").equal(pwd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Here the response is parsed straight into EtcCard objects, unlike the
                        // list query.
                        OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.cardhub.example/app/query")
                                .params("q", builder.getQuery())
                                .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(GroupEtcCardListActivity.this, true) {
                                    @Override
                                    public void onCodeError(int code, String msg) {
                                        super.onCodeError(code, msg);
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onErrorMessage(String msg) {
                                        super.onErrorMessage(msg);
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String msg) {
                                        super.onEmptyData(response, msg);
                                        showToast("卡片不存在或密码不正确");
                                    }

                                    @Override
                                    public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String msg) {
                                        // Only the first matching card is used.
                                        List<EtcCard> carList = response.body().getData();
                                        if (carList != null && carList.size() > 0) {

                                            final EtcCard etcCard = carList.get(0);

                                            // Group ids are compared as text, e.g. a group id of
                                            // "37" and a card GROUP_ID of 37 mean the card already
                                            // belongs to this group and nothing is sent.
                                            if (AppConfig.settings.getGroupId().equals(String.valueOf(etcCard.getGROUP_ID()))){
                                                showToast("该卡片已绑定");
                                            }else {
                                                //使卡片属于集团
                                                //公开卡片
                                                if (etcCard.getGROUP_ID() == 1) {
                                                    //可以绑定
                                                    if (etcCard.getCUSTOM_ID() == 0) {
                                                        // The bind request carries the user, group and group
                                                        // name, the card key in c for typed input or in e
                                                        // for scanned input with the other left empty, and
                                                        // the password.
                                                        Map<String, Object> params = new HashMap<>();
                                                        params.put("u", AppConfig.settings.getUserId());
                                                        params.put("g", AppConfig.settings.getGroupId());
                                                        params.put("gn", AppConfig.settings.getGroupName());
                                                        params.put("c", isScan?"":card);
                                                        params.put("e", isScan?card:"");
                                                        params.put("p", pwd);

                                                        // The parameter map is turned into JSON and
                                                        // encrypted into one par value before posting.
                                                        OkGo.<ApiResponse2<Object>>post("https://app.cardhub.example//app/logistics/groupBindCard")
                                                                .params("par", ParamEncryptor.encrypt(new Gson().toJson(params)))
                                                                .execute(new StatusDialogCallback<ApiResponse2<Object>>(GroupEtcCardListActivity.this, true) {

                                                                    @Override
                                                                    public void onCodeError(int code, String message) {
                                                                        super.onCodeError(code, message);

                                                                        // A bind refused by the server is explained in a
                                                                        // confirm dialog showing the server's message.
                                                                        ConfirmDialog dialog = new ConfirmDialog(GroupEtcCardListActivity.this);
                                                                        dialog.cancelText = "取消";
                                                                        dialog.confirmText = "我知道了";
                                                                        dialog.message = message;
                                                                        dialog.show();
                                                                    }

                                                                    @Override
                                                                    public void onDataSuccess(Response<ApiResponse2<Object>> response, String msg) {
                                                                        // Event code 112 is the one the Event subscriber
                                                                        // below reacts to by refreshing this list.
                                                                        EventBus.getDefault().post(new ValueParam(112));

                                                                    }
                                                                });
                                                    } else if (etcCard.getCUSTOM_ID() != 0) {
                                                        // A card with a non-zero CUSTOM_ID takes a
                                                        // confirmation step first; the bind request is sent
                                                        // only if the user picks the confirm button.
                                                        ConfirmDialog dialog = new ConfirmDialog(GroupEtcCardListActivity.this);
                                                        dialog.cancelText = "取消绑定";
                                                        dialog.confirmText = "申请绑定";
                                                        dialog.message = "此卡片已被司机绑定\n司机同意绑定后方可绑定成功";
                                                        dialog.listener = new ConfirmDialog.OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm(Dialog dialog, boolean ok) {
                                                                if (ok) {
                                                                    // Same request as the direct bind above; only the
                                                                    // confirmation step differs.
                                                                    Map<String, Object> params = new HashMap<>();
                                                                    params.put("u", AppConfig.settings.getUserId());
                                                                    params.put("g", AppConfig.settings.getGroupId());
                                                                    params.put("gn", AppConfig.settings.getGroupName());
                                                                    params.put("c", isScan?"":card);
                                                                    params.put("e", isScan?card:"");
                                                                    params.put("p", pwd);

                                                                    OkGo.<ApiResponse2<Object>>post("https://app.cardhub.example//app/logistics/groupBindCard")
                                                                            .params("par", ParamEncryptor.encrypt(new Gson().toJson(params)))
                                                                            .execute(new StatusDialogCallback<ApiResponse2<Object>>(GroupEtcCardListActivity.this, true) {
                                                                                @Override
                                                                                public void onCodeError(int code, String message) {
                                                                                    super.onCodeError(code, message);

                                                                                    ConfirmDialog dialog = new ConfirmDialog(GroupEtcCardListActivity.this);
                                                                                    dialog.cancelText = "取消";
                                                                                    dialog.confirmText = "我知道了";
                                                                                    dialog.message = message;
                                                                                    dialog.show();
                                                                                }

                                                                                @Override
                                                                                public void onDataSuccess(Response<ApiResponse2<Object>> response, String msg) {
                                                                                    EventBus.getDefault().post(new ValueParam(112));
                                                                                }
                                                                            });
                                                                }
                                                            }
                                                        };
                                                        dialog.show();
                                                    }
                                                } else {
                                                    showToast("此卡片已被其他物流公司绑定");
                                                }
                                            }



                                        }
                                        // Resolves to the password dialog created in
                                        // showBindCardDialog, so it closes once card data arrives;
                                        // on empty data or errors it stays open for another try.
                                        dialog.dismiss();

                                    }
                                });

                    }
                }
            }
        });
    }

    /**
     * Pressing the keyboard action in the search box marks the load as a refresh, so the filtered
     * results replace the list instead of being appended.
     */
    @Override
    public void onKeyBoardClick() {

        mRefreshLayout.setIsRefresh(true);
        // Reloads from the refresh layout's current start value.
        loadCards(mRefreshLayout.getStart());
    }


    @Override
    public void onErrorChildViewClick(View v) {

    }



    /**
     * Runs on the main thread because it touches the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param){
        //监听新增集团卡加载
        if (param.code == 112){
            // Reacts only to code 112, posted after a successful bind.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Supplies the start offsets and the getIsRefresh flag that loadCards' callbacks use to choose
     * between replacing and appending rows.
     */
    @BindView(R.id.refresh_groupcard)
    MySmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rb_cardstatus_groupcard)
    MyInfoWindow rbCardstatusGroupcard;
    @BindView(R.id.rb_cardtype_groupcard)
    MyInfoWindow rbCardtypeGroupcard;
    @BindView(R.id.rl_search_transport)
    RelativeLayout rlSearchTransport;
    @BindView(R.id.rg_select_groupcard)
    LinearLayout rgSelectGroupcard;
    @BindView(R.id.tv_line1_card2)
    TextView tvLine1Card2;
    /**
     * Opens this screen from any Activity; no extras are passed, since the group comes from
     * AppConfig settings.
     */
    public static void start(Activity fragment){
        Intent intent = new Intent(fragment, GroupEtcCardListActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field and the @OnClick handler to views in the layout.
        ButterKnife.bind(this);

    }
}
