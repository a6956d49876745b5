/*
 * Lets the user pick cards of class 105 in the current group and hands the chosen cards back to
 * the caller through setResult. Cards load from the server query endpoint ten at a time, filtered
 * by the search text. They can be refreshed, paged further, or reloaded when an EventBus event
 * with code 112 arrives. The selected list passed in by start seeds each loaded card's check
 * state, and every row or select-all toggle is copied back into it. The select-all box's tag works
 * as a flag that lets code uncheck the box without clearing the cards' checks.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerImage;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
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

public class ZhEtcCardRechargeActivity extends BaseActivity {

    @BindView(R.id.et_search_store)
    CustomEditText mETSearch;
    @BindView(R.id.tv_rightmoney_order)
    MySpinnerImage mIvMoreIcon;
    @BindView(R.id.recycler_card_manage)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_groupcard)
    MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.cb_allselect_recharge)
    CheckBox mCbAllSelect;
    @BindView(R.id.tv_selectnum_recharge)
    TextView mTvSelectNum;

    /**
     * Backed by the same list as cards, so clearing or appending to cards and then calling
     * notifyDataSetChanged redraws the rows.
     */
    private CardAdapter adapter;
    /**
     * Rows currently shown. It is replaced on refresh and appended to on load-more.
     */
    private List<EtcCard> cards;
    /**
     * Cards the caller passed in through start. Loaded rows whose CARD_ID matches an entry here
     * start out checked.
     */
    private List<EtcCard> selectedCards;
    LinearLayoutManager layoutManager;


    /**
     * True while the latest request is a pull-to-refresh, false for load-more. Only read in
     * onListData, to decide whether the select-all box may sync the cards.
     */
    boolean refreshing = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_card2;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.rl_search_transport));
        findViewById(R.id.rg_select_groupcard).setVisibility(View.GONE);
        setStatusLayout(StatusType.DEFAULT_STATUS, mRefreshLayout);
        // Registered here and unregistered in onDestroy, so Event only receives while the screen
        // exists.
        EventBus.getDefault().register(this);
        layoutManager = new LinearLayoutManager(this);

        mIvMoreIcon.setVisibility(View.INVISIBLE);
        mRecyclerView.setLayoutManager(layoutManager);
        cards = new ArrayList<>();
        //用于存储已经点击勾选的卡片信息
        selectedCards = (List<EtcCard>) getIntent().getSerializableExtra("cardlistrecharge");

        adapter = new CardAdapter(this, cards, true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Shows the empty state and a count of 0 until the first page arrives.
        statusLayout.showEmptyLayout();
        updateSelectNum();
    }

    @Override
    public void initData() {
        // Loads the first page, offset 0.
        loadPage(0);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int i) {
                loadPage(i);
                refreshing = true;
                // The tag is true, so if the box was checked, unchecking it runs the listener and
                // clears the checks on the current cards and on matching selected entries.
                mCbAllSelect.setTag(true);
                mCbAllSelect.setChecked(false);
            }

            @Override
            public void onLoadMore(int i) {
                // Set before loadPage so onListData sees a load-more and suppresses the select-all
                // sync.
                refreshing = false;
                loadPage(i);
            }
        });


        adapter.setOnItemClickListener(new CardAdapter.OnCardItemClickListener() {
            @Override
            public void onCheckChanged(int position, boolean isChecked) {
                // Marks the row and copies the new state onto every selected entry with the same
                // CARD_ID, so the choice survives a later refresh.
                cards.get(position).setCheck(isChecked);
                adapter.notifyDataSetChanged();
                for (int i = 0; i < selectedCards.size(); i++) {
                    if (selectedCards.get(i).getCARD_ID() == cards.get(position).getCARD_ID()) {
                        selectedCards.get(i).setCheck(isChecked);
                    }
                }
                updateSelectNum();
            }

            @Override
            public void onCardClick(EtcCard card) {

            }
        });


        mETSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on ACTION_UP so one Enter press sends one request. Returning false
                // lets the field still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Marks this as a refresh from the first row so the search result replaces the
                    // list instead of being appended.
                    mRefreshLayout.setIsRefresh(true);
                    mRefreshLayout.setStart(0);
                    loadPage(mRefreshLayout.getStart());
                }
                return false;
            }
        });

        // The listener unboxes this tag, so it has to be set before any check change can fire.
        mCbAllSelect.setTag(true);
        mCbAllSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //标记为false时表示加载更多后程序取消的勾选，不同步卡片的勾选状态
                if ((Boolean) mCbAllSelect.getTag()) {
                    for (EtcCard card : cards) {
                        card.setCheck(isChecked);
                    }
                    adapter.notifyDataSetChanged();
                    //已勾选的卡片中,若在列表中存在则进行同步更新,
                    for (EtcCard card : selectedCards) {
                        boolean iscontains = false;
                        for (EtcCard card1 : cards) {
                            if (card.getCARD_ID() == card1.getCARD_ID()) {
                                iscontains = true;
                            }
                        }
                        if (iscontains) {
                            card.setCheck(isChecked);
                        }
                    }
                    updateSelectNum();
                }
                // Restores the flag so only the single programmatic uncheck that set it to false
                // is skipped.
                mCbAllSelect.setTag(true);
            }
        });
    }


    @Override
    public void onErrorChildViewClick(View view) {
    }

    @OnClick({R.id.iv_back_searchcar, R.id.but_close_recharge, R.id.but_sure_recharge,R.id.imageView1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_searchcar:
            case R.id.but_close_recharge:
                finish();
                break;
            case R.id.but_sure_recharge:
                List<EtcCard> cardList = new ArrayList<>();
                //判断当前展示的卡片列表信息是否在异常，如果存在，提示不能充值
                for (EtcCard card : cards) {
                    if (card.isCheck()) {
                        // Every card built in onListData is marked zhEtc, so cards loaded by this
                        // screen pass regardless of status. If any checked card fails, a toast
                        // appears and no result is returned.
                        if (card.getCARD_STATUS() == 0 || card.getCARD_STATUS() == 1 || card.isZhEtc()) {
                            cardList.add(card);
                        } else {
                            showToast("包含异常卡片，请重新选择");
                            return;
                        }
                    }
                }
                //拼接当前已选中的卡片数和之前点击勾选的卡片数
                if (selectedCards != null && selectedCards.size() > 0) {
                    for (EtcCard card : selectedCards) {
                        if (!card.isCheck()) {
                            cardList.add(card);
                        }
                    }
                }

                // The caller receives the cards under "cardList" in onActivityResult for request
                // code 10011.
                Intent intent = new Intent();
                intent.putExtra("cardList", (Serializable) cardList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.imageView1:
                // Runs the same reset-and-search as pressing Enter in the search field.
                mRefreshLayout.setIsRefresh(true);
                mRefreshLayout.setStart(0);
                loadPage(mRefreshLayout.getStart());
                break;
        }
    }

    public void updateSelectNum() {
        int n = 0;
        for (EtcCard card : cards) {
            if (card.isCheck()) {
                n++;
            }
        }
        SpannableString str = new SpannableString("已选择" + n + "张卡片");
        // The span starts after the 3-character prefix and covers only the digits. For n = 12 it
        // spans indices 3 to 5, which is "12".
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD1A2")), 3, String.valueOf(n).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSelectNum.setText(str);
    }

    private void loadPage(int start) {
        QueryBuilder q = SessionManager.getInstance().newRequest(481, true);
        try {
            q.where("GROUP_ID").equal(UserSession.getGroupId())
                    .and("CARD_CLASS").equal(105).setStart(start).setLength(10);
            if (!ViewTextExtractor.getText2(mETSearch).isEmpty()) {

                // Grouped OR clause: a card matches when either its ETC card code or its car code
                // is like the search text.
                q.andPart("ETC_CARD_CODE").like(ViewTextExtractor.getText2(mETSearch))
                        .or("CARD_CAR_CODE").like(ViewTextExtractor.getText2(mETSearch)).endPart();
                // The text stays in the field, so later pages and refreshes keep the filter.
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the built query string as the single form parameter "q".
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query")
                .params("q", q.getQuery()).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
            @Override
            public void onCodeError(int code, String errorMsg) {
                super.onCodeError(code, errorMsg);
                showToast(errorMsg);
                statusLayout.showEmptyLayout();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onErrorMessage(String s) {
                super.onErrorMessage(s);
                // On a request failure, shows the error layout.
                statusLayout.showErrorLayout();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String errorMsg) {
                super.onEmptyData(response, errorMsg);
                // Clears the list only on refresh, so an empty load-more page keeps the shown cards.
                if (mRefreshLayout.getIsRefresh()) {
                    cards.clear();
                    adapter.notifyDataSetChanged();
                    statusLayout.showEmptyLayout();
                }
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String s) {
                List<TypedMap<String, Object>> list = response.body().getData();
                if (list != null && list.size() > 0) {

                    // On load-more, the tag is false while the box is unchecked, so the cards
                    // already on screen keep their checks. The tag is then set back to true.
                    if (!refreshing) {
                        mCbAllSelect.setTag(false);
                    }
                    mCbAllSelect.setChecked(false);
                    mCbAllSelect.setTag(true);

                    // Refresh replaces the rows. Load-more appends the new page after the existing
                    // ones.
                    if (mRefreshLayout.getIsRefresh()) {
                        cards.clear();
                    }
                    //遍历查询返回的卡片信息，存放到集合中
                    for (TypedMap<String, Object> map : list) {
                        EtcCard card = new EtcCard();
                        card.setCARD_ID(map.getInteger("CARD_ID"));
                        card.setCARD_CODE(map.getAllString("ETC_CARD_CODE"));
                        card.setCARD_CLASS(map.getInteger("CARD_CLASS"));
                        card.setCARD_STATUS(map.getInteger("CARD_STATUS"));
                        // The class name and zhEtc flag are fixed for every row whatever the
                        // server returns, which is what lets each row pass the confirm check.
                        card.setCARD_CLASS_NAME("中行ETC");
                        card.setZhEtc(true);
                        card.setCARD_BALANCE_AMOUNT(map.getAllString("CARD_BALANCE_AMOUNT"));
                        card.setETC_BALANCE_AMT(map.getDouble("ETC_BALANCE_AMT"));
                        card.setCARD_BIND_CAR(map.getAllString("CARD_BIND_CAR"));
                        card.setGROUP_NAME(map.getAllString("CARD_GROUP_NAME"));
                        card.setGROUP_ID(map.getInteger("CARD_GROUP_ID"));
                        //判断是否在已勾选集合中，如果存在，则将当前卡片状态改为已勾选状态
                        for (EtcCard carda : selectedCards) {
                            if (carda.getCARD_ID() == card.getCARD_ID()) {
                                card.setCheck(true);
                            }
                        }
                        cards.add(card);
                    }
                    updateSelectNum();
                    adapter.notifyDataSetChanged();
                }
                // Shown even when the page is empty, so a load-more that returns nothing still
                // ends in the success state.
                statusLayout.showSuccessLayout();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam param) {
        if (param.code == 112) {
            // Triggers the refresh layout's own refresh, which leads to onRefresh and a reload
            // from the first page.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The list must be Serializable at runtime for the cast to succeed. Request code 10011 is the
     * value the caller must match when the result comes back.
     */
    public static void start(Activity activity, List<EtcCard> list) {
        Intent intent = new Intent(activity, ZhEtcCardRechargeActivity.class);
        intent.putExtra("cardlistrecharge", (Serializable) list);
        activity.startActivityForResult(intent, 10011);
    }
}
