/*
 * Shows a paged, filterable list of the session group's cards, lets the user tick cards and
 * returns the chosen ones to the calling activity. launch starts it for a result with the caller's
 * earlier selection; init and bindListeners prepare the views, loadData fetches the first page
 * plus the type and status choices, and every search, filter choice, refresh or load-more goes
 * through loadCards. Tick state lives on the EtcCard objects in cards and is copied onto matching
 * entries of selectedCards, and the count label is rebuilt from cards after each change. The
 * confirm button checks the statuses of ticked cards and returns a list under the extra cardList.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter4.CardAdapter;
import com.dorravio.app.businss_wuliu.view.myspinner.MyInfoWindow;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerImage;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardRechargeActivity extends BaseActivity implements MyInfoWindow.OnInfoSelectedListener {
    private CardAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Choices for the two drop-downs; each list starts with an entry holding only a name, placed
     * ahead of the server rows.
     */
    List<TypedMap<String, Object>> cardTypes;
    List<TypedMap<String, Object>> cardStatuses;
    /**
     * cards holds the rows loaded so far across pages; selectedCards is the list passed in by the
     * caller and is null when the extra is absent.
     */
    private List<EtcCard> cards;
    private List<EtcCard> selectedCards;

    @BindView(R.id.rb_cardtype_groupcard)
    MyInfoWindow mCardtypeInfo;
    @BindView(R.id.rb_cardstatus_groupcard)
    MyInfoWindow mCardStatusInfo;
    @BindView(R.id.recyclerview_cardrecharge)
    RecyclerView mRecyclerView;
    @BindView(R.id.cb_selectall_recharge)
    CheckBox mCbAllSelect;
    @BindView(R.id.tv_numberofcard_cardrecharge)
    TextView mTvSelectNum;
    @BindView(R.id.iv_more_icon)
    MySpinnerImage mIvMoreIcon;
    @BindView(R.id.et_searchthings)
    CustomEditText mETSearch;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;
    /**
     * Tells the page handler in loadCards whether the response follows a pull-to-refresh (true) or
     * a load-more (false), which decides how the select-all box is reset.
     */
    boolean refreshing = true;
    /**
     * Search text of the current result set, reused for the follow-up pages of the same search.
     */
    private String searchText = "";

    @Override
    public final int getLayoutId() {
        return R.layout.activity_recharge_card2;
    }

    @Override
    public final void init() {
        ToolbarUtils.setupToolbar(this, this.findViewById(R.id.rl_search_transport));
        setStatusLayout(StatusType.DEFAULT_STATUS, mRefreshLayout);
        // Paired with unregister in onDestroy; events arrive in Event.
        EventBus.getDefault().register(this);
        layoutManager = new LinearLayoutManager(this);
        mIvMoreIcon.setVisibility(View.INVISIBLE);
        mRecyclerView.setLayoutManager(layoutManager);
        cardTypes = new ArrayList<>();
        cardStatuses = new ArrayList<>();
        cards = new ArrayList<>();
        // The cast is unchecked: the caller must pass a List of EtcCard under this key, as launch
        // does.
        selectedCards = (List<EtcCard>) this.getIntent().getSerializableExtra("cardlistrecharge");
        mCardtypeInfo.setText("卡片类型");
        mCardStatusInfo.setText("卡片状态");
        adapter = new CardAdapter(this, cards, true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // The empty layout shows until the first page arrives; the count label starts at zero
        // because cards is still empty.
        statusLayout.showEmptyLayout();
        updateSelectedCount();
    }

    @Override
    public final void loadData() {
        // The first page is requested before the two lookups; the three requests run
        // independently, so their responses may come back in any order.
        loadCards(0);
        QueryBuilder query4 = SessionManager.getInstance().newRequest(62, true);
        // If building the query throws, the trace is printed and the request is still sent with
        // the query as built so far.
        try {
            query4.where("DELETE_FLAG").equal(1).recField("CARD_CLASS_ID").recField("CARD_CLASS_NAME").setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.cardservice.example/app/query")
                .params("q", query4.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                             @Override
                             public void onCodeError(int code, String error) {
                                 super.onCodeError(code, error);
                                 showToast(error);

                             }

                             @Override
                             public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String tl) {
                                 // The type list is rebuilt only on non-null data: the name-only
                                 // entry goes first, then the server rows, and the result feeds
                                 // the drop-down.
                                 if (response.body().getData() != null) {
                                     cardTypes.clear();
                                     TypedMap<String, Object> typedMap = new TypedMap<>();
                                     typedMap.put("CARD_CLASS_NAME", "全部");
                                     cardTypes.add(typedMap);
                                     cardTypes.addAll(response.body().getData());
                                     mCardtypeInfo.setClassItems(cardTypes);
                                 }
                             }
                         }
                );
        QueryBuilder query1 = SessionManager.getInstance().newRequest(57, true);
        try {
            // Status rows are limited to ids 0 to 4 and, like the type query, ask only for the id
            // and name fields.
            query1.where("DELETE_FLAG").equal(1).and("CARD_STATUS_ID").equal(0).or("CARD_STATUS_ID").equal(1)
                    .or("CARD_STATUS_ID").equal(2).or("CARD_STATUS_ID").equal(3).or("CARD_STATUS_ID").equal(4)
                    .recField("CARD_STATUS_ID").recField("CARD_STATUS_NAME").setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.cardservice.example/app/query")
                .params("q", query1.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                             @Override
                             public void onCodeError(int code, String error) {
                                 super.onCodeError(code, error);
                                 showToast(error);

                             }

                             @Override
                             public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String tl) {
                                 if (response.body().getData() != null) {
                                     cardStatuses.clear();
                                     TypedMap<String, Object> typedMap = new TypedMap<>();
                                     typedMap.put("CARD_STATUS_NAME", "全部");
                                     cardStatuses.add(typedMap);
                                     cardStatuses.addAll(response.body().getData());
                                     mCardStatusInfo.setStatusItems(cardStatuses);
                                 }
                             }
                         }
                );
    }

    @Override
    protected final void bindListeners() {
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                // loadCards runs before refreshing is set, but the flag is read only in the
                // response handler. Setting the tag to true before unticking the select-all box
                // lets its listener untick every loaded card if the box was ticked.
                loadCards(start);
                refreshing = true;
                mCbAllSelect.setTag(true);
                mCbAllSelect.setChecked(false);
            }

            @Override
            public void onLoadMore(int start) {
                // A load-more leaves refreshing false so the page handler can untick the
                // select-all box without clearing the ticks on rows already loaded.
                refreshing = false;
                loadCards(start);
            }

        });
        adapter.setOnItemClickListener(new CardAdapter.OnCardItemClickListener() {
            @Override
            public void onCheckChanged(int position, boolean isCheck) {
                // The tick is stored on the card at this position and copied to each selectedCards
                // entry with the same CARD_ID, so the caller's selection follows what is shown.
                cards.get(position).setCheck(isCheck);
                adapter.notifyDataSetChanged();
                for (EtcCard appSelectedCard : selectedCards) {
                    if (appSelectedCard.getCARD_ID() == cards.get(position).getCARD_ID()) {
                        appSelectedCard.setCheck(isCheck);
                    }
                }
                updateSelectedCount();
            }

            @Override
            public void onCardClick(EtcCard card) {

            }
        });
        mETSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key release restarts the listing at offset 0 in refresh mode, which
                // makes loadCards take the box text as the new search; returning false leaves the
                // key to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//软键盘的回车键
                    mRefreshLayout.setIsRefresh(true);
                    mRefreshLayout.setStart(0);
                    loadCards(mRefreshLayout.getStart());
                }
                return false;
            }
        });
        // Both drop-downs report choices to onItemSelected.
        mCardtypeInfo.listener = this;
        mCardStatusInfo.listener = this;
        // The tag gates the listener below: true applies the new state to every loaded card, false
        // skips that once. The listener always sets it back to true.
        mCbAllSelect.setTag(true);
        mCbAllSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (((boolean) mCbAllSelect.getTag())) {
                    for (EtcCard card : cards) {
                        card.setCheck(b);
                    }
                    adapter.notifyDataSetChanged();
                    // A selectedCards entry gets the new state only if a card with its CARD_ID is
                    // among the loaded rows; entries not loaded keep their tick.
                    for (EtcCard card : selectedCards) {
                        boolean isCheck = false;
                        for (EtcCard cardItem : cards) {
                            isCheck = card.getCARD_ID() == cardItem.getCARD_ID() ? true : isCheck;
                        }
                        if (isCheck) {
                            card.setCheck(b);//暂存列表对应更新
                        }
                    }
                    updateSelectedCount();//更新选中个数
                }
                mCbAllSelect.setTag(true);
            }
        });
    }


    @OnClick({R.id.iv_back_searchcar, R.id.imageView1, R.id.but_close_recharge, R.id.but_sure_recharge, R.id.rb_cardtype_groupcard, R.id.rb_cardstatus_groupcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_searchcar://退出
            case R.id.but_close_recharge:
                finish();
                break;
            case R.id.but_sure_recharge://确认
                // Confirm collects ticked loaded cards. A ticked card passes when its status is 0
                // or 1 or isZhEtc is true; the first ticked card that fails shows a toast and
                // returns, so nothing is sent back and the screen stays open. Example: ticked
                // cards with statuses 1 and 3, neither flagged, stop at the second.
                List<EtcCard> sureCards = new ArrayList<>();
                for (EtcCard card : cards) {
                    if (card.isCheck()) {
                        if ((card.getCARD_STATUS() == 0 || card.getCARD_STATUS() == 1) || card.isZhEtc()) {
                            sureCards.add(card);
                        } else {
                            showToast("包含异常卡片，请重新选择");
                            return;
                        }
                    }
                }
                // Then each selectedCards entry whose tick is off is appended as well.
                if (selectedCards != null && selectedCards.size() > 0) {
                    for (EtcCard appSelectedCard : selectedCards) {
                        if (!appSelectedCard.isCheck()) {
                            sureCards.add(appSelectedCard);
                        }
                    }
                }
                Intent intent = new Intent();
                // The list goes back under cardList with RESULT_OK; the caller of launch receives
                // it with request code 10001.
                intent.putExtra("cardList", (Serializable) sureCards);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rb_cardtype_groupcard://卡片类型下拉
                mCardtypeInfo.show();
                break;
            case R.id.rb_cardstatus_groupcard://卡片状态下拉
                mCardStatusInfo.show();
                break;
            case R.id.imageView1://搜索
                // The search button does the same restart as Enter in the search box.
                mRefreshLayout.setIsRefresh(true);
                mRefreshLayout.setStart(0);
                loadCards(mRefreshLayout.getStart());
                break;
        }
    }

    @Override
    public void onItemSelected(View view, String item) {
        // The choice arrives as display text, so the matching row is found by name and its id is
        // kept in the drop-down's tag, which loadCards reads as a filter. The name-only entry
        // stores whatever get returns for its missing id. Each row whose name matches triggers its
        // own reload from offset 0.
        switch (view.getId()) {
            case R.id.rb_cardtype_groupcard:
                for (TypedMap<String, Object> card : cardTypes) {
                    if (card.getAllString("CARD_CLASS_NAME").equals(item)) {
                        mCardtypeInfo.setTag(card.get("CARD_CLASS_ID"));
                        mRefreshLayout.setIsRefresh(true);
                        mRefreshLayout.setStart(0);
                        loadCards(mRefreshLayout.getStart());
                    }
                }
                break;
            case R.id.rb_cardstatus_groupcard:
                for (TypedMap<String, Object> card : cardStatuses) {
                    if (card.getAllString("CARD_STATUS_NAME").equals(item)) {
                        mCardStatusInfo.setTag(card.get("CARD_STATUS_ID"));
                        mRefreshLayout.setIsRefresh(true);
                        mRefreshLayout.setStart(0);
                        loadCards(mRefreshLayout.getStart());
                    }
                }
                break;
        }
    }

    @Override
    public void onErrorChildViewClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Starts the screen for a result with request code 10001, passing the current selection under
     * the key init reads; the list must be Serializable at runtime or the cast throws.
     */
    public static void launch(Activity activity, List<EtcCard> selectedCards) {
        Intent intent = new Intent(activity, CardRechargeActivity.class);
        intent.putExtra("cardlistrecharge", (Serializable) selectedCards);
        activity.startActivityForResult(intent, 10001);
    }

    //更新选中个数
    public final void updateSelectedCount() {
        // Only loaded cards are counted, not selectedCards entries that are not loaded.
        int num = 0;
        for (EtcCard card : cards) {
            num += card.isCheck() ? 1 : 0;
        }
        SpannableString text = new SpannableString("已选择" + num + "张卡片");
        // The colour span starts at index 3, right after the three-character prefix, and covers
        // just the digits of num: for num = 12 it covers indexes 3 and 4, end 5 exclusive.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD1A2")), 3, String.valueOf(num).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSelectNum.setText(text);
    }

    /**
     * 查询车卡——卡片信息查询——主
     */
    private void loadCards(int start) {
        QueryBuilder query = SessionManager.getInstance().newRequest(52, true);
        try {
            // Each page is limited to the session's group and asks for 10 rows from offset start.
            query.where("GROUP_ID").equal(UserSession.getGroupId()).setStart(start).setLength(10);
            // searchText is replaced only when the box has text or a refresh is underway; on a
            // load-more with an empty box the previous searchText stays in effect.
            if (!ViewTextExtractor.getText2(mETSearch).isEmpty() || mRefreshLayout.getIsRefresh()) {
                searchText = ViewTextExtractor.getText2(mETSearch);
            }
            // The text is matched against CARD_CODE or CARD_BIND_CAR, with both conditions placed
            // between andPart and endPart.
            if (!searchText.isEmpty()) {
                query.andPart("CARD_CODE").like(searchText).or("CARD_BIND_CAR").like(searchText).endPart();
                // The search text is cleared from the box once it has been added to the query.
                // Later pages keep it; refreshes are unfiltered unless it is typed again.
                mETSearch.setText("");
            }
            // A drop-down's tag is non-null once a row was chosen in it; its id then narrows the
            // query.
            if (mCardtypeInfo.getTag() != null)//卡片类型
                query.and("CARD_CLASS_ID").equal(mCardtypeInfo.getTag());
            if (mCardStatusInfo.getTag() != null)//卡片状态
                query.and("CARD_STATUS_ID").equal(mCardStatusInfo.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
         // The query is sent even if building it threw above.
         OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.cardservice.example/app/query")
                .params("q", query.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(this, true) {
                             @Override
                             public void onCodeError(int code, String error) {
                                 // Both failure paths stop the refresh indicator so the list does
                                 // not stay in its loading state.
                                 super.onCodeError(code, error);
                                 showToast(error);
                                 statusLayout.showEmptyLayout();
                                 mRefreshLayout.finishRefresh();
                             }

                             @Override
                             public void onErrorMessage(String tl) {
                                 super.onErrorMessage(tl);
                                 statusLayout.showErrorLayout();
                                 mRefreshLayout.finishRefresh();
                             }

                             @Override
                             public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String tl) {
                                 super.onEmptyData(response, tl);
                                 // An empty result clears the list only when it came from a
                                 // refresh; after a load-more the loaded rows stay.
                                 if (mRefreshLayout.getIsRefresh()) {
                                     cards.clear();
                                     adapter.notifyDataSetChanged();
                                     statusLayout.showEmptyLayout();
                                 }
                                 mRefreshLayout.finishRefresh();
                             }

                             @Override
                             public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String tl) {
                                 List<EtcCard> data = response.body().getData();
                                 if (data != null && data.size() > 0) {
                                     // When a load-more arrives while the select-all box is
                                     // ticked, the tag is set to false so unticking the box below
                                     // leaves the ticks on earlier rows; when refreshing is true
                                     // the tag is left as it is.
                                     if (!refreshing && mCbAllSelect.isChecked())
                                         mCbAllSelect.setTag(false);
                                     mCbAllSelect.setChecked(false);
                                     // Only a refresh-mode response replaces the list; otherwise
                                     // the page is appended.
                                     if (mRefreshLayout.getIsRefresh()) {
                                         cards.clear();
                                     }
                                     // New rows whose CARD_ID is in the caller's selection are
                                     // ticked before being added, so earlier choices reappear on
                                     // each page.
                                     if (selectedCards != null)//勾选本地存的被选择卡片
                                         for (EtcCard appSelectedCard : selectedCards) {
                                             for (EtcCard card : data) {
                                                 if (appSelectedCard.getCARD_ID() == card.getCARD_ID()) {
                                                     card.setCheck(true);
                                                 }
                                             }
                                         }
                                     cards.addAll(data);
                                     updateSelectedCount();
                                     adapter.notifyDataSetChanged();
                                 }
                                 // The success layout and the end of the refresh happen for every
                                 // list response, even one with null or no rows.
                                 statusLayout.showSuccessLayout();
                                 mRefreshLayout.finishRefresh();
                             }
                         }
                );
    }

    /**
     * Code 112 triggers an automatic refresh and any other code is ignored; delivery on the main
     * thread lets the handler touch the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam event) {
        switch (event.code) {
            case 112:
                mRefreshLayout.autoRefresh();
                break;
        }
    }
}
