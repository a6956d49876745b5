/*
 * Shows the cards bound to one vehicle, passed in as "carBean", in a paged list that can be
 * filtered by class and by search text, and lets the user unbind a selected card after entering
 * its password. loadCards queries by group id, by the vehicle's manager id and, optionally, by the
 * chosen card class. Its results fill allCards and filteredCards; the adapter shows filteredCards,
 * and the search box rebuilds that list from allCards. Card classes are fetched once in initView
 * for the class popup, and choosing a class resets paging and reloads. Unbinding chains a
 * password-check query and a removal request, then posts ValueParam code 111, which this
 * activity's own Event handler receives as a signal to reload from the first page.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.person.CardActivity;
import com.dorravio.app.businss_wuliu.adapter.CardAdapter;
import com.dorravio.app.businss_wuliu.view.CardTypePopup;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.CardClass;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.CommonDialog;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindCardActivity extends BaseActivity {
    /**
     * Filled by the class query in initView. The popup reads it, and every loadCards callback
     * reads it to find the name of the selected class for the count label.
     */
    List<CardClass> cardClasses;
    @BindView(R.id.iv_break)
    ImageView ivBreak;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.et_search_store)
    EditText etSearchStore;
    @BindView(R.id.ll_serchet)
    RelativeLayout llSerchet;
    @BindView(R.id.tv_bind_card)
    TextView tvBindCard;
    @BindView(R.id.ll_message)
    RelativeLayout llMessage;
    @BindView(R.id.btn_card_manage_num)
    TextView btnCardManageNum;
    @BindView(R.id.iv_rightmoney_mainf)
    ImageView ivRightmoneyMainf;
    @BindView(R.id.recycler_card_manage)
    RecyclerView recyclerCardManage;
    @BindView(R.id.mRefreshLayout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_uncard_id)
    TextView tvUncardId;
    private CardTypePopup cardClassPopup;
    private String selectedClassName;
    /**
     * -1 means no class filter: loadCards adds the CARD_CLASS clause only when this value differs
     * from -1.
     */
    private int selectedClassId = -1;
    /**
     * allCards holds every card loaded so far, across all pages. filteredCards is the same list
     * instance handed to CardAdapter, so it must always be changed in place and never reassigned,
     * or the adapter will stop seeing updates.
     */
    private List<EtcCard> allCards;
    private List<EtcCard> filteredCards;
    private CardAdapter cardAdapter;
    /**
     * Set by the item-click listener. The unbind button refuses to act while this is null.
     */
    EtcCard selectedCard;
    /**
     * Read from the launching intent. loadCards reads its manager id and the unbind request sends
     * it, so the activity expects start() to have supplied it.
     */
    DriverCarInfo carBean;
    int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, null);

        // Registration lets Event receive the reload signal. It is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
        tvBindCard.setVisibility(View.GONE);
        setStatusLayout(StatusType.DEFAULT_STATUS, mRefreshLayout);
        // This must run before loadCards below, because the query reads carBean's manager id.
        carBean = (DriverCarInfo) getIntent().getSerializableExtra("carBean");
        allCards = new ArrayList<>();
        filteredCards = new ArrayList<>();
        // The adapter is given filteredCards itself, so the clear/addAll calls elsewhere followed
        // by notifyDataSetChanged are what refresh the list.
        cardAdapter = new CardAdapter(this, filteredCards);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCardManage.setLayoutManager(manager);
        recyclerCardManage.setAdapter(cardAdapter);

        // The first page starts at whatever offset the refresh layout currently reports.
        int start = mRefreshLayout.getStart();
        loadCards(start);

        cardClasses = new ArrayList<>();
        // the card class list is only stored here, the popup is not opened automatically
        final boolean showPopup = false;
        QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(62, true);
        try {
            // If the builder throws, the exception is only printed, and getQuery below still sends
            // whatever was built up to that point.
            queryBuilder.where("DELETE_FLAG").equal(1).recField("CARD_CLASS_ID").recField("CARD_CLASS_NAME").setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each failure or empty outcome only shows a toast. In those cases cardClasses stays as it
        // was (empty on first load), so the popup then opens with no classes.
        OkGo.<ApiResponse2<List<CardClass>>>post("https://app.example/app/query").params("q", queryBuilder.getQuery()).execute(new StatusCallback<ApiResponse2<List<CardClass>>>(this, true) {
            @Override
            public void onCodeError(int code, String errorMsg) {
                super.onCodeError(code, errorMsg);
                showToast(errorMsg);
            }

            @Override
            public void onErrorMessage(String errorMsg) {
                super.onErrorMessage(errorMsg);
                showToast(errorMsg);
            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<CardClass>>> response, String message) {
                super.onEmptyData(response, message);
                showToast(message);
            }

            @Override
            public void onListData(Response<ApiResponse2<List<CardClass>>> response, String message) {
                // A null data list leaves the existing classes untouched rather than clearing
                // them.
                if (response.body().getData() != null) {
                    cardClasses.clear();
                    cardClasses.addAll(response.body().getData());
                }
                if (showPopup) {
                    showCardClassPopup();
                }
            }
        });
        // This runs as soon as both requests are queued, before any callback fires. The loadCards
        // callbacks later switch the layout to the success, empty or error state.
        statusLayout.showEmptyLayout();
    }

    @OnClick({R.id.iv_break, R.id.btn_card_manage_num,R.id.iv_rightmoney_mainf,R.id.tv_uncard_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_break:
                finish();
                break;
            case R.id.btn_card_manage_num:
                showCardClassPopup();
                break;
            case R.id.iv_rightmoney_mainf:
                // Passes the same vehicle on, so the next screen works on this vehicle's cards.
                CardActivity.start(this,carBean);
                break;
            case R.id.tv_uncard_id:
                // Unbinding requires a card chosen in the list first; otherwise the else branch
                // shows a toast and nothing else happens.
                if(selectedCard!=null){
                    final View view1 = LayoutInflater.from(BindCardActivity.this).inflate(R.layout.add_card_pwd_layout, null);
                    CommonDialog.Builder builder = new CommonDialog.Builder(BindCardActivity.this, 6);
                    // The dialog cannot be cancelled from outside, so it closes only through the
                    // negative button or after a list-data response from the password check.
                    builder.cancelable = false;
                    builder.contentView = view1;
                    final CommonDialog dialog1 = builder.create();
                    dialog1.show();
                    final EditText text = view1.findViewById(R.id.et_bind_card_pwd_id);
                    TextView title = view1.findViewById(R.id.card_pwd_title);
                    title.setText("解绑卡片");
                    Button negativeButton = view1.findViewById(R.id.negativeButton);
                    Button positiveButton = view1.findViewById(R.id.positiveButton);
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Validation rules: blank input and any length other than 6 each show
                            // a toast and leave the dialog open for another try. For example,
                            // "12345" has length 5 and hits the second branch.
                            final String pwd = text.getText().toString().trim();
                            if(TextUtils.isEmpty(pwd)){
                                showToast("请输入密码！");
                            }else if (pwd.length()!=6){
                                showToast("密码必须是六位，请重新输入");
                            }else {
                                //查询卡片密码是否正确
                                QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(310, true);
                                try {
                                    // The check query filters by both card id and password, so a
                                    // non-empty result is taken to mean the password matches that
                                    // card.
                                    queryBuilder.where("CARD_ID").equal(Integer.valueOf(selectedCard.getCARD_ID())).and("CARD_PASSWORD").equal(pwd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.example/app/query").params("q", queryBuilder.getQuery()).execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(BindCardActivity.this, true) {
                                    @Override
                                    public void onCodeError(int code, String errorMsg) {
                                        super.onCodeError(code, errorMsg);
                                        showToast(errorMsg);
                                    }

                                    @Override
                                    public void onErrorMessage(String errorMsg) {
                                        super.onErrorMessage(errorMsg);
                                        showToast(errorMsg);
                                    }

                                    @Override
                                    public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String message) {
                                        // No matching row is reported as either a missing card or
                                        // a wrong password, and the dialog stays open.
                                        super.onEmptyData(response, message);
                                        showToast("卡片不存在或密码不正确");
                                    }

                                    @Override
                                    public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String message) {
                                        if (response.body().getData() != null) {
                                            // The removal request needs the vehicle's manager id,
                                            // so it is only sent when carBean is present.
                                            if(carBean==null){
                                                showToast("车辆信息错误,请刷新重试");
                                            }else {
                                                // The user id is parsed to int, while group, manager
                                                // and card are sent as returned by their getters.
                                                // The map is turned into JSON with Gson, run through
                                                // ParamEncryptor.encrypt and sent as the single
                                                // "par" parameter.
                                                Map<String, Object> paramsMap = new HashMap<>();
                                                paramsMap.put("id", Integer.parseInt(UserSession.getUserId()));
                                                paramsMap.put("group", UserSession.getGroupId());
                                                paramsMap.put("manager", carBean.getMANAGER_ID());
                                                paramsMap.put("card", selectedCard.getCARD_ID());
                                                OkGo.<ApiResponse2<Object>>post("https://app.example/app/logistics/card/carRemoveCard").params("par", ParamEncryptor.encrypt(new com.google.gson.Gson().toJson(paramsMap))).execute(new StatusCallback<ApiResponse2<Object>>(BindCardActivity.this, true) {
                                                    @Override
                                                    public void onCodeError(int code, String errorMsg) {
                                                        super.onCodeError(code, errorMsg);
                                                        showToast( errorMsg);
                                                    }

                                                    @Override
                                                    public void onErrorMessage(String errorMsg) {
                                                        super.onErrorMessage(errorMsg);
                                                        showToast( errorMsg);
                                                    }

                                                    // An empty-data reply is treated the same as a data
                                                    // reply here: both show the success toast and post
                                                    // code 111 so the list reloads.
                                                    @Override
                                                    public void onEmptyData(Response<ApiResponse2<Object>> response, String message) {
                                                        super.onEmptyData(response, message);
                                                        showToast("卡片解绑成功");
                                                        EventBus.getDefault().post(new ValueParam(111));//重新加载卡片

                                                    }

                                                    @Override
                                                    public void onListData(Response<ApiResponse2<Object>> response, String message) {
                                                        if (response.body().getData() != null) {
                                                            showToast("卡片解绑成功");
                                                            EventBus.getDefault().post(new ValueParam(111));//重新加载卡片
                                                        }
                                                    }
                                                });

                                            }
                                        }
                                        // Reached on every list-data reply, including when carBean
                                        // was null. Error and empty replies to the password check
                                        // do not close the dialog.
                                        dialog1.dismiss();
                                    }
                                });

                            }
                        }
                    });
                }else {
                    ToastUtils.showToast(BindCardActivity.this,"请选择需要解绑的卡片");
                }
                break;
        }
    }

    @Override
    protected void setListeners() {
        // Refresh and load-more both hand loadCards the layout's current start offset. Whether the
        // results replace or extend the list is decided later in onListData through getIsRefresh.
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

        cardAdapter.setOnItemClickListener(new CardAdapter.OnCardClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single selection: every shown card is unchecked, then the tapped one is checked.
                // position indexes filteredCards, because that is the list the adapter displays.
                for (EtcCard card : filteredCards) {
                    card.setCheck(false);
                }

                filteredCards.get(position).setCheck(true);
                cardAdapter.notifyDataSetChanged();
                selectedCard = filteredCards.get(position);
            }
        });

        etSearchStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The blank test uses the trimmed text, but matching uses the raw text with
                // contains on CARD_CODE. For example, "12" keeps the codes "0123" and "9912".
                if (s.toString().trim().length() > 0) {
                    filteredCards.clear();
                    for (EtcCard card : allCards) {
                        if (card.getCARD_CODE().contains(s.toString())) {
                            filteredCards.add(card);
                        }
                    }
                } else {
                    // Clearing the search restores every card loaded so far, in load order.
                    filteredCards.clear();
                    filteredCards.addAll(allCards);
                }
                cardAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // cancelAll stops every pending OkGo request in the app, not just this screen's,
            // before the activity finishes.
            OkGo.getInstance().cancelAll();
            finish();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    final void showCardClassPopup() {
        // A new popup is built on each open and anchored to the count label. It shows whatever
        // cardClasses holds at that moment.
        cardClassPopup = new CardTypePopup();
        cardClassPopup.showPopup(this, btnCardManageNum, cardClasses, new CardTypePopup.OnCardTypeSelectListener() {
            @Override
            public void onSelected(int classId, String className) {
                selectedClassName = className;
                selectedClassId = classId;

                cardClassPopup.dismiss();

                // A class choice restarts paging at 0, so the reload replaces the list instead of
                // appending to it.
                mRefreshLayout.setStart(0);
                loadCards(mRefreshLayout.getStart());
            }
        });
    }

    /**
     * Requests one page of 10 cards starting at start, filtered by the session's group id, the
     * vehicle's manager id and, when set, selectedClassId. Every outcome stops the refresh spinner
     * and rewrites the count label.
     */
    private void loadCards(int start) {
        QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(310, true);
        try {
            // Both ids go through Integer.valueOf. A non-numeric value throws here; the exception
            // is caught below and printed, and the query is sent as far as it had been built.
            queryBuilder.where("GROUP_ID").equal(Integer.valueOf(UserSession.getGroupId())).and("CARD_BIND_CAR_ID").equal(Integer.valueOf(carBean.getMANAGER_ID())).setStart(start).setLength(10);
            if (selectedClassId != -1)
                queryBuilder.and("CARD_CLASS").equal(selectedClassId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.example/app/query").params("q", queryBuilder.getQuery()).execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(this,true) {
            @Override
            public void onCodeError(int code, String errorMsg) {
                super.onCodeError(code, errorMsg);
                showToast(errorMsg);
                statusLayout.showEmptyLayout();
                mRefreshLayout.finishRefresh();
                // The label shows the selected class name when some entry in cardClasses has that
                // id; otherwise it shows the default prefix, always with a count of 0 on this
                // path. For example, with selectedClassId 3 and a class {3, "A"}, the label
                // becomes "A（0） ".
                String className = "";
                for (CardClass cardClass : cardClasses) {
                    if (cardClass.getCARD_CLASS_ID() == selectedClassId)
                        className = cardClass.getCARD_CLASS_NAME();
                }
                if (TextUtils.isEmpty(className)) {
                    btnCardManageNum.setText("全部（" + 0 + "） ");
                } else {
                    btnCardManageNum.setText(className + "（" + 0 + "） ");
                }
            }

            @Override
            public void onErrorMessage(String errorMsg) {
                super.onErrorMessage(errorMsg);
                // Unlike onCodeError, this path shows the error layout (which offers retry through
                // onErrorChildViewClick) and no toast.
                statusLayout.showErrorLayout();
                mRefreshLayout.finishRefresh();
                String className = "";
                for (CardClass cardClass : cardClasses) {
                    if (cardClass.getCARD_CLASS_ID() == selectedClassId)
                        className = cardClass.getCARD_CLASS_NAME();
                }
                if (TextUtils.isEmpty(className)) {
                    btnCardManageNum.setText("全部（" + 0 + "） ");
                } else {
                    btnCardManageNum.setText(className + "（" + 0 + "） ");
                }

            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String message) {
                super.onEmptyData(response, message);
                // An empty reply clears both lists even during load-more, so the screen is left
                // with no cards.
                allCards.clear();
                filteredCards.clear();
                cardAdapter.notifyDataSetChanged();
                statusLayout.showEmptyLayout();
                showToast("未查询到相关卡片");
                mRefreshLayout.finishRefresh();
                String className = "";
                for (CardClass cardClass : cardClasses) {
                    if (cardClass.getCARD_CLASS_ID() == selectedClassId)
                        className = cardClass.getCARD_CLASS_NAME();
                }
                if (TextUtils.isEmpty(className)) {
                    btnCardManageNum.setText("全部（" + 0 + "） ");
                } else {
                    btnCardManageNum.setText(className + "（" + 0 + "） ");
                }
            }

            @Override
            public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String message) {
                if (response.body().getData() != null) {
                    // On a refresh the lists are replaced; on load-more the page is appended. For
                    // example, a refresh returning 10 cards followed by a load-more returning 4
                    // leaves 14 cards in both lists. New pages are added to filteredCards without
                    // reapplying the search text.
                    if (mRefreshLayout.getIsRefresh()) {
                        allCards.clear();
                        filteredCards.clear();
                    }
                    filteredCards.addAll(response.body().getData());
                    allCards.addAll(response.body().getData());
                    cardAdapter.notifyDataSetChanged();
                    statusLayout.showSuccessLayout();
                    mRefreshLayout.finishRefresh();
                    String className = "";
                    for (CardClass cardClass : cardClasses) {
                        if (cardClass.getCARD_CLASS_ID() == selectedClassId)
                            className = cardClass.getCARD_CLASS_NAME();
                    }
                    if (TextUtils.isEmpty(className)) {
                        // The count comes from the reply's getTotal, not from the size of the
                        // loaded list, so it can exceed the number of rows shown.
                        btnCardManageNum.setText("全部（" + response.body().getTotal() + "） ");
                    } else {
                        btnCardManageNum.setText(className + "（" + response.body().getTotal() + "） ");
                    }
                }
            }
        });
    }

    @Override
    public void onErrorChildViewClick(View view) {
        // Retrying from the error layout always reloads from the first page.
        mRefreshLayout.setStart(0);
        loadCards(mRefreshLayout.getStart());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param) {
        // Only code 111 is handled; the unbind flow posts it after a removal. It reloads from
        // offset 0 so the unbound card disappears from the list.
        switch (param.code) {
            case 111:
                mRefreshLayout.setStart(0);
                loadCards(mRefreshLayout.getStart());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so Event is not delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
    public static void start(Activity context, DriverCarInfo carInfo) {
        // A null context does nothing. The vehicle is stored under "carBean", the key initView
        // reads back with getSerializableExtra.
        if (context != null) {
            Intent intent = new Intent(context, BindCardActivity.class);
            intent.putExtra("carBean",carInfo);
            context.startActivity(intent);
        }
    }
}
