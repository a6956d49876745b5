/*
 * Lists the current group's cards in a paged list with pull-to-refresh, filtered by search text,
 * card type and card status, and lets the user bind more cards by scanning a code or typing one.
 * initViews wires the list, and initData loads the first page and the two filter option lists.
 * Every refresh, load-more, filter choice or keyboard search goes through loadCards, which
 * rebuilds the query from the search box and from the tags stored on the two MyInfoWindow views.
 * Binding goes through showPasswordDialog: a lookup by code and password leads to a direct bind, a
 * request to the card's driver, or a refusal. A successful bind posts a ValueParam with code 112,
 * and Event turns that into an automatic refresh.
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
 * Implements the three listener interfaces itself, so filter selections, keyboard search submits
 * and manual card entries all arrive as calls on this activity.
 */
public class GroupCardActivity2 extends BaseActivity implements MyInfoWindow.OnInfoSelectedListener, CommonEditext.OnKeyBoardClickListener, InfoDialog.OnCardInputListener {

    /**
     * The view-bound fields in this class are filled by ButterKnife.bind, which onCreate calls
     * after super.onCreate.
     */
    @BindView(R.id.tv_rightmoney_order)
    MySpinnerImage mIvMoreIcon;
    @BindView(R.id.refresh_groupcard)
    MySmartRefreshLayout mRefreshLayout;
    /**
     * The view tag of this window holds the chosen CARD_CLASS_ID, and loadCards reads it as a
     * filter. A null tag means no type condition is added.
     */
    @BindView(R.id.rb_cardtype_groupcard)
    MyInfoWindow mCardtypeInfo;
    /**
     * The view tag holds the chosen CARD_STATUS_ID in the same way, and a null tag means no status
     * condition.
     */
    @BindView(R.id.rb_cardstatus_groupcard)
    MyInfoWindow mCardStatusInfo;
    @BindView(R.id.et_serchet_order)
    CommonEditext etSerchetOrder;
    /**
     * Found with findViewById in initViews rather than bound by ButterKnife.
     */
    RecyclerView recyclerView;
    private CardAdapter adapter;
    /**
     * The adapter is built from this list. The code only ever changes it in place and then calls
     * notifyDataSetChanged, so the list stays the one the adapter was given.
     */
    private List<EtcCard> cards;
    LinearLayoutManager layoutManager;

    /**
     * Option rows for the two filters. Each starts with a row that has only a name, and
     * onItemSelected reads an id from the matching row.
     */
    List<TypedMap<String, Object>> cardTypes;
    List<TypedMap<String, Object>> cardStatuses;

    /**
     * Created once in initViews and shown again each time the manual-entry menu item is picked.
     * Its result comes back through onCardInput.
     */
    InfoDialog addCardDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_card2;
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_card_manage);
        ToolbarUtils.setupToolbar(this, findViewById(R.id.rl_search_transport));
        // Lets statusLayout swap the list for empty, error or success views. loadCards chooses
        // which one from each response.
        setStatusLayout(StatusType.DEFAULT_STATUS, recyclerView);
        // Registration is needed so Event receives the code 112 posted after a bind. It is
        // released in onDestroy.
        EventBus.getDefault().register(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        cardTypes = new ArrayList<>();
        cardStatuses = new ArrayList<>();
        cards = new ArrayList<>();
        // Header labels for the two filter windows, which show until the option lists and a
        // selection replace them.
        mCardtypeInfo.setText("卡片类型");
        mCardStatusInfo.setText("卡片状态");
        adapter = new CardAdapter(this, cards, false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The empty view shows until the first page from loadCards switches it to the success
        // view.
        statusLayout.showEmptyLayout();
        etSerchetOrder.setOnKeyBoardClickListener(this);
        addCardDialog = new InfoDialog(this, this);
    }

    @Override
    public void initData() {
        // Asks for the first page from offset 0 with no filters, before either option list request
        // is sent.
        loadCards(0);

        // The labels given here are the exact strings that the switch in initListeners matches, so
        // a label change must be made in both places.
        ArrayList<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("扫描添加", R.mipmap.write_scan_icon));
        list.add(new MenuItem("手动添加", R.mipmap.write_edit_icon));
        mIvMoreIcon.setItems(list);

        // Loads the card-type options with DELETE_FLAG equal to 1, keeping only the id and name
        // fields.
        QueryBuilder cardTypeQuery = SessionManager.getInstance().newRequest(62, true);
        // Builder exceptions are only printed. The request is still sent with whatever query was
        // built before the failure.
        try {
            cardTypeQuery.where("DELETE_FLAG").equal(1)
                    .recField("CARD_CLASS_ID").recField("CARD_CLASS_NAME")
                    .setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.service.example/app/query")
                .params("q", cardTypeQuery.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                    @Override
                    public void onCodeError(int state, String msg) {
                        super.onCodeError(state, msg);
                        showToast(msg);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {

                        // With null data the earlier options stay in place. Otherwise the list is
                        // cleared and rebuilt, so a repeated response gives no duplicate rows.
                        if (response.body().getData() != null) {
                            cardTypes.clear();

                            // A synthetic "all" row with a name but no CARD_CLASS_ID. Choosing it
                            // sets the tag from a key the row lacks.
                            TypedMap<String, Object> map = new TypedMap<>();
                            map.put("CARD_CLASS_NAME", "全部");
                            cardTypes.add(map);

                            cardTypes.addAll(response.body().getData());
                            mCardtypeInfo.setClassItems(cardTypes);
                        }
                    }
                });
        //卡片状态
        QueryBuilder cardStatusQuery = SessionManager.getInstance().newRequest(57, true);
        // Adds a DELETE_FLAG condition, then status ids 0 through 4 joined by or. How the and/or
        // terms are grouped is left to QueryBuilder.
        try {
            cardStatusQuery.where("DELETE_FLAG").equal(1)
                    .and("CARD_STATUS_ID").equal(0)
                    .or("CARD_STATUS_ID").equal(1)
                    .or("CARD_STATUS_ID").equal(2)
                    .or("CARD_STATUS_ID").equal(3)
                    .or("CARD_STATUS_ID").equal(4)
                    .recField("CARD_STATUS_ID").recField("CARD_STATUS_NAME")
                    .setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.service.example/app/query")
                .params("q", cardStatusQuery.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                    @Override
                    public void onCodeError(int state, String msg) {
                        super.onCodeError(state, msg);
                        showToast(msg);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {

                        // Same rebuild as the type list: a name-only "all" row first, then the
                        // server rows, passed through setStatusItems.
                        if (response.body().getData() != null) {
                            cardStatuses.clear();

                            TypedMap<String, Object> map = new TypedMap<>();
                            map.put("CARD_STATUS_NAME", "全部");
                            cardStatuses.add(map);

                            cardStatuses.addAll(response.body().getData());
                            mCardStatusInfo.setStatusItems(cardStatuses);
                        }
                    }
                });

    }

    @Override
    protected void initListeners() {
        // Refresh and load-more both hand the offset from the layout to loadCards. Whether rows
        // replace or append is decided later from getIsRefresh.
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

        mIvMoreIcon.listener = new MySpinnerImage.OnImageItemSelectedListener() {
            @Override
            public void onItemSelected(String msg) {
                // Chooses the action by comparing menu label text. A label that matches neither
                // case does nothing.
                switch (msg) {
                    case "扫描添加": {
                        Intent intent = new Intent(GroupCardActivity2.this, CaptureActivity.class);
                        // Request code 205 must match the value onActivityResult checks before it
                        // reads the scanned "uuid" extra.
                        startActivityForResult(intent, 205);
                        break;
                    }
                    case "手动添加":
                        addCardDialog.show();
                        break;
                }

            }
        };
        adapter.setOnItemClickListener(new CardAdapter.OnCardItemClickListener() {
            @Override
            public void onCheckChanged(int position, boolean isChecked) {

            }

            @Override
            public void onCardClick(EtcCard card) {
                CardDetailActivity2.start(GroupCardActivity2.this, card);
            }
        });
        // Both filter windows report to onItemSelected, which tells them apart by view id.
        mCardtypeInfo.listener = this;
        mCardStatusInfo.listener = this;
    }

    /**
     * Finds the option row whose name equals the chosen text and copies its id into that window's
     * tag. It then marks the layout as refreshing so the reload replaces the rows, and loads from
     * getStart. For example, picking a status row with CARD_STATUS_ID 2 makes the next query add
     * CARD_STATUS_ID equal to 2. A name that matches several rows triggers one reload per match,
     * and the tag keeps the last row's id.
     */
    @Override
    public void onItemSelected(View view,String content) {
        switch (view.getId()){
            case R.id.rb_cardstatus_groupcard:
                for (TypedMap<String, Object> map : cardStatuses) {
                    if (map.getAllString("CARD_STATUS_NAME").equals(content)) {
                        mCardStatusInfo.setTag(map.get("CARD_STATUS_ID"));
                        mRefreshLayout.setIsRefresh(true);
                        loadCards(mRefreshLayout.getStart());
                    }
                }
                break;
            case R.id.rb_cardtype_groupcard:
                for (TypedMap<String, Object> map : cardTypes) {
                    if (map.getAllString("CARD_CLASS_NAME").equals(content)) {
                        mCardtypeInfo.setTag(map.get("CARD_CLASS_ID"));
                        mRefreshLayout.setIsRefresh(true);
                        loadCards(mRefreshLayout.getStart());
                    }
                }
                break;
        }

    }

    /**
     * ButterKnife routes these three view ids here. The back icon closes the screen, and each
     * filter header opens its own dropdown.
     */
    @OnClick({R.id.iv_back_searchcar,
            R.id.rb_cardstatus_groupcard,
            R.id.rb_cardtype_groupcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_searchcar:
                finish();
                break;
            case R.id.rb_cardstatus_groupcard:
                mCardStatusInfo.show();
                break;
            case R.id.rb_cardtype_groupcard:
                mCardtypeInfo.show();
                break;
        }
    }

    /**
     * Builds a query scoped to the current group id, for a page of 10 rows starting at start. It
     * then narrows the query by the search text with like, by the type tag and by the status tag.
     * For example, search text "123", type tag 5 and no status tag give GROUP_ID equal to the
     * group id, CARD_CODE like "123", and CARD_CLASS_ID equal to 5.
     */
    private void loadCards(int start) {
        QueryBuilder query = SessionManager.getInstance().newRequest(52, true);
        try {
            query.where("GROUP_ID").equal(AppConfig.settings.getGroupId())
                    .setStart(start).setLength(10);
            // The search box text is read twice, once here to decide whether to filter and once
            // for the like value.
            boolean isSerach = !ViewTextExtractor.getText2(etSerchetOrder.getEtSearch()).isEmpty();
            if (isSerach) {
                query.and("CARD_CODE").like(ViewTextExtractor.getText2(etSerchetOrder.getEtSearch()));
            }
            if (mCardtypeInfo.getTag() != null)
                query.and("CARD_CLASS_ID").equal(mCardtypeInfo.getTag());
            if (mCardStatusInfo.getTag() != null)
                query.and("CARD_STATUS_ID").equal(mCardStatusInfo.getTag());
        } catch (Exception e) {
            // A builder exception is only printed, and the query built up to that point is still
            // sent.
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.service.example/app/query")
                .params("q", query.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(this, true) {
                    @Override
                    public void onCodeError(int state, String msg) {
                        // On a server error code the user sees the message and the empty view, and
                        // the refresh indicator stops. The rows in cards are left as they were.
                        super.onCodeError(state, msg);
                        showToast(msg);
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        // A failed request shows the error view rather than the empty view.
                        super.onErrorMessage(msg);
                        statusLayout.showErrorLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String msg) {
                        super.onEmptyData(response, msg);
                        // An empty load-more page keeps the rows already listed.
                        if (!mRefreshLayout.getIsRefresh()) {
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        // An empty result on a refresh means the filters match nothing, so the old
                        // rows are cleared before the empty view shows.
                        cards.clear();
                        adapter.notifyDataSetChanged();
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String msg) {
                        // The server's total, not the size of this page, decides between the empty
                        // and success views.
                        if (response.body().total <= 0) {
                            statusLayout.showEmptyLayout();
                        } else
                            statusLayout.showSuccessLayout();
                        if (response.body().getData() != null) {
                            // A refresh replaces the rows, and a load-more appends them. For
                            // example, with 10 rows listed and getIsRefresh false, a next page of
                            // 10 leaves 20 rows.
                            if (mRefreshLayout.getIsRefresh())
                                cards.clear();
                            cards.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                        }
                        // Runs for every list response, including null data, so the indicator
                        // never stays spinning.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    //绑定卡片逻辑
    @Override
    public void onCardInput(boolean isAddd, String code) {
        // Only confirmed, non-empty manual input is used. Typed codes take the plain path, so the
        // lookup matches CARD_CODE.
        if (isAddd && !code.isEmpty())
            showPasswordDialog(code, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanned results carry the code in the "uuid" extra and take the encoded path, matching
        // CARD_ENCODE. An empty or missing value asks the user to scan again.
        if (resultCode == Activity.RESULT_OK && requestCode == 205) {
            String dataString = data.getStringExtra("uuid");
            if (!TextUtils.isEmpty(dataString)) {
                showPasswordDialog(dataString, true);
                return;
            }
            showToast("请重新扫卡");

        }
    }

    /**
     * Shows a dialog that the user cannot cancel and that asks for the card password. Submitting
     * looks up the card by code and password, then branches on the card's group and driver.
     * isEncrpt chooses CARD_ENCODE or CARD_CODE for the lookup. It also decides which of the c and
     * e bind parameters carries cardNo.
     */
    private void showPasswordDialog(String cardNo, boolean isEncrpt) {
        final View view = LayoutInflater.from(this).inflate(R.layout.add_card_pwd_layout, null);
        CommonDialog.Builder builder = new CommonDialog.Builder(this, 6);
        // With cancelable off, the dialog closes only through the negative button or after a
        // lookup returns list data.
        builder.cancelable = false;
        builder.contentView = view;
        final CommonDialog dialog = builder.create();
        dialog.show();
        final EditText editText = (EditText) view.findViewById(R.id.et_bind_card_pwd_id);
        Button nextStepButton = (Button) view.findViewById(R.id.negativeButton);
        Button submitNewDriverBtn = (Button) view.findViewById(R.id.positiveButton);
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitNewDriverBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String password = editText.getText().toString().trim();
                // Checks run in order: empty input first, then a length other than 6. For example,
                // "12345" reaches the second toast. After either toast the dialog stays open for
                // another try.
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码！");
                } else if (password.length() != 6) {
                    showToast("密码必须是六位，请重新输入");
                } else {
                    QueryBuilder query = SessionManager.getInstance().newRequest(52, true);
                    try {
                        // The card is looked up by code and password together. An empty result
                        // means one of the two did not match.
                        query.where(isEncrpt ? "CARD_ENCODE" : "CARD_CODE").equal(cardNo)
                                .and("CARD_PASSWORD").equal(password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.service.example/app/query")
                            .params("q", query.getQuery())
                            .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(GroupCardActivity2.this, true) {
                                // On an error code, a failed request or an empty result the dialog
                                // stays open, so the user can correct the password. Only
                                // onListData dismisses it.
                                @Override
                                public void onCodeError(int state, String msg) {
                                    super.onCodeError(state, msg);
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
                                    List<EtcCard> data = response.body().getData();
                                    // An empty list does nothing here and falls through to the
                                    // dismiss at the end.
                                    if (data == null || data.size() <= 0) {
                                    } else {
                                        EtcCard card = data.get(0);
                                        // The card's numeric GROUP_ID is compared with the stored
                                        // group id as a string. A match means the card is already
                                        // bound to this group.
                                        if (AppConfig.settings.getGroupId().equals(String.valueOf(card.getGROUP_ID()))) {//本公司卡
                                            showToast("该卡片已绑定");
                                        } else if (card.getGROUP_ID() == 1) {//未被绑定
                                            if (card.getCUSTOM_ID() == 0) {//无司机
                                                // 直接绑定
                                                Map<String, Object> pars = new HashMap<>();
                                                // Builds the bind payload. Exactly one of c and e
                                                // holds cardNo, and the other holds an empty string.
                                                // For example, a scanned card sends c as "" and e as
                                                // the scanned value. The map is turned into JSON
                                                // with Gson, passed through ParamEncryptor.encrypt,
                                                // and sent as par.
                                                pars.put("u", AppConfig.settings.getUuid());//uuid
                                                pars.put("g", AppConfig.settings.getGroupId());//运营商id
                                                pars.put("gn", AppConfig.settings.getGroupName());//运营商名称
                                                pars.put("c", isEncrpt ? "" : cardNo);//(卡面号或虚拟卡号)
                                                pars.put("e", isEncrpt ? cardNo : "");//(加密后的虚拟卡号)
                                                pars.put("p", password);
                                                OkGo.<ApiResponse2<Object>>post("https://app.service.example//app/logistics/groupBindCard")
                                                        .params("par", ParamEncryptor.encrypt(new Gson().toJson(pars)))
                                                        .execute(new StatusDialogCallback<ApiResponse2<Object>>(GroupCardActivity2.this, true) {
                                                            @Override
                                                            public void onCodeError(int state, String msg) {
                                                                super.onCodeError(state, msg);
                                                                // A refusal from the server is shown with its
                                                                // message as the title of a ConfirmDialog.
                                                                ConfirmDialog cf = new ConfirmDialog(GroupCardActivity2.this);
                                                                cf.cancelText = "取消";
                                                                cf.confirmText = "我知道了";
                                                                cf.title = msg;
                                                                cf.show();
                                                            }

                                                            @Override
                                                            public void onDataSuccess(Response<ApiResponse2<Object>> response, String msg) {
                                                                // Instead of reloading directly, success posts code
                                                                // 112, which Event handles on the main thread by
                                                                // refreshing the list.
                                                                EventBus.getDefault().post(new ValueParam(112));
                                                            }
                                                        });
                                            } else if (card.getCUSTOM_ID() != 0) {//有司机
                                                // Asks before binding a card that already has a
                                                // driver. Only a confirm sends the request, and
                                                // cancelling sends nothing.
                                                ConfirmDialog confirmDailog = new ConfirmDialog(GroupCardActivity2.this);
                                                confirmDailog.cancelText = "取消绑定";
                                                confirmDailog.confirmText = "申请绑定";
                                                confirmDailog.title = "此卡片已被司机绑定\n司机同意绑定后方可绑定成功";
                                                confirmDailog.listener = new ConfirmDialog.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm(Dialog dialog, boolean confirm) {
                                                        if (confirm) {
                                                            // The same payload as the direct bind, sent only
                                                            // after the user confirms.
                                                            Map<String, Object> pars = new HashMap<>();
                                                            pars.put("u", AppConfig.settings.getUuid());//uuid
                                                            pars.put("g", AppConfig.settings.getGroupId());//运营商id
                                                            pars.put("gn", AppConfig.settings.getGroupName());//运营商名称
                                                            pars.put("c", isEncrpt ? "" : cardNo);//(卡面号或虚拟卡号)
                                                            pars.put("e", isEncrpt ? cardNo : "");//(加密后的虚拟卡号)
                                                            pars.put("p", password);
                                                            //有司机逻辑
                                                            OkGo.<ApiResponse2<Object>>post("https://app.service.example//app/logistics/groupBindCard")
                                                                    .params("par", ParamEncryptor.encrypt(new Gson().toJson(pars)))
                                                                    .execute(new StatusDialogCallback<ApiResponse2<Object>>(GroupCardActivity2.this, true) {
                                                                        @Override
                                                                        public void onCodeError(int state, String msg) {
                                                                            super.onCodeError(state, msg);
                                                                            ConfirmDialog cf = new ConfirmDialog(GroupCardActivity2.this);
                                                                            cf.cancelText = "取消";
                                                                            cf.confirmText = "我知道了";
                                                                            cf.title = msg;
                                                                            cf.show();
                                                                        }

                                                                        @Override
                                                                        public void onDataSuccess(Response<ApiResponse2<Object>> response, String msg) {
                                                                            EventBus.getDefault().post(new ValueParam(112));
                                                                        }
                                                                    });

                                                        }
                                                    }
                                                };
                                                confirmDailog.show();
                                            }
                                        } else {//其他公司绑定卡
                                            showToast("此卡片已被其他物流公司绑定");
                                        }
                                    }
                                    // Runs after every list response, including the refusal
                                    // branches. Any bind request or confirmation dialog started
                                    // above goes on after this dismiss.
                                    dialog.dismiss();
                                }
                            });

                }
            }
        });
    }

    /**
     * Runs on the main thread. Only code 112, posted after a successful bind, triggers
     * autoRefresh, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam value) {
        if (value.code == 112) {
            mRefreshLayout.autoRefresh();
        }
    }
    @Override
    public void onErrorChildViewClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, GroupCardActivity2.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the BindView fields and the OnClick handler to this activity's views.
        ButterKnife.bind(this);

    }

    @Override
    public void onKeyBoardClick() {

        // The null check skips a keyboard callback that arrives before binding. Otherwise a search
        // submit reloads with the refresh flag set, so the results replace the rows.
        if (mRefreshLayout != null) {
            mRefreshLayout.setIsRefresh(true);
            loadCards(mRefreshLayout.getStart());
        }
    }
}
