/*
 * Lets a logged-in user build a list of cards to top up, pick one per-card amount from a preset
 * grid or by typing, and pay the total from the merchant account balance. Cards enter
 * selectedCards from the fragment arguments, from the card-picker result, or from a lookup by card
 * number in onResult, and each change ends in refreshView, which recomputes totalPrice through
 * resetState. The amount watcher, the focus listener and the preset click all set singleAmount,
 * and the recharge button is enabled only while totalPrice is above zero. Pressing recharge checks
 * card statuses and the amount range, queries the merchant account row, then opens a password
 * popup. A matching password posts one encrypted TradeInfo covering every card and opens a success
 * or error screen. EventBus registration in initView and unregistration in onDestroyView bracket
 * the NumberParam subscription that clears everything.
 */
package com.dorravio.app.businss_wuliu.fragment.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeErrorActivity;
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeSuccessActivity;
import com.dorravio.app.businss_wuliu.activity.person.CardRechargeActivity;
import com.dorravio.app.businss_wuliu.adapter.recharge.CardAdapter;
import com.dorravio.app.businss_wuliu.adapter.recharge.PriceArrayAdapter;
import com.dorravio.app.businss_wuliu.callback.ResultCallback;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.NumberParam;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.entity.TradeInfo;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DataTableRequest;
import com.dorravio.app.common.d.model.ModelData;
import com.dorravio.app.common.d.net.RequestBuilder;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.MyScrollListView;
import com.dorravio.app.common.view.keyview.OnPasswordCompleteListener;
import com.dorravio.app.common.view.keyview.PasswordPopupWindow;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.test.demo.bluetooth.untils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ResultCallback so onResult can receive a scanned or typed card number. Fields are
 * bound by ButterKnife, and the lists, adapters and amounts below are shared by every listener and
 * callback in the class.
 */
public class BDTRechargeFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    @BindView(R.id.rl_select_card)
    RelativeLayout rlSelectCard;
    @BindView(R.id.rv_choose_price)
    RecyclerView rvChoosePrice;
    @BindView(R.id.tv_card_alter)
    TextView tvCardAlter;
    @BindView(R.id.rv_card_list)
    MyScrollListView rvCardList;
    @BindView(R.id.et_recharge_price)
    EditText etRechargePrice;
    @BindView(R.id.card_sum_price)
    TextView cardSumPrice;
    @BindView(R.id.img_select_card_more)
    ImageView imgSelectCardMore;
    @BindView(R.id.btn_go_recharge)
    Button btnGoRecharge;
    @BindView(R.id.tv_holder_r)
    TextView tvHolderR;
    @BindView(R.id.select_move)
    TextView selectMove;


    /**
     * Index into priceOptions of the highlighted preset, or -1 when none is highlighted. Clicking
     * the same preset twice toggles it back to -1.
     */
    private int selectedPricePosition = -1;
    /**
     * Last preset index clicked, kept even after a deselect. The text and focus listeners compare
     * it with the adapter's selectedIndex to decide whether to drop the highlight.
     */
    private int pricePosition;
    /**
     * Preset per-card amounts; a grid position maps straight to an index here and is read with
     * Double.parseDouble. At three columns, the six values fill two rows.
     */
    String[] priceOptions = {"1000", "2000", "2500", "3000", "4000", "5000"};

    PriceArrayAdapter priceAdapter;
    CardAdapter cardAdapter;

    /**
     * Cards to recharge. The same list instance is handed to CardAdapter, so changing it and then
     * calling notifyDataSetChanged updates the list view. It is created in initData, and every
     * method that reads it assumes initData has run.
     */
    List<EtcCard> selectedCards;
    /**
     * Rows from the merchant account query. Row 0 supplies BALANCE_AMOUNT for display and
     * ACCOUNT_PASSWD for the password comparison.
     */
    List<LinkedTreeMap<String, String>> accountRows;


    /**
     * Per-card amount times card count, set only inside resetState and only when at least one card
     * is selected. For example, 3 cards at 2000 gives 6000.
     */
    double totalPrice;
    /**
     * Per-card amount currently chosen; it is 0 when no preset is highlighted and the input is
     * empty.
     */
    double singleAmount;

    // 点击
    @OnClick({R.id.btn_go_recharge, R.id.rl_select_card})
    public void onViewClicked(View view) {
        // One handler serves both the recharge button and the card-selection row.
        switch (view.getId()) {
            case R.id.btn_go_recharge:
                //前去充值
                if (selectedCards.size() <= 0) {
                    {
                        // Reached when no card has been scanned or picked; nothing is sent.
                        ToastUtils.showToast(getActivity(), "请扫描或选择充值卡片");
                    }
                } else {
                    // Every selected card must have status 0 or 1. One card with any other status
                    // blocks the whole submit, and the loop keeps scanning without changing the
                    // outcome.
                    Boolean rechargeCanSubmit = true;
                    for (EtcCard card : selectedCards) {
                        if (!((card.getCARD_STATUS() == 0) || (card.getCARD_STATUS() == 1))) {
                            rechargeCanSubmit = false;
                        }
                    }
                    if (rechargeCanSubmit) {
                        // Per-card amount must be above 9 and below 10001. For example, 9 is
                        // rejected, while 10 and 10000 pass. The check uses singleAmount, not the
                        // total.
                        if (singleAmount <= 9 || singleAmount >= 10001) {
                            ToastUtils.showToast(getActivity(), "请选择或者输入充值金额\n单张卡单次最多充值10000元,最少10元");
                        } else {
                            // When not logged in, the button press does nothing at all.
                            if (AppConfig.settings.isLoggedIn()) {
                                 //查询商家余额
                                DataTableRequest request = new DataTableRequest();
                                // The request carries the operator group id under key 1. The
                                // numeric API id and status values are passed as they stand.
                                request.addData(1, AppConfig.settings.getOperatorGroupId());
                                int apiId = 44;
                                RequestBuilder builder = new RequestBuilder(getActivity(), apiId, AppConfig.STATUS_0, 0, -1, request);
                                // The envelope is encoded into a single string and sent as the
                                // "par" form parameter.
                                String queryString = builder.encodeRequest(builder.envelope);
                                OkGo.<ApiResponse<ModelData>>post("https://app.cardpay.example/app/doOperate")
                                        .params("par", queryString)
                                        .execute(new LoadingCallback<ApiResponse<ModelData>>(getActivity(), false) {
                                            @Override
                                            public void onLocalError(String e) {
                                                ToastUtils.showToast(getActivity(), e);
                                            }

                                            @Override
                                            public void onDataSuccess(Response<ApiResponse<ModelData>> response, String error) {
                                                // This branch only shows a toast saying the merchant
                                                // account has no recharge records, and the flow
                                                // stops here.
                                                ToastUtil.showToast(getActivity(), "您的商户账户没有充值记录");
                                            }

                                            @Override
                                            public void onCodeError(Response<ApiResponse<ModelData>> response, String msg) {
                                                // The account rows are read in this callback, and
                                                // the whole payment flow continues from here. When
                                                // the row list is null, no popup appears.
                                                accountRows = response.body().getData().getRowList();
                                                if (accountRows != null) {
                                                    PasswordPopupWindow passwordPopupWindow = new PasswordPopupWindow(getActivity());
                                                    // The popup is anchored at the bottom center of the
                                                    // hosting activity's activity_recharge view.
                                                    passwordPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.activity_recharge),
                                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                                    LinkedTreeMap<String, String> entry = accountRows.get(0);
                                                    if (entry != null) {
                                                        // The balance is kept as text in a field; it is
                                                        // parsed later only when compared with the total.
                                                        balance = entry.get("BALANCE_AMOUNT");
                                                        passwordPopupWindow.balanceMoney.setText("可用金额: ¥" + balance);
                                                    }
                                                    // resetState recomputes totalPrice before the label
                                                    // is built, so the popup shows the current "count *
                                                    // amount = total" text.
                                                    passwordPopupWindow.payMoney.setText("充值金额: " + resetState());
                                                    passwordPopupWindow.passwordView.setOnFinishInput(new OnPasswordCompleteListener() {
                                                        @Override
                                                        public void onComplete(String psd) {
                                                            // The entered password is compared as plain text
                                                            // with the ACCOUNT_PASSWD value of the first account
                                                            // row.
                                                            String inputPass = accountRows.get(0).get("ACCOUNT_PASSWD");
                                                            if (psd.equals(inputPass)) {
                                                                // The balance is compared with the total for all
                                                                // cards. For example, a balance of 5000 with 3 cards
                                                                // at 2000 (6000) is refused.
                                                                if (totalPrice > Double.parseDouble(balance)) {
                                                                    ToastUtil.showToast(getActivity(), "余额不足");
                                                                } else {
                                                                    String accountCode = "";
                                                                    // Builds a comma-joined list of card ids and strips
                                                                    // the trailing comma. For example, ids 11 and 12
                                                                    // become "11,12".
                                                                    for (EtcCard card : selectedCards) {
                                                                        accountCode = accountCode + card.getCARD_ID() + ",";
                                                                    }
                                                                    if (!TextUtils.isEmpty(accountCode)) {
                                                                        accountCode = accountCode.substring(0, accountCode.length() - 1);
                                                                    }
                                                                    Gson gson = new Gson();
                                                                    TradeInfo tradeInfo = new TradeInfo();
                                                                    tradeInfo.setIncomeCard(accountCode);
                                                                    // Amount is the per-card value, while the
                                                                    // incoming-card field holds every card id. The
                                                                    // numeric payType and terminal codes are passed as
                                                                    // they stand. Operator ids go through
                                                                    // Integer.parseInt, which throws on non-numeric
                                                                    // settings.
                                                                    tradeInfo.setPayType(8);
                                                                    tradeInfo.setDesc("android给卡充值");
                                                                    tradeInfo.setAmount(singleAmount);
                                                                    tradeInfo.setOperator(AppConfig.settings.getOperator());
                                                                    tradeInfo.setOperatorID(Integer.parseInt(AppConfig.settings.getOperatorId()));
                                                                    tradeInfo.setOperatorGroupID(Integer.parseInt(AppConfig.settings.getOperatorGroupId()));
                                                                    tradeInfo.setTerminal(11);
                                                                    //填充其他信息
                                                                    String groupName = AppConfig.settings.getGroupName();
                                                                    HashMap<String, String> pars = new HashMap<>();
                                                                    pars.put("GROUP_NAME", groupName);
                                                                    tradeInfo.setPars(pars);
                                                                    // The trade is serialized to JSON with Gson, passed
                                                                    // through ParamEncryptor.encrypt, and sent as the
                                                                    // "param" form parameter.
                                                                    String tradeData = gson.toJson(tradeInfo);
                                                                    String queryString1 = ParamEncryptor.encrypt(tradeData);
                                                                    OkGo.<ApiResponse>post("https://pay.cardpay.example/pay/doCardRecharge")
                                                                            .params("param", queryString1)
                                                                            .execute(new LoadingCallback<ApiResponse>(getActivity()) {
                                                                                @Override
                                                                                public void onLocalError(String e) {
                                                                                    // A local error opens the error screen with its
                                                                                    // message.
                                                                                    EtcRechargeErrorActivity.start(getActivity(), e, false);
                                                                                }

                                                                                @Override
                                                                                public void onDataSuccess(Response<ApiResponse> response, String error) {
                                                                                    super.onDataSuccess(response, error);
                                                                                    // This branch only shows the message and opens no
                                                                                    // screen.
                                                                                    showToast(error);
                                                                                }

                                                                                @Override
                                                                                public void onErrorMessage(String message) {
                                                                                    super.onErrorMessage(message);
                                                                                    showToast(message);
                                                                                    EtcRechargeErrorActivity.start(getActivity(), message, false);
                                                                                }

                                                                                @Override
                                                                                public void onCodeError(Response<ApiResponse> response, String msg) {
                                                                                    // The success screen is opened from this callback.
                                                                                    // Data is cast to a list, and its first element's
                                                                                    // text, the server time and both amounts go into a
                                                                                    // JSON map sent along with the JSON of the selected
                                                                                    // cards.
                                                                                    ArrayList list = (ArrayList) response.body().getData();
                                                                                    if (list != null) {
                                                                                        HashMap<String, Object> map = new HashMap<>();
                                                                                        map.put("data", list.get(0).toString());
                                                                                        map.put("time", response.body().time);
                                                                                        map.put("summoney", totalPrice);
                                                                                        map.put("singlemoney", singleAmount);
                                                                                        EtcRechargeSuccessActivity.start(getActivity(), new Gson().toJson(map) , new Gson().toJson(selectedCards), false);
                                                                                    } else {
                                                                                        // When the response carries no data list, only the
                                                                                        // message is shown.
                                                                                        showToast(msg);
                                                                                    }
                                                                                }

                                                                            });
                                                                }
                                                                // Runs after the request is queued or after the
                                                                // balance refusal, so the popup closes before any
                                                                // server response arrives.
                                                                passwordPopupWindow.dismiss();
                                                            } else {
                                                                // A wrong password keeps the popup open and clears
                                                                // the input so it can be entered again.
                                                                ToastUtils.showToast(getActivity(), "密码错误");
                                                                passwordPopupWindow.clearPassword();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                            }
                        }
                    } else {
                        // Shown when any card fails the status check. The confirm callback is
                        // empty, so the dialog only informs the user.
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.dialog, "卡片充值状态异常，请重新选卡充值！", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog, boolean confirm) {

                            }
                        });
                        confirmDialog.title = "提示";
                        confirmDialog.show();
                    }
                }
                break;
            case R.id.rl_select_card:
                // The picker opens with the current list. onActivityResult merges what comes back
                // under request code 10001.
                if (AppConfig.settings.isLoggedIn()) {
                    //选卡
                    CardRechargeActivity.launch(getActivity(), selectedCards);
                }else {
                    // Guests get a hint to add cards from the top-right corner instead.
                    ToastUtil.showToast(getActivity(), "点击右上角添加卡片充值");
                }
                break;
        }
    }

    @Override
    protected final int getLayoutId() {
        // Layout inflated by BaseFragment.
        return R.layout.finance_bdt_recharge_frament;
    }

    @Override
    public final void initView() {
        super.initView();
        // Registration must be paired with the unregister in onDestroyView. EventBus throws if the
        // same subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void initData() {
        // Optional arguments preset a single card; every value arrives as a string.
        Bundle bundle = getArguments();
        String cardCode = "";
        String cardClass = "";
        String amount = "";
        String groupId = "";
        if (bundle != null) {
            cardCode = bundle.getString("CARD_CODE");
            cardClass = bundle.getString("CARD_CLASS");
            amount = bundle.getString("CARD_BALANCE_AMOUNT");
            groupId = bundle.getString("GROUP_ID31");
        }
        // Guests cannot open the picker, so the arrow and the count label are hidden and a hint is
        // shown.
        if (!AppConfig.settings.isLoggedIn()) {
            imgSelectCardMore.setVisibility(View.GONE);
            selectMove.setVisibility(View.GONE);
            tvCardAlter.setText("点击右上角添加卡片充值");
        }
        // Starts with no amount, so resetState yields a zero total until a choice is made.
        singleAmount = 0;

        rvCardList.setListViewHeight(500);
        selectedCards = new ArrayList<>();
        // The preset card is added only when a code is present. Integer.valueOf throws on a null
        // or non-numeric class or group id, and then the card is simply skipped.
        if (!TextUtils.isEmpty(cardCode)) {
            try {
                EtcCard c = new EtcCard();
                c.setCARD_CODE(cardCode);
                c.setCARD_CLASS(Integer.valueOf(cardClass));
                c.setCARD_BALANCE_AMOUNT(amount);
                c.setGROUP_ID(Integer.valueOf(groupId));
                selectedCards.add(c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter receives the same list instance that every later merge modifies.
        cardAdapter = new CardAdapter(getActivity(), selectedCards);
        rvCardList.setAdapter(cardAdapter);

        priceAdapter = new PriceArrayAdapter(priceOptions);
        // Three columns, so the six presets form a two-row grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvChoosePrice.setNestedScrollingEnabled(false);
        rvChoosePrice.setHasFixedSize(true);
        rvChoosePrice.setLayoutManager(gridLayoutManager);
        rvChoosePrice.setAdapter(priceAdapter);

        InputFilter[] filters = {new DecimalFilter(10000, 0)};
        etRechargePrice.setFilters(filters);
        // The button starts disabled and is enabled only once cards and an amount give a positive
        // total.
        setPayButtonEnabled(false);
    }

    @Override
    public final void initListener() {
        //金额的输入事件
        etRechargePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing drops the preset highlight only when the adapter is still highlighting
                // the last clicked preset; otherwise the current selection index is pushed to the
                // adapter unchanged.
                if (priceAdapter.selectedIndex == pricePosition) {
                    selectedPricePosition = -1;
                }
                new StringBuilder("setOnItemClick2: ").append(selectedPricePosition);
                priceAdapter.selectedIndex = selectedPricePosition;
                priceAdapter.notifyDataSetChanged();

                // 判断填的金额
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // A typed value replaces any preset amount. The label is rebuilt first so that
                    // totalPrice is current before the button state is decided.
                    singleAmount = Double.parseDouble(s.toString().trim());
                    cardSumPrice.setText(resetState());
                    // 按钮的可点击状态
                    setPayButtonEnabled(totalPrice > 0);
                } else {
                    // With empty text the amount is zero and the button is disabled whatever cards
                    // are selected.
                    singleAmount = 0;
                    cardSumPrice.setText(resetState());
                    setPayButtonEnabled(false);
                }

            }
        });

        //输入框获取焦点事件监听
        etRechargePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the same highlight sync and total recompute run as in the text
                // watcher. With at least one card, empty text makes totalPrice 0, so the button
                // ends disabled.
                if (hasFocus) {
                    if (priceAdapter.selectedIndex == pricePosition) {
                        selectedPricePosition = -1;
                    }
                    new StringBuilder("setOnItemClick2: ").append(selectedPricePosition);
                    priceAdapter.selectedIndex = selectedPricePosition;
                    priceAdapter.notifyDataSetChanged();

                    //判断填的金额
                    if (!TextUtils.isEmpty(etRechargePrice.getText().toString().trim())) {
                        singleAmount = Double.parseDouble(etRechargePrice.getText().toString().trim());
                        cardSumPrice.setText(resetState());
                        // 按钮的可点击状态
                        setPayButtonEnabled(totalPrice > 0);
                    } else {
                        singleAmount = 0;
                        cardSumPrice.setText(resetState());
                        setPayButtonEnabled(totalPrice > 0);
                    }
                }
            }
        });
        //选择充值金额监听事件
        priceAdapter.setOnItemClickListener(new PriceArrayAdapter.PriceSelectListener() {
            @Override
            public void onPriceSelected(int position) {
                //清除手动输入的金额
                etRechargePrice.clearFocus();
                // Clearing the text fires afterTextChanged, which zeroes singleAmount and may drop
                // the highlight. The steps below run after it, so their values win.
                if (!TextUtils.isEmpty(etRechargePrice.getText().toString().trim()))
                    etRechargePrice.setText("");
                // Toggle rule: clicking index 2 selects 2500, and clicking index 2 again deselects
                // it and sets the amount to 0.
                if (selectedPricePosition == position) {
                    selectedPricePosition = -1;
                } else {
                    selectedPricePosition = position;
                }
                // Remembered even on deselect, so the text and focus listeners can later recognise
                // this preset as the highlighted one.
                pricePosition = position;
                priceAdapter.selectedIndex = selectedPricePosition;
                priceAdapter.notifyDataSetChanged();
                if (selectedPricePosition != -1) {
                    // Reads the clicked position, which equals selectedPricePosition whenever it
                    // is not -1.
                    singleAmount = Double.parseDouble(priceOptions[position]);
                } else {
                    singleAmount = 0;
                }
                cardSumPrice.setText(resetState());
                setPayButtonEnabled(totalPrice > 0);
            }
        });
    }

    // 充值按钮是否可用
    public final void setPayButtonEnabled(boolean enabled) {
        // Enabled state, clickability and the background drawable always change together, so the
        // button's look matches whether it responds.
        if (enabled) {
            btnGoRecharge.setEnabled(true);
            btnGoRecharge.setClickable(true);
            btnGoRecharge.setBackgroundResource(R.drawable.btn_frame_blue);
        } else {
            btnGoRecharge.setEnabled(false);
            btnGoRecharge.setClickable(false);
            btnGoRecharge.setBackgroundResource(R.drawable.btn_frame_blue4);
        }
    }


    /**
     * Balance text from the latest account query, "0" until one succeeds; it is compared only
     * after parseDouble.
     */
    String balance = "0";

    /**
     * Called after any change to the card list. It redraws the list, recomputes the total label,
     * updates the button and shows the card count.
     */
    final void refreshView() {
        cardAdapter.notifyDataSetChanged();
        cardSumPrice.setText(resetState());
        setPayButtonEnabled(totalPrice > 0);
        selectMove.setText("已选择" + selectedCards.size() + "卡片");
    }

    @Override
    public void onClick(View v) {
    }


    //回传的选卡值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 10001 with RESULT_OK, reading a serializable "cardList" extra.
        if (10001 == requestCode && resultCode == Activity.RESULT_OK) {
            List<EtcCard> cardList = (List<EtcCard>) data.getSerializableExtra("cardList");
            if (null != cardList && cardList.size() > 0) {
                // Merges by CARD_ID. A returned card already in the list is removed if it comes
                // back unchecked, and a new card is added whatever its check flag. For example,
                // selected {A, B} with returned {A unchecked, C} becomes {B, C}.
                if (selectedCards.size() > 0) {
                    for (EtcCard card1 : cardList) {
                        boolean isExist = false;
                        Iterator<EtcCard> iterator = selectedCards.iterator();
                        while (iterator.hasNext()) {
                            EtcCard card2 = iterator.next();
                            if (card1.getCARD_ID() == card2.getCARD_ID()) {
                                isExist = true;
                                if (!card1.isCheck()) {
                                    iterator.remove();
                                }
                            }
                        }
                        if (!isExist) {
                            selectedCards.add(card1);
                        }
                    }
                } else {
                    // With nothing selected yet, every returned card is added, including unchecked
                    // ones.
                    selectedCards.addAll(cardList);
                }
            }
            // The view refreshes even when the returned list is null or empty.
            refreshView();
        }
    }

    /**
     * Delivered on the main thread. Only status 10002 acts; any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(NumberParam event) {
        // 清空
        if (event.status == 10002) {
            if (priceAdapter.selectedIndex == pricePosition) {
                selectedPricePosition = -1;
            }
            priceAdapter.selectedIndex = selectedPricePosition;
            priceAdapter.notifyDataSetChanged();
            // Emptying the text fires the watcher, which zeroes singleAmount before the cards are
            // cleared and the view refreshed.
            etRechargePrice.setText("");
            selectedCards.clear();
            refreshView();
        }
    }

    /**
     * Returns "count * amount=¥total" and updates totalPrice as a side effect. With no cards it
     * returns an empty string and leaves totalPrice at its previous value.
     */
    public final String resetState() {
        String totalMessage = "";
        if (selectedCards.size() > 0) {
            totalPrice = singleAmount * selectedCards.size();
            // For example, 3 cards at 1000 give a total of 3000, with both numbers formatted by
            // StringUtils.formatMoney.
            totalMessage = selectedCards.size() + " * " + StringUtils.formatMoney(singleAmount) + "=¥" + StringUtils.formatMoney(totalPrice);
        }
        return totalMessage;
    }

    @Override
    public final void onResult(boolean isEncode, String CardNo) {
        try {
            QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(52, true);
            // A failure while adding the condition is only logged; the query is still built and
            // sent.
            try {
                if (isEncode) {
                    queryBuilder.where("CARD_ENCODE").equal(CardNo);
                } else {
                    queryBuilder.where("CARD_CODE").equal(CardNo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String queryString = queryBuilder.getQuery();
            OkGo.<ApiResponse2<List<EtcCard>>>post("https://app.cardpay.example/app/query")
                    .params("q", queryString)
                    .execute(new StatusCallback<ApiResponse2<List<EtcCard>>>(getActivity(), true) {

                        @Override
                        public void onCodeError(int code, String error) {
                            super.onCodeError(code, error);
                            showToast(error);
                        }

                        @Override
                        public void onErrorMessage(String message) {
                            super.onErrorMessage(message);
                            showToast(message);
                        }

                        @Override
                        public void onEmptyData(Response<ApiResponse2<List<EtcCard>>> response, String error) {
                            super.onEmptyData(response, error);
                            // The server found no card for that number.
                            showToast("未搜索到卡片");
                        }

                        @Override
                        public void onListData(Response<ApiResponse2<List<EtcCard>>> response, String requestId) {
                            if (response.body().getData() != null) {
                                List<EtcCard> rows = response.body().getData();
                                if (rows.size() > 0) {
                                    //判重
                                    int m = 0;
                                    for (EtcCard c : selectedCards) {
                                        if (c.getCARD_CODE().equals(rows.get(0).getCARD_CODE())) {
                                            m++;
                                        }
                                    }
                                    if (m > 0) {
                                        ToastUtils.showToast(getActivity(), "卡片已存在");
                                    } else {
                                        // For guests a found card is dropped silently.
                                        if (AppConfig.settings.isLoggedIn()) {
                                            // The card is flagged checked before joining the list,
                                            // and refreshView then updates the count, total and
                                            // button.
                                            rows.get(0).setCheck(true);
                                            selectedCards.add(rows.get(0));
                                            refreshView();
                                            ToastUtils.showToast(getActivity(), "添加成功");
                                        }
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the lookup shows a card-reading error toast.
            ToastUtils.showToast(getActivity(), "读卡异常");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, NumberParam events no longer reach the fragment, whose views are gone.
        EventBus.getDefault().unregister(this);
    }

}
