/*
 * Lists the ETC cards of the user's group that are not bound to a car, ten per page through a
 * pull-to-refresh layout, and binds the chosen card to the car passed in by start(). The list can
 * be narrowed by a card class picked from a popup, which reloads from the server, and by a search
 * box, which filters the loaded rows locally. allCards holds every loaded row and cards holds the
 * subset that the adapter shows; only the loadCards callbacks and the search watcher change them.
 * Binding first checks a six-character password with a query, then sends two upserts: one writes
 * the car onto the card record and one writes the card onto the car record. EventBus code 100
 * reloads from offset 0, and this screen posts that code itself after a bind and on an error-view
 * retry.
 */
package com.dorravio.app.businss_wuliu.activity.person;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.home.GroupCardActivity2;
import com.dorravio.app.businss_wuliu.adapter.CardAdapter;
import com.dorravio.app.businss_wuliu.view.CardTypePopup;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen's layout is bound through the ButterKnife annotations below; initView sets up the
 * list and data, and initListener wires refresh, tap and search handling.
 */
public class CardActivity extends BaseActivity
{

    /**
     * The adapter is built on this exact instance, so every update clears or adds to it in place
     * and then calls notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<EtcCard> cards;
    /**
     * Holds every row loaded for the current class filter across pages. The search watcher
     * rebuilds cards from it, so it must stay a superset of cards.
     */
    private List<EtcCard> allCards;
    @BindView(R.id.tv_uncardId)
    TextView       tvUncardId;
    @BindView(R.id.mRefreshLayout)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_card_manage_num)
    TextView btnCardManageNum;
    @BindView(R.id.imageView1)
    ImageView      imageView1;
    @BindView(R.id.tv_bind_card)
    TextView       tvBindCard;
    @BindView(R.id.tv_select_option_sum)
    TextView       tvSelectOptionSum;
    @BindView(R.id.recycler_card_manage)
    RecyclerView   recyclerCardManage;
    @BindView(R.id.tv_determine)
    TextView       tvDetermine;
    @BindView(R.id.linear_select_card)
    LinearLayout    linearSelectCard;
    @BindView(R.id.et_search_store)
    EditText        etSearchStore;
    @BindView(R.id.ll_serchet)
    RelativeLayout  llSerchet;
    @BindView(R.id.ll_message)
    RelativeLayout  llMessage;
    @BindView(R.id.ll_selectbar_title)
    LinearLayout    llSelectbarTitle;
    @BindView(R.id.iv_rightmoney_mainf)
    ImageView       ivRightmoneyMainf;
    @BindView(R.id.iv_break)
    ImageView       ivBreak;

    /**
     * Read from the "carBean" extra in initView. Its MANAGER_ID, CAR_CODE and pk go into the bind
     * upserts, so the bind flow needs start() to have been given a car.
     */
    DriverCarInfo carBean;
    int           pageIndex    = 0;
    /**
     * The card the user last tapped, or null before any tap; the bind buttons open the password
     * dialog only when this is set. Nothing resets it when a search or reload changes the list.
     */
    EtcCard selectedCard;
    /**
     * A new popup is created on each showCardClassPicker call; the field lets the selection
     * callback dismiss the instance it came from.
     */
    private CardTypePopup cardClassPicker;

    private String selectedClassName;
    /**
     * Sent as the CARD_CLASS condition in loadCards; -1 means no class condition. It is also
     * matched against the loaded classes to choose the label text.
     */
    private int    selectedClassId = -1;

    private CardAdapter cardAdapter;

    /**
     * Filled asynchronously by the class query in initView. Until that query answers it is empty,
     * so the picker shows no classes and the count label falls back to its "all" text.
     */
    List<CardClass> cardClasses;

    /**
     * Passes the car as a Serializable extra under "carBean", the key initView reads back. A null
     * context means nothing is started.
     */
    public static void start(Activity context, DriverCarInfo carBean)
    {
        if (context != null)
        {
            Intent intent = new Intent(context, CardActivity.class);
            intent.putExtra("carBean", carBean);
            context.startActivity(intent);
        }
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_card;
    }

    @Override
    public final void initView()
    {
        ToolbarUtils.setupToolbar(this, null);

        // Registers before any request is sent so that Event can receive ValueParam(100). This
        // includes the code 100 posted by onErrorChildViewClick and by a successful bind.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        tvUncardId.setVisibility(View.GONE);
        setStatusLayout(StatusType.DEFAULT_STATUS, mRefreshLayout);
        // The cast assumes the extra is a DriverCarInfo. It is null if the screen was started
        // without start().
        carBean = (DriverCarInfo) getIntent().getSerializableExtra("carBean");
        allCards = new ArrayList<>();
        cards = new ArrayList<>();
        // The adapter gets the cards list itself, which is why later code changes that list and
        // never replaces it.
        cardAdapter = new CardAdapter(this, cards);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCardManage.setLayoutManager(linearLayoutManager);
        recyclerCardManage.setAdapter(cardAdapter);
        // The callbacks of this first page request read cardClasses, which is assigned a few lines
        // below. OkGo delivers responses on the main thread after initView has returned, so the
        // field is set by then.
        loadCards(mRefreshLayout.getStart());
        cardClasses = new ArrayList<>();
        // Class query: rows whose DELETE_FLAG equals 1, returning only class id and name. Start 0
        // with length -1 asks for all rows at once rather than a page.
        QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(62, true);
        // Builder exceptions are only printed, so the request is still sent with whatever the
        // builder holds.
        try
        {
            queryBuilder.where("DELETE_FLAG").equal(1)
                        .recField("CARD_CLASS_ID")
                        .recField("CARD_CLASS_NAME")
                        .setStart(0).setLength(-1);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // always false here: the picker is not opened automatically once the classes are loaded
        final boolean showPickerAfterLoad = false;
        // On a code error, a network error or empty data, the message is shown as a toast and
        // cardClasses stays as it was (initially empty).
        OkGo.<ApiResponse2<List<CardClass>>>post("https://app.cardservice.example/app/query")
            .params("q", queryBuilder.getQuery())
            .execute(new StatusCallback<ApiResponse2<List<CardClass>>>(this, true)
            {
                @Override
                public void onCodeError(int errorCode, String msg)
                {
                    super.onCodeError(errorCode, msg);
                    showToast(msg);
                }

                @Override
                public void onErrorMessage(String msg)
                {
                    super.onErrorMessage(msg);
                    showToast(msg);
                }

                @Override
                public void onEmptyData(Response<ApiResponse2<List<CardClass>>> response, String msg)
                {
                    super.onEmptyData(response, msg);
                    showToast(msg);
                }

                @Override
                public void onListData(Response<ApiResponse2<List<CardClass>>> response,
                              String msg)
                {
                    // Only a non-null data list replaces the classes. Clearing first means a
                    // repeated load does not leave duplicate entries.
                    if (response.body().getData() != null)
                    {
                        cardClasses.clear();
                        cardClasses.addAll(response.body().getData());
                    }
                    if (showPickerAfterLoad)
                    {
                        showCardClassPicker();
                    }
                }
            });

        // The empty layout shows until the card request answers and one of its callbacks switches
        // the status layout.
        statusLayout.showEmptyLayout();
    }

    /**
     * The two bind buttons share one flow. The back arrow closes the screen, and the right icon
     * opens the group card screen.
     */
    @OnClick({R.id.tv_bind_card, R.id.btn_card_manage_num, R.id.tv_determine,R.id.iv_break,R.id.iv_rightmoney_mainf})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            // Opens the picker with whatever classes have arrived so far.
            case R.id.btn_card_manage_num:
                 showCardClassPicker();
                break;
            case R.id.tv_determine:
            case R.id.tv_bind_card:
                // The password dialog opens only after a card has been tapped. Without one, a
                // toast is shown and nothing is sent.
                if (selectedCard != null)
                {
                    final View pwd = LayoutInflater.from(CardActivity.this)
                                                   .inflate(R.layout.add_card_pwd_layout, null);
                    // cancelable is cleared and the password layout is used as the dialog's
                    // content. The dialog is then shown before its buttons are wired.
                    CommonDialog.Builder builder = new CommonDialog.Builder(CardActivity.this, 6);
                    builder.cancelable = false;
                    builder.contentView = pwd;
                    final CommonDialog dialog = builder.create();

                    dialog.show();
                    final EditText passwd = pwd.findViewById(R.id.et_bind_card_pwd_id);
                    ((TextView) pwd.findViewById(R.id.card_pwd_title)).setText("绑定卡片");
                    // The view with id negativeButton only closes the dialog. The view with id
                    // positiveButton runs the password check below.
                    Button sure = pwd.findViewById(R.id.negativeButton);
                    Button camcel = pwd.findViewById(R.id.positiveButton);
                    sure.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });
                     camcel.setOnClickListener(new View.OnClickListener()
                     {
                         @Override
                         public void onClick(View v)
                         {

                             // The input is trimmed before checking. Empty input or a length other
                             // than 6 only shows a toast and leaves the dialog open. For example,
                             // "12345" is rejected, while " 123456 " trims to six characters and
                             // is accepted.
                             String p = passwd.getText().toString().trim();
                             if (TextUtils.isEmpty(p))
                             {
                                 showToast("请输入密码！");
                             }
                             else
                             {
                                 if (p.length() != 6)
                                 {
                                     showToast("密码必须是六位，请重新输入");
                                 }
                                 else
                                 {
                                     // Verification query: a card row must match both the selected
                                     // card id and the typed password. A non-empty result counts
                                     // as a correct password. No match lands in onEmptyData, whose
                                     // toast reports a missing card or wrong password.
                                     QueryBuilder qb_WD_MASTER = SessionManager.getInstance()
                                                                               .newRequest(52, true);
                                     try
                                     {
                                         qb_WD_MASTER.where("CARD_ID")
                                                     .equal(selectedCard.getCARD_ID())
                                                     .and("CARD_PASSWORD")
                                                     .equal(p);
                                     } catch (Exception e)
                                     {
                                         e.printStackTrace();
                                     }
                                     OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.cardservice.example/app/query")
                                         .params("q", qb_WD_MASTER.getQuery())
                                         .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(CardActivity.this, true)
                                         {
                                             @Override
                                             public void onCodeError(int errorCode, String msg)
                                             {
                                                 super.onCodeError(errorCode, msg);
                                                 showToast(msg);
                                             }

                                             @Override
                                             public void onErrorMessage(String msg)
                                             {
                                                 super.onErrorMessage(msg);
                                                 showToast(msg);
                                             }

                                             @Override
                                             public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String msg)
                                             {
                                                 super.onEmptyData(response, msg);
                                                 // The dialog stays open here, so the user can
                                                 // correct the password and try again.
                                                 showToast("卡片不存在或密码不正确");
                                             }

                                             @Override
                                             public void onListData(Response<ApiResponse2<List<EtcCard>>> response,
                                                           String msg)
                                             {
                                                 // A null data list skips both upserts, and the
                                                 // dialog is still closed below.
                                                 if (response.body().getData() != null)
                                                 {
                                                     // First write: the card row, located by its pk JSON
                                                     // parsed into a Map, gets the car's MANAGER_ID and
                                                     // CAR_CODE. A parse or builder error is only
                                                     // printed, and the upsert is still sent.
                                                     QueryBuilder q_M_MASTER = SessionManager.getInstance()
                                                                                               .newRequest(52, true);
                                                     try
                                                     {
                                                         q_M_MASTER.where("pk").equal(new Gson().fromJson(selectedCard.getPk(), Map.class))
                                                         .upSert("CARD_BIND_CAR_ID").setValue(carBean.getMANAGER_ID()).upSert("CARD_BIND_CAR").setValue(carBean.getCAR_CODE());
                                                     } catch (Exception e)
                                                     {
                                                         e.printStackTrace();
                                                     }
                                                     // Both upserts are sent one after the other without
                                                     // waiting for each other. Each success shows its own
                                                     // toast, so a bind where both succeed shows the
                                                     // success message twice.
                                                     OkGo.<ApiResponse2<Object>>post("https://app.cardservice.example/app/upsert")
                                                         .params("par", q_M_MASTER.getQuery())
                                                         .execute(new StatusCallback<ApiResponse2<Object>>(CardActivity.this, true)
                                                         {
                                                             @Override
                                                             public void onCodeError(int errorCode, String msg)
                                                             {
                                                                 super.onCodeError(errorCode, msg);
                                                                 showToast(msg);
                                                             }

                                                             @Override
                                                             public void onErrorMessage(String msg)
                                                             {
                                                                 super.onErrorMessage(msg);
                                                                 showToast(msg);
                                                             }

                                                             @Override
                                                             public void onListData(Response<ApiResponse2<Object>> response,
                                                                           String msg)
                                                             {
                                                                 showToast("卡片绑定成功");
                                                             }
                                                         });

                                                     // Second write: the car row, located by the car's
                                                     // pk, gets the selected card's id and code.
                                                     QueryBuilder q_W_MASTER = SessionManager.getInstance()
                                                                                             .newRequest(284, true);
                                                     try
                                                     {
                                                         q_W_MASTER.where("pk").equal(new Gson().fromJson(carBean.getPk(), Map.class))
                                                                 .upSert("BINDING_CARD_ID").setValue(selectedCard.getCARD_ID()).upSert("BINDING_CARD_CODE").setValue(selectedCard.getCARD_CODE());
                                                     } catch (Exception e)
                                                     {
                                                         e.printStackTrace();
                                                     }
                                                     OkGo.<ApiResponse2<Object>>post("https://app.cardservice.example/app/upsert")
                                                         .params("par", q_W_MASTER.getQuery())
                                                         .execute(new StatusCallback<ApiResponse2<Object>>(CardActivity.this, true)
                                                         {
                                                             @Override
                                                             public void onCodeError(int errorCode, String msg)
                                                             {
                                                                 super.onCodeError(errorCode, msg);
                                                                 showToast(msg);
                                                             }

                                                             @Override
                                                             public void onErrorMessage(String msg)
                                                             {
                                                                 super.onErrorMessage(msg);
                                                                 showToast(msg);
                                                             }

                                                             @Override
                                                             public void onListData(Response<ApiResponse2<Object>> response,
                                                                           String msg)
                                                             {
                                                                 showToast("卡片绑定成功");
                                                                 // Code 100 comes back to this screen's Event and
                                                                 // reloads the list, so the bound card drops out of
                                                                 // it because only rows with CARD_BIND_CAR_ID 0 are
                                                                 // queried. Code 111 is not handled in this class.
                                                                 EventBus.getDefault().post(new ValueParam(100));
                                                                 EventBus.getDefault().post(new ValueParam(111));
                                                             }
                                                         });
                                                 }
                                                 // Runs right after the upserts are queued, not after
                                                 // they finish, because both are asynchronous.
                                                 dialog.dismiss();
                                             }
                                         });
                                 }
                             }
                         }
                     });
                }
              else
                {
                    ToastUtils.showToast(this,"请选择需要解绑的卡片");
                }
                break;
            case R.id.iv_break:
                finish();
                break;
            case R.id.iv_rightmoney_mainf:
                GroupCardActivity2.launch(this);
                break;
        }
    }

    @Override
    protected final void initListener()
    {
        // Refresh and load-more both call loadCards with the offset the layout reports. Whether
        // the page replaces or extends the list is decided in onListData by getIsRefresh.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener()
        {
            @Override
            public void onRefresh(int start)
            {
                loadCards(start);
            }

            @Override
            public void onLoadMore(int start)
            {
                loadCards(start);
            }
        });
        cardAdapter.setOnItemClickListener(new CardAdapter.OnCardClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // Single selection: every check is cleared, then the tapped row is checked.
                // position indexes cards, the filtered list, so the selected card is the one the
                // user sees at that row.
                for (EtcCard card : cards)
                {
                    card.setCheck(false);
                }
                cards.get(position).setCheck(true);
                cardAdapter.notifyDataSetChanged();
                   selectedCard  = cards.get(position);
            }
        });
        etSearchStore.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The trimmed text only decides whether to filter. Matching uses the raw text, so
                // "  12" matches only codes that contain "  12", spaces included.
                if (s.toString().trim().length() > 0)
                {
                    cards.clear();
                    for (EtcCard card : allCards)
                    {
                        // A case-sensitive substring test on the card code. For example, "34"
                        // matches "A1234" but not "A1243".
                        if (card.getCARD_CODE().contains(s.toString()))
                        {
                            cards.add(card);
                        }
                    }
                }
                else
                {
                    // Clearing the search restores every loaded row for the current class.
                    cards.clear();
                    cards.addAll(allCards);
                }
                cardAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            {
                // drop pending requests before leaving
                OkGo.getInstance().cancelAll();
                // finish is called directly, so the default back handling in super is skipped for
                // this key.
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each call builds a new popup from the current cardClasses and passes it btnCardManageNum as
     * the anchor. A selection stores the class, closes the popup, and reloads from offset 0, so
     * results for the new class are not appended after the old pages.
     */
    final void showCardClassPicker()
    {
        cardClassPicker = new CardTypePopup();
        cardClassPicker.showPopup(CardActivity.this,
                                  btnCardManageNum,
                                  cardClasses,
                                  new CardTypePopup.OnCardTypeSelectListener()
                {

                    @Override
                    public void onSelected(int id, String content)
                    {
                        selectedClassName = content;
                        selectedClassId = id;
                        cardClassPicker.dismiss();
                        mRefreshLayout.setStart(0);
                        loadCards(mRefreshLayout.getStart());
                    }
                });

    }

    /**
     * Asks for ten unbound cards (CARD_BIND_CAR_ID equals 0) of the session's group, starting at
     * row offset start, with a CARD_CLASS condition added only when a class is selected. Every
     * callback finishes the refresh indicator and rewrites the count label.
     */
    private void loadCards(int start)
    {
        QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(52, true);
        try
        {
            queryBuilder.where("GROUP_ID").equal(UserSession.getGroupId())
            .and("CARD_BIND_CAR_ID").equal(0)
            .setStart(start).setLength(10);
            if (selectedClassId != -1)
            {
                queryBuilder.and("CARD_CLASS").equal(selectedClassId);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.cardservice.example/app/query")
            .params("q", queryBuilder.getQuery())
            .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(this, true)
            {
                // Server code error: a toast, the empty layout, and a count of 0 on the label. The
                // cards already loaded stay in both lists.
                @Override
                public void onCodeError(int errorCode, String msg)
                {
                    super.onCodeError(errorCode, msg);
                    showToast(msg);
                    statusLayout.showEmptyLayout();
                    mRefreshLayout.finishRefresh();
                    // Picks the name of the class whose id equals selectedClassId, and a later
                    // match overwrites an earlier one. For example, with classes (3,"A") and
                    // (5,"B") and selectedClassId 5, the label reads "B（0） ". With -1 no class
                    // matches, and the label uses the "all" text.
                    String calssName = "";
                    for (CardClass cardClass : cardClasses)
                    {
                        calssName = cardClass.getCARD_CLASS_ID() == selectedClassId ? cardClass.getCARD_CLASS_NAME() : calssName;
                    }
                    if (TextUtils.isEmpty(calssName))
                    {
                        btnCardManageNum.setText("全部（" + 0 + "） ");
                    }
                    else
                    {
                        btnCardManageNum.setText(calssName + "（" + 0 + "） ");
                    }
                }

                @Override
                public void onErrorMessage(String msg)
                {
                    super.onErrorMessage(msg);
                    // Network failure shows the error layout, and its retry view leads to
                    // onErrorChildViewClick. The loaded lists are kept.
                    statusLayout.showErrorLayout();
                    mRefreshLayout.finishRefresh();
                    String calssName = "";
                    for (CardClass cardClass : cardClasses)
                    {
                        calssName = cardClass.getCARD_CLASS_ID() == selectedClassId ? cardClass.getCARD_CLASS_NAME() : calssName;
                    }
                    if (TextUtils.isEmpty(calssName))
                    {
                        btnCardManageNum.setText("全部（" + 0 + "） ");
                    }
                    else
                    {
                        btnCardManageNum.setText(calssName + "（" + 0 + "） ");
                    }
                }

                @Override
                public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String msg)
                {
                    super.onEmptyData(response, msg);
                    // An empty result clears both lists. So switching to a class with no cards
                    // empties the screen, and the search box then has nothing to filter.
                    allCards.clear();
                    cards.clear();
                    cardAdapter.notifyDataSetChanged();
                    statusLayout.showEmptyLayout();
                    showToast("未查询到相关卡片");
                    mRefreshLayout.finishRefresh();
                    String calssName = "";
                    for (CardClass cardClass : cardClasses)
                    {
                        calssName = cardClass.getCARD_CLASS_ID() == selectedClassId ? cardClass.getCARD_CLASS_NAME() : calssName;
                    }
                    if (TextUtils.isEmpty(calssName))
                    {
                        btnCardManageNum.setText("全部（" + 0 + "） ");
                    }
                    else
                    {
                        btnCardManageNum.setText(calssName + "（" + 0 + "） ");
                    }
                }

                @Override
                public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String msg)
                {
                    // A null data list changes nothing. The lists, the status layout and the
                    // refresh indicator are left as they were.
                    if (response.body().getData() != null)
                    {
                        // On refresh the page replaces the lists; on load-more it is appended.
                        // Either way the new rows go into cards whatever the search box holds.
                        if (mRefreshLayout.getIsRefresh())
                        {
                            allCards.clear();
                            cards.clear();
                        }
                        allCards.addAll(response.body().getData());
                        cards.addAll(response.body().getData());
                        cardAdapter.notifyDataSetChanged();
                        statusLayout.showSuccessLayout();
                        mRefreshLayout.finishRefresh();

                        String calssName = "";
                        for (CardClass cardClass : cardClasses)
                        {
                            calssName = cardClass.getCARD_CLASS_ID() == selectedClassId ? cardClass.getCARD_CLASS_NAME() : calssName;
                        }
                        if (TextUtils.isEmpty(calssName))
                        {
                            // The count is the server's total, not the number of rows loaded. For
                            // example, a total of 37 with one page of 10 loaded shows "全部（37） ".
                            btnCardManageNum.setText("全部（" + response.body().getTotal() + "） ");
                        }
                        else
                        {
                            btnCardManageNum.setText(calssName + "（" + response.body().getTotal() + "） ");
                        }
                    }
                }
            });
    }

    /**
     * Runs on the main thread for every ValueParam posted on the default bus. Only code 100 acts:
     * the offset is reset to 0 and the first page is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param)
    {
        if (param.code == 100)
        {
            mRefreshLayout.setStart(0);
            loadCards(mRefreshLayout.getStart());
        }
    }

    /**
     * Retry from the error view resets the offset and posts code 100. That reaches Event and
     * triggers the reload, along with any other subscriber of that code.
     */
    @Override
    public void onErrorChildViewClick(View v)
    {
        mRefreshLayout.setStart(0);
        EventBus.getDefault().post(new ValueParam(100));
    }

    /**
     * Unregisters the subscription made in initView, so a code 100 posted later does not reach
     * this finished screen.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
