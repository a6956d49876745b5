/*
 * Shows the cards bound to the current group, which is `AppConfig.settings.getGroupId()`. The list
 * is paged and can be filtered by card class and by a card-code keyword. The user can also bind a
 * scanned card to the group, or unbind the selected card, after entering its six-character
 * password. `loadCards` builds a query from the group id plus the active `selectedClassId` and
 * `searchKeyword`, then fills the shared `cards` list that `CardAdapter` renders, and updates the
 * count button. Bind and unbind both first look the card up with its password, then send an upsert
 * keyed by the card's `pk`. On success they post `ValueParam(112)`, which `Event` receives to
 * reload from the first page.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bdt.com.camera.CaptureActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter.CardAdapter;
import com.dorravio.app.businss_wuliu.view.CardTypePopup;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.CardClass;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CommonDialog;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupCardActivity  extends BaseActivity {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.llTitleBind)
    LinearLayout llTitleBind;
    @BindView(R.id.mRefreshLayout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_card_manage)
    RecyclerView recyclerCardManage;
    @BindView(R.id.commonToolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.relative)
    LinearLayout relative;
    @BindView(R.id.btn_card_manage_num)
    TextView btnCardManageNum;
    @BindView(R.id.tv_uncard_id)
    TextView tvUncardId;

    private CardAdapter adapter;
    /**
     * This is the same list instance handed to `CardAdapter` in `initView`. It is only ever
     * changed in place with clear/addAll, so the adapter always renders whatever this list holds
     * after `notifyDataSetChanged`.
     */
    private List<EtcCard> cards;
    /**
     * Maps `selectedClassId` to a display name for the count button, and feeds the class picker.
     * `loadCardClasses` replaces it with a new empty list before each request and fills it when
     * the response arrives.
     */
    private List<CardClass> cardClasses;
    private CardTypePopup classPicker;
    /**
     * -1 means no class filter. `loadCards` then leaves out the CARD_CLASS clause, and the name
     * lookup finds no class, so the count button reads 全部.
     */
    private int selectedClassId = -1;
    /**
     * An empty string means no keyword filter. It is set from the search box on the search tap and
     * reset after a successful bind.
     */
    String searchKeyword = "";
    /**
     * Set only by a list item click. The unbind path reads its CARD_ID, and without a selection
     * the unbind button just shows a toast.
     */
    EtcCard selectedCard;



    @Override
    public final int getLayoutId() {
        return R.layout.activity_group_card;
    }

    @Override
    public final void initView() {
        // The activity must be registered before any `ValueParam(112)` is posted, because the
        // bind, unbind and retry paths all reload the list through that event. It stays registered
        // until `onDestroy`.
        EventBus.getDefault().register(this);
        commonToolbar.getImgRightTow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击扫码添加卡片
                Intent intent = new Intent(GroupCardActivity.this, CaptureActivity.class);
                // Request code 205 is what `onActivityResult` checks for, so both places must
                // change together.
                startActivityForResult(intent, 205);
            }
        });
        // 设置列表状态
        setStatusLayout(StatusType.DEFAULT_STATUS, mRefreshLayout);
        // `cards` is created before the adapter so the adapter and this activity share one list.
        // Later loads mutate it instead of reassigning it.
        cards = new ArrayList<>();
        adapter = new CardAdapter(this, cards);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCardManage.setLayoutManager(layoutManager);
        recyclerCardManage.setAdapter(adapter);
        // 加载数据
        statusLayout.showEmptyLayout();
        // `loadCards` runs before `loadCardClasses`. This is still fine, because `loadCardClasses`
        // assigns `cardClasses` synchronously on the next line. Every `loadCards` callback, which
        // iterates `cardClasses`, arrives later.
        loadCards(mRefreshLayout.getStart());
        // Passing false preloads the classes without opening the picker, so the first count-button
        // tap can open it straight away.
        loadCardClasses(false);
    }

    @Override
    public final void initToolbar() {
        ToolbarUtils.setupToolbar(this, null);
    }

    @Override
    protected final void initListener() {
        // Keeps a single selection. Every card is unchecked, then the tapped one is checked and
        // remembered as `selectedCard`, and the whole list is redrawn.
        adapter.setOnItemClickListener(new CardAdapter.OnCardClickListener() {
            @Override
            public void onItemClick(int position) {
                //选中卡片
                for (EtcCard c :
                        cards) {
                    c.setCheck(false);
                }
                cards.get(position).setCheck(true);
                selectedCard = cards.get(position);
                adapter.notifyDataSetChanged();
            }
        });

        // 刷新数据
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
    }

    @OnClick({R.id.tv_search_card, R.id.btn_card_manage_num,R.id.tv_uncard_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击搜索卡片
            case R.id.tv_search_card:
                // The keyword is captured before the box is cleared. It then stays in effect for
                // every later page and reload until it is reset.
                searchKeyword = ViewTextExtractor.getText2(etSearch);
                etSearch.setText("");
                // Marking this as a refresh makes `onListData` clear `cards` instead of appending
                // the filtered page to the old results.
                mRefreshLayout.setIsRefresh(true);
                loadCards(mRefreshLayout.getStart());
                break;
            case R.id.tv_uncard_id:
                if(selectedCard!=null)
                {  //解绑卡片
                    // Copied into a final local so the nested click listener and network callbacks
                    // can use it after this method returns.
                    final int cardId = selectedCard.getCARD_ID();
                    final View dialogView = LayoutInflater.from(GroupCardActivity.this).inflate(R.layout.add_card_pwd_layout, null);
                    // The dialog cannot be cancelled, so it closes only through the negative
                    // button or the `dismiss` in the lookup response.
                    final CommonDialog.Builder builder = new CommonDialog.Builder(GroupCardActivity.this, 6);
                    builder.cancelable = false;//dialog是否可以取消
                    builder.contentView = dialogView;
                    final CommonDialog dialog = builder.create();

                    dialog.show();

                    final EditText view2 = dialogView.findViewById(R.id.et_bind_card_pwd_id);
                    TextView cardtile = dialogView.findViewById(R.id.card_pwd_title);
                    cardtile.setText("删除卡片");
                    Button negativeButton = dialogView.findViewById(R.id.negativeButton);
                    Button positiveButton = dialogView.findViewById(R.id.positiveButton);

                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Input is trimmed, then checked in two steps. Empty input gives
                            // "请输入密码！". Any length other than six characters, for example "12345"
                            // or "1234567", gives the six-digit message. Only exactly six
                            // characters reach the network lookup.
                            String pwd = view2.getText().toString().trim();
                            if (TextUtils.isEmpty(pwd)) {
                                showToast("请输入密码！");
                            } else if (pwd.length() != 6) {
                                showToast("密码必须是六位，请重新输入");
                            } else {
                                // The lookup matches card id, password and current group, limited
                                // to one row. A wrong password therefore yields no rows and lands
                                // in `onEmptyData`.
                                QueryBuilder builder = SessionManager.getInstance().newRequest(310, true);
                                try {
                                    builder.where("CARD_ID").equal(cardId).and("CARD_PASSWORD").equal(pwd)
                                            .and("GROUP_ID").equal(AppConfig.settings.getGroupId()).setStart(0).setLength(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.cardcloud.example/app/query")
                                        .params("q", builder.getQuery())
                                        .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(GroupCardActivity.this, true) {
                                            @Override
                                            public void onCodeError(int code, String message) {
                                                super.onCodeError(code, message);
                                                showToast(message);
                                            }

                                            @Override
                                            public void onErrorMessage(String response) {
                                                super.onErrorMessage(response);
                                                showToast(response);
                                            }

                                            @Override
                                            public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String errorMsg) {
                                                super.onEmptyData(response, errorMsg);
                                                showToast("卡片密码不正确");
                                            }

                                            @Override
                                            public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String msg) {
                                                if (response.body().getData() != null) {
                                                    // The request asked for at most one row, so the
                                                    // first element is the matched card.
                                                    final  EtcCard card = response.body().getData().get(0);
                                                    // The group id from settings is a String, so the
                                                    // card's GROUP_ID is converted with `String.valueOf`
                                                    // before comparing. The unbind upsert is sent only
                                                    // when the card is in this group.
                                                    if(AppConfig.settings.getGroupId().equals(String.valueOf(card.getGROUP_ID())))
                                                    {
                                                         QueryBuilder builder = SessionManager.getInstance().newRequest(310, true);
                                                        try {
                                                            // The card's `pk` is held as a JSON string and
                                                            // parsed into a Map for the where clause. The upsert
                                                            // detaches the card by setting GROUP_ID_REF and
                                                            // CARD_GROUP_TYPE to 0, setting GROUP_NAME to 未绑定,
                                                            // and stamping UPDATE_TIME.
                                                            builder.where("pk").equal(new Gson().fromJson(card.getPk(),Map.class))
                                                                    .upSert("GROUP_ID_REF").setValue(0)
                                                                    .upSert("GROUP_NAME").setValue("未绑定")
                                                                    .upSert("CARD_GROUP_TYPE").setValue(0)
                                                                    .upSert("UPDATE_TIME").setValue(DateUtils.currentDateTime());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        OkGo.<ApiResponse2<Object>>post("https://app.cardcloud.example/app/upsert")
                                                                .params("q", builder.getQuery()).execute(new StatusCallback<ApiResponse2<Object>>(GroupCardActivity.this, true) {
                                                            @Override
                                                            public void onCodeError(int code, String message) {
                                                                super.onCodeError(code, message);
                                                                showToast(message);
                                                            }

                                                            @Override
                                                            public void onErrorMessage(String response) {
                                                                super.onErrorMessage(response);
                                                                showToast(response);
                                                            }

                                                            @Override
                                                            public void onListData(Response<ApiResponse2<Object>> response, String msg) {
                                                                showToast("删除卡片成功");
                                                                // 112: 通知刷新卡片列表
                                                                EventBus.getDefault().post(new ValueParam(112));
                                                            }
                                                        });
                                                    }


                                                }

                                                // Runs once the lookup response has been handled,
                                                // whether or not the group matched. It does not wait
                                                // for the upsert, whose result is shown by toast.
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }
                    });
                }
                else
                {
                    showToast("请选择要删除的卡片");
                }
                break;
            case R.id.btn_card_manage_num:
                // An empty class list means the classes have not arrived yet. Calling with true
                // fetches them and opens the picker once they load. Otherwise the picker opens at
                // once with the cached list.
                if (cardClasses.size() == 0) {
                    loadCardClasses(true);
                } else {
                    showClassPicker();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the scan started with request code 205 is handled. The
        // scanner returns the card's code in the "uuid" extra, and an empty value asks the user to
        // scan again.
        if (resultCode == RESULT_OK && requestCode == 205) {
            final String uuid = data.getStringExtra("uuid");
            if (!TextUtils.isEmpty(uuid)) {
                //判断当前卡密码是否正确，
                final View dialogView = LayoutInflater.from(GroupCardActivity.this).inflate(R.layout.add_card_pwd_layout, null);
                final CommonDialog.Builder builder = new CommonDialog.Builder(GroupCardActivity.this, 6);
                builder.cancelable = false;//dialog是否可以取消
                builder.contentView = dialogView;
                final CommonDialog dialog = builder.create();

                dialog.show();

                // The layout is the same password dialog as the unbind path, without a title
                // change. It has the same six-character check on confirm.
                final EditText view = dialogView.findViewById(R.id.et_bind_card_pwd_id);
                Button negativeButton = dialogView.findViewById(R.id.negativeButton);
                Button positiveButton = dialogView.findViewById(R.id.positiveButton);

                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pwd = view.getText().toString().trim();
                        if (TextUtils.isEmpty(pwd)) {
                            showToast("请输入密码！");
                        } else if (pwd.length() != 6) {
                            showToast("密码必须是六位，请重新输入");
                        } else {


                            // 输入密码, 根据密码可以查询到卡
                            QueryBuilder builder = SessionManager.getInstance().newRequest(52, true);
                            try {
                                builder.where("CARD_ENCODE").equal(uuid).and("CARD_PASSWORD").equal(pwd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.cardcloud.example/app/query")
                                    .params("q", builder.getQuery())
                                    .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(GroupCardActivity.this, true) {
                                        @Override
                                        public void onCodeError(int code, String message) {
                                            super.onCodeError(code, message);
                                            showToast(message);
                                        }

                                        @Override
                                        public void onErrorMessage(String response) {
                                            super.onErrorMessage(response);
                                            showToast(response);
                                        }

                                        @Override
                                        public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String errorMsg) {
                                            super.onEmptyData(response, errorMsg);
                                            showToast("卡片不存在或密码不正确");
                                        }

                                        @Override
                                        public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String msg) {
                                            if (response.body().getData() != null) {
                                                //找到卡， 判断卡是否已绑定到当前分组

                                                final EtcCard card = response.body().getData().get(0);
                                                // A card already in the current group is reported as
                                                // bound and no upsert is sent. A card in any other
                                                // group, or in none, is moved into this one.
                                                if(AppConfig.settings.getGroupId().equals(String.valueOf(card.getGROUP_ID())))
                                                {
                                                    showToast("该卡片已绑定");
                                                }
                                                else
                                                {

                                                    //找到卡就绑定卡
                                                    QueryBuilder builder = SessionManager.getInstance().newRequest(310, true);
                                                    try {
                                                        // Same `pk`-keyed upsert as unbinding, but the group
                                                        // id, name and card group type are taken from the
                                                        // current `AppConfig.settings`.
                                                        builder.where("pk").equal(new Gson().fromJson(card.getPk(),Map.class))
                                                                .upSert("GROUP_ID_REF").setValue(AppConfig.settings.getGroupId())
                                                                .upSert("GROUP_NAME").setValue(AppConfig.settings.getGroupName())
                                                                .upSert("CARD_GROUP_TYPE").setValue(AppConfig.settings.getCardGroupType())
                                                                .upSert("UPDATE_TIME").setValue(DateUtils.currentDateTime());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    OkGo.<ApiResponse2<Object>>post("https://app.cardcloud.example/app/upsert")
                                                            .params("q", builder.getQuery()).execute(new StatusCallback<ApiResponse2<Object>>(GroupCardActivity.this, true) {
                                                        @Override
                                                        public void onCodeError(int code, String message) {
                                                            super.onCodeError(code, message);
                                                            showToast(message);
                                                        }

                                                        @Override
                                                        public void onErrorMessage(String response) {
                                                            super.onErrorMessage(response);
                                                            showToast(response);
                                                        }

                                                        @Override
                                                        public void onListData(Response<ApiResponse2<Object>> response, String msg) {
                                                            showToast("添加卡片成功");
                                                            // The keyword is cleared before the reload event.
                                                            // Otherwise the reload would still filter by the old
                                                            // keyword and could hide the newly added card.
                                                            etSearch.setText("");
                                                            searchKeyword = "";

                                                            // 112: 通知刷新卡片列表
                                                            EventBus.getDefault().post(new ValueParam(112));
                                                        }
                                                    });

                                                }

                                            }

                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                });

            } else {
                showToast("请重新扫卡");
            }
        }
    }

    /**
     * Requests one page of 10 cards for the current group, starting at `start`. Class and keyword
     * clauses are added only when set. For example, with start 10, `selectedClassId` 3 and keyword
     * "88", the query is GROUP_ID = group, CARD_CLASS = 3, CARD_CODE like "88", rows 10 onward.
     */
    private void loadCards(int start) {
        QueryBuilder builder = SessionManager.getInstance().newRequest(310, true);
        try {
            builder.where("GROUP_ID").equal(AppConfig.settings.getGroupId()).setStart(start).setLength(10);
            if (selectedClassId != -1) {
                builder.and("CARD_CLASS").equal(selectedClassId);
            }
            if (!searchKeyword.isEmpty()) {
                builder.and("CARD_CODE").like(searchKeyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.cardcloud.example/app/query").params("q", builder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(this, true) {
                    // On a server error code, the message is shown, the count button is reset to
                    // zero, and the empty layout is shown. The refresh animation is stopped so the
                    // layout can be pulled again.
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                        String classname = "";
                        // Looks up the display name of the selected class. The last matching id
                        // wins. With `selectedClassId` -1 no class matches, the name stays empty,
                        // and the label becomes "全部（0） ".
                        for (CardClass p : cardClasses) {
                            if (p.getCARD_CLASS_ID() == selectedClassId) {
                                classname = p.getCARD_CLASS_NAME();
                            }
                        }
                        if (TextUtils.isEmpty(classname)) {
                            btnCardManageNum.setText("全部" + "（" + 0 + "） ");
                        } else {
                            btnCardManageNum.setText(classname + "（" + 0 + "） ");
                        }
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onErrorMessage(String response) {
                        super.onErrorMessage(response);
                        String classname = "";
                        for (CardClass p : cardClasses) {
                            if (p.getCARD_CLASS_ID() == selectedClassId) {
                                classname = p.getCARD_CLASS_NAME();
                            }
                        }
                        if (TextUtils.isEmpty(classname)) {
                            btnCardManageNum.setText("全部" + "（" + 0 + "） ");
                        } else {
                            btnCardManageNum.setText(classname + "（" + 0 + "） ");
                        }
                        statusLayout.showErrorLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String errorMsg) {
                        super.onEmptyData(response, errorMsg);
                        // An empty page during load-more keeps the cards already shown and the
                        // label unchanged. Only an empty refresh clears the list. For example,
                        // with 20 cards loaded, a load-more at start 20 that returns nothing just
                        // stops the spinner.
                        if (!mRefreshLayout.getIsRefresh()) {
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        cards.clear();
                        adapter.notifyDataSetChanged();
                        String classname = "";
                        for (CardClass p : cardClasses) {
                            if (p.getCARD_CLASS_ID() == selectedClassId) {
                                classname = p.getCARD_CLASS_NAME();
                            }
                        }
                        if (TextUtils.isEmpty(classname)) {
                            btnCardManageNum.setText("全部" + "（" + 0 + "） ");
                        } else {
                            btnCardManageNum.setText(classname + "（" + 0 + "） ");
                        }
                        statusLayout.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String msg) {

                        if (response.body().getData() != null) {

                            // A refresh replaces the list and a load-more appends to it. With 10
                            // cards shown, a load-more at start 10 returning 5 leaves 15 cards.
                            if (mRefreshLayout.getIsRefresh())
                                cards.clear();
                            cards.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                            String classname = "";
                            for (CardClass p : cardClasses) {
                                if (p.getCARD_CLASS_ID() == selectedClassId) {
                                    classname = p.getCARD_CLASS_NAME();
                                }
                            }
                            if (TextUtils.isEmpty(classname)) {
                                // `getTotal()` is the count the server reports for the whole
                                // query, not the size of this page. With 25 matching cards the
                                // label reads "全部（25） " even while only 10 are loaded.
                                btnCardManageNum.setText("全部" + "（" + response.body().getTotal() + "） ");
                            } else {
                                btnCardManageNum.setText(classname + "（" + response.body().getTotal() + "） ");
                            }
                            statusLayout.showSuccessLayout();
                            mRefreshLayout.finishRefresh();

                        }


                    }
                });

    }

    /**
     * Reloads all card classes. `showPicker` says whether the picker should open when they arrive;
     * only the count button passes true.
     */
    private void loadCardClasses(final boolean showPicker) {
        // The field gets a fresh empty list before the request. Until the response arrives,
        // class-name lookups find nothing and the count-button check treats the classes as not
        // loaded.
        cardClasses = new ArrayList<>();
        QueryBuilder builder = SessionManager.getInstance().newRequest(62, true);
        try {
            builder.where("DELETE_FLAG").equal(1).recField("CARD_CLASS_ID").recField("CARD_CLASS_NAME").setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<CardClass>>>post("https://app.cardcloud.example/app/query").params("q", builder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<CardClass>>>(this, true) {
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                    }

                    @Override
                    public void onErrorMessage(String response) {
                        super.onErrorMessage(response);
                        showToast(response);
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<CardClass>>> response, String errorMsg) {
                        super.onEmptyData(response, errorMsg);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<CardClass>>> response, String msg) {
                        // The list is refilled only when data is present. A null data field leaves
                        // it empty, but the picker is still opened if it was requested.
                        if (response.body().getData() != null) {
                            cardClasses.clear();
                            cardClasses.addAll(response.body().getData());
                        }
                        if (showPicker) {
                            showClassPicker();
                        }
                    }
                });
    }

    /**
     * Builds a new popup anchored to the count button on each call, listing the current
     * `cardClasses`.
     */
    private void showClassPicker() {
        classPicker = new CardTypePopup();
        classPicker.showPopup(this, btnCardManageNum, cardClasses, new CardTypePopup.OnCardTypeSelectListener() {
            @Override
            public void onSelected(int classId, String className) {
                // Choosing a class stores its id for every later `loadCards` and closes the popup.
                // The offset is then set back to the first page before reloading.
                selectedClassId = classId;
                classPicker.dismiss();
                mRefreshLayout.setStart(0);
                loadCards(mRefreshLayout.getStart());
            }
        });
    }

    /**
     * Runs on the main thread because it touches the refresh layout and starts a load. Only code
     * 112 is handled and every other `ValueParam` is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam a) {
        // 112: 刷新卡片列表
        if (a.code == 112){

            // The offset is reset to 0 and the refresh flag is set, so `onListData` replaces the
            // list with the first page instead of appending it to stale data.
            mRefreshLayout.setStart(0);
            mRefreshLayout.setIsRefresh(true);
            loadCards(mRefreshLayout.getStart());
        }

    }
    @Override
    public void onErrorChildViewClick(View v) {

        EventBus.getDefault().post(new ValueParam(112));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initView`. After this, further 112 events no longer
        // reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
