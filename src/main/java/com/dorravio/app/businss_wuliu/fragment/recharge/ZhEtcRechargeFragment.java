/*
 * Runs an ETC card recharge screen. Cards come from fragment arguments, from a card-picker
 * activity, or from a card code passed to onResult. The user taps a preset amount or types one,
 * and that per-card amount times the card count becomes the total. selectedCards, rechargeAmount
 * and totalPrice are shared state: every listener updates them and then pushes them into the sum
 * label and the recharge button through resetState and updateRechargeButton. Pressing recharge
 * checks the input, asks for confirmation, then branches on the checked pay-type radio button into
 * a merchant-balance flow with a password popup, a WeChat app payment, or a bank-card activity.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.bank.BankCardListActivity;
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeErrorActivity;
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeSuccessActivity;
import com.dorravio.app.businss_wuliu.activity.person.ZhEtcCardRechargeActivity;
import com.dorravio.app.businss_wuliu.callback.ResultCallback;
import com.dorravio.app.businss_wuliu.adapter.recharge.CardAdapter;
import com.dorravio.app.businss_wuliu.adapter.recharge.PriceArrayAdapter;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.NumberParam;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.entity.TradeInfo;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DataTableRequest;
import com.dorravio.app.common.d.model.ModelData;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.RequestBuilder;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.MyScrollListView;
import com.dorravio.app.common.view.keyview.OnPasswordCompleteListener;
import com.dorravio.app.common.view.keyview.PasswordPopupWindow;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.test.demo.bluetooth.untils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ResultCallback so a card code can be handed in through onResult, which looks the card
 * up and adds it to the list. The EventBus registration made in initData is released in
 * onDestroyView.
 */
public class ZhEtcRechargeFragment extends BaseFragment implements View.OnClickListener, ResultCallback {

    @BindView(R.id.rv_choose_price)
    RecyclerView rvChoosePrice;
    @BindView(R.id.et_recharge_price)
    EditText etRechargePrice;
    @BindView(R.id.btn_go_recharge)
    Button btnGoRecharge;
    @BindView(R.id.rv_card_list)
    MyScrollListView rvCardList;
    @BindView(R.id.rl_select_card)
    RelativeLayout rlSelectCard;
    @BindView(R.id.card_sum_price)
    TextView cardSumPrice;
    @BindView(R.id.rg_pay_type)
    RadioGroup mRgPayType;
    @BindView(R.id.selectMove)
    TextView selectMove;
    /**
     * Created in initView and used later both to read WeChat's supported API level and to send the
     * payment request, so initView must run before a WeChat payment is attempted.
     */
    IWXAPI wxApi;
    PriceArrayAdapter priceAdapter;
    /**
     * Amount for one card, where 0 means nothing is chosen. It comes from a preset chip or from
     * the text field, never both at once, because tapping a chip empties the field and typing
     * clears the chip.
     */
    double rechargeAmount;
    /**
     * This same list instance is given to cardAdapter, so it must be changed in place (add,
     * remove, clear) and followed by a notify; assigning a new list here would leave the adapter
     * showing the old one.
     */
    List<EtcCard> selectedCards;
    /**
     * Rows from the merchant balance query. The password listener reads row 0 again when the
     * password is finished, so this field must still hold that response then.
     */
    List<LinkedTreeMap<String, String>> rowList;
    CardAdapter cardAdapter;
    /**
     * rechargeAmount times the number of selected cards; only resetState writes it.
     */
    double totalPrice;
    /**
     * Index of the most recently tapped preset. The text watcher and focus listener compare it
     * with the adapter's highlight to decide whether that highlight came from a tap and should be
     * dropped.
     */
    private int lastClickedPosition;
    /**
     * Index of the highlighted preset, or -1 for none; it is copied into
     * priceAdapter.selectedIndex after each change.
     */
    private int selectedPosition = -1;
    /**
     * Six presets laid out in a three-column grid, giving two rows. The tapped position indexes
     * this array directly to get the amount.
     */
    String[] priceOptions = {"1000", "2000", "2500", "3000", "4000", "5000"};
    /**
     * Merchant balance text taken from the ETC_BALANCE column. It starts as "0" and is parsed as a
     * double when the total is checked against it.
     */
    String etcBalance = "0";

    @Override
    protected final int getLayoutId() {
        return R.layout.finance_zhetc_recharge_frament;
    }

    @Override
    public final void initView() {
        // Registering the app id with the WeChat SDK here means the payment request sent from the
        // WeChat branch goes out under that id.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    protected final void initData() {
        // Pairs with the unregister in onDestroyView. EventBus rejects a second registration of
        // the same subscriber, so this must not run twice without that teardown in between.
        EventBus.getDefault().register(this);

        // Empty defaults mean that a missing bundle, or a missing card code, skips the preloaded
        // card.
        String cardCode = "", cardClass = "", cardBalance = "", group_id = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            cardCode = bundle.getString("CARD_CODE");
            cardClass = bundle.getString("CARD_CLASS");
            cardBalance = bundle.getString("CARD_BALANCE_AMOUNT");
            group_id = bundle.getString("GROUP_ID31");
        }
        rechargeAmount = 0;
        rvCardList.setListViewHeight(500);
        selectedCards = new ArrayList<>();

        // A preloaded card needs its class and group id as integers. If either is missing or not
        // numeric, Integer.valueOf throws, the trace is printed and the card is not added, so the
        // list starts empty.
        if (!TextUtils.isEmpty(cardCode)) {
            try {
                EtcCard modelCard = new EtcCard();
                modelCard.setCARD_CODE(cardCode);
                modelCard.setCARD_CLASS(Integer.valueOf(cardClass));
                modelCard.setCARD_BALANCE_AMOUNT(cardBalance);
                modelCard.setGROUP_ID(Integer.valueOf(group_id));
                selectedCards.add(modelCard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter receives the selectedCards instance itself, which is why later changes only
        // need notifyDataSetChanged.
        cardAdapter = new CardAdapter(getActivity(), selectedCards);
        rvCardList.setAdapter(cardAdapter);

        priceAdapter = new PriceArrayAdapter(priceOptions);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        rvChoosePrice.setNestedScrollingEnabled(false);
        rvChoosePrice.setHasFixedSize(true);
        rvChoosePrice.setLayoutManager(manager);
        rvChoosePrice.setAdapter(priceAdapter);

        // Restricts what can be typed into the amount field. The 10 to 10000 per-card range is
        // checked again when recharge is pressed.
        InputFilter[] filters = {new DecimalFilter(10000.0, 0)};
        etRechargePrice.setFilters(filters);

        // The button starts disabled because there is no amount or total yet. The pay type
        // defaults to the merchant-balance radio button.
        updateRechargeButton(false);
        mRgPayType.check(R.id.radio_shop1);
    }

    @Override
    public final void initListener() {
        // Keeps the amount, the preset highlight and the total in step with the text field. Only
        // afterTextChanged does any work.
        etRechargePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing replaces a tapped preset. Example: tap 2000 at position 1, then type 500.
                // selectedIndex 1 equals lastClickedPosition 1, so selectedPosition becomes -1,
                // the chip loses its highlight and the amount becomes 500.
                if (priceAdapter.selectedIndex == lastClickedPosition) {
                    selectedPosition = -1;
                }

                priceAdapter.selectedIndex = selectedPosition;
                priceAdapter.notifyDataSetChanged();

                // Non-empty text is parsed as the per-card amount and the total is recomputed. The
                // button is enabled only for a positive total, which also requires at least one
                // card.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    rechargeAmount = Double.parseDouble(s.toString().trim());

                    cardSumPrice.setText(resetState());
                    updateRechargeButton(totalPrice > 0);
                } else {
                    // An emptied field sets the amount back to 0 and always disables the button.
                    rechargeAmount = 0;

                    cardSumPrice.setText(resetState());
                    updateRechargeButton(false);
                }
            }
        });
        etRechargePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus applies the same preset-clearing rule as typing, so stepping into
                // the field drops a tapped chip before any key is pressed. It then recomputes the
                // total from whatever text the field holds.
                if (hasFocus) {
                    if (priceAdapter.selectedIndex == lastClickedPosition) {
                        selectedPosition = -1;
                    }

                    priceAdapter.selectedIndex = selectedPosition;
                    priceAdapter.notifyDataSetChanged();

                    if (!TextUtils.isEmpty(etRechargePrice.getText().toString().trim())) {
                        rechargeAmount = Double.parseDouble(etRechargePrice.getText().toString().trim());

                        cardSumPrice.setText(resetState());
                        updateRechargeButton(totalPrice > 0);
                    } else {
                        rechargeAmount = 0;

                        cardSumPrice.setText(resetState());
                        updateRechargeButton(totalPrice > 0);
                    }
                }
            }
        });

        // Handles preset taps, including tapping the highlighted chip again to turn it off.
        priceAdapter.setOnItemClickListener(new PriceArrayAdapter.PriceSelectListener() {
            @Override
            public void onPriceSelected(int position) {
                // The order matters here. setText("") fires the watcher, which may reset
                // selectedPosition and the amount; only after that is the new selection applied,
                // so the tap wins.
                etRechargePrice.clearFocus();
                if (!TextUtils.isEmpty(etRechargePrice.getText().toString().trim())) {
                    etRechargePrice.setText("");
                }
                // Example: with selectedPosition 2, tapping position 2 gives -1 and an amount of
                // 0. Tapping position 4 instead gives an amount of 4000.
                if (selectedPosition == position) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                lastClickedPosition = position;

                priceAdapter.selectedIndex = selectedPosition;
                priceAdapter.notifyDataSetChanged();

                if (selectedPosition != -1) {
                    rechargeAmount = Double.parseDouble(priceOptions[position]);
                } else {
                    rechargeAmount = 0;
                }
                cardSumPrice.setText(resetState());
                updateRechargeButton(totalPrice > 0);
            }
        });
    }

    /**
     * Enabled state, clickability and background are always switched together, so the button both
     * ignores taps and looks inactive whenever there is no positive total.
     */
    public final void updateRechargeButton(boolean isReady) {
        if (isReady) {
            btnGoRecharge.setEnabled(true);
            btnGoRecharge.setClickable(true);
            btnGoRecharge.setBackgroundResource(R.drawable.btn_frame_blue);
        } else {
            btnGoRecharge.setEnabled(false);
            btnGoRecharge.setClickable(false);
            btnGoRecharge.setBackgroundResource(R.drawable.btn_frame_blue4);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Recomputes totalPrice and returns the label text "count * amount=¥total", with both amounts
     * passed through StringUtils.formatMoney. Example: 3 cards at 2000 gives totalPrice 6000. With
     * no cards it returns an empty string and leaves totalPrice at the value it already held.
     */
    public final String resetState() {
        String moneyStr = "";
        if (selectedCards.size() > 0) {
            totalPrice = rechargeAmount * selectedCards.size();
            moneyStr = selectedCards.size() + " * " + StringUtils.formatMoney(rechargeAmount) + "=¥" + StringUtils.formatMoney(totalPrice);
        }
        return moneyStr;
    }

    /**
     * Handles two actions: opening the card picker, and starting a recharge through validation,
     * confirmation and the chosen pay type.
     */
    @OnClick({R.id.rl_select_card, R.id.btn_go_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_card:
                // Opens the picker with the current list. The picker's result comes back through
                // onActivityResult.
                ZhEtcCardRechargeActivity.start(getActivity(), selectedCards);
                break;
            case R.id.btn_go_recharge:
                // Two checks come before the dialog: at least one card must be selected, and the
                // per-card amount must be above 9 and below 10001. For whole amounts that means 10
                // through 10000; 9.5, for example, is refused.
                if (selectedCards.size() > 0) {
                    if (rechargeAmount > 9 && rechargeAmount < 10001) {

                        // Card codes are joined with commas for the confirmation text, and the
                        // trailing comma is trimmed. The empty check keeps substring from running
                        // on an empty string.
                        String cardStr = "";
                        for (EtcCard card : selectedCards) {
                            cardStr += card.getCARD_CODE() + ",";
                        }
                        if (!TextUtils.isEmpty(cardStr)) {
                            cardStr = cardStr.substring(0, cardStr.length() - 1);
                        }
                        StringBuilder message = new StringBuilder();
                        message.append("请确认此次充值的卡号:")
                                .append(cardStr)
                                .append("共计" + selectedCards.size() + "张卡")
                                .append("，" + "累计金额为" + StringUtils.formatMoney(totalPrice) + "元");
                        // The dialog is set up through its public fields. The listener receives
                        // isConfirm, and only a confirmation leads to payment.
                        ConfirmDialog dialog = new ConfirmDialog(getActivity());
                        dialog.cancelText = "取消";
                        dialog.confirmText = "我知道了";
                        dialog.confirmText = "充值确认";
                        dialog.message = message.toString();
                        dialog.listener = new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog, boolean isConfirm) {
                                        if (isConfirm) {
                                            // Card IDs are joined when the user confirms, not when
                                            // the dialog is built, so they reflect the list at
                                            // that moment. The WeChat and bank-card branches use
                                            // this joined string.
                                            String cardID = "";
                                            for (EtcCard card : selectedCards) {
                                                cardID += card.getCARD_ID() + ",";
                                            }
                                            if (!TextUtils.isEmpty(cardID)) {
                                                cardID = cardID.substring(0, cardID.length() - 1);
                                            }

                                            // The checked radio button chooses the payment path.
                                            // All paths use the amount and card list captured at
                                            // confirmation.
                                            switch (mRgPayType.getCheckedRadioButtonId()) {
                                                case R.id.radio_shop1://商户余额支付
                                                    // The merchant-balance path first queries the
                                                    // operator group's account, with the operator group
                                                    // id in slot 1 of the request. The password popup
                                                    // appears only after that query answers.
                                                    DataTableRequest dataTableRequest = new DataTableRequest();
                                                    dataTableRequest.addData(1, UserSession.getOperatorGroupId());
                                                    RequestBuilder<DataTableRequest> builder = new RequestBuilder<>(getActivity()
                                                            , 44, AppConfig.STATUS_0, 0, -1, dataTableRequest);
                                                    String params = builder.encodeRequest(builder.envelope);
                                                    // The encoded envelope is sent as the single "par"
                                                    // form field.
                                                    OkGo.<ApiResponse<ModelData>>post("https://app.cardpay.example/app/doOperate")
                                                            .params("par", params)
                                                            .execute(new LoadingCallback<ApiResponse<ModelData>>(getActivity(), false) {
                                                                @Override
                                                                public void onLocalError(String error) {
                                                                    ToastUtils.showToast(getActivity(), error);
                                                                }

                                                                @Override
                                                                public void onDataSuccess(Response<ApiResponse<ModelData>> response, String error) {
                                                                    // When this callback fires, the flow only shows a
                                                                    // toast saying the merchant account has no recharge
                                                                    // records; the popup is not opened.
                                                                    ToastUtil.showToast(getActivity(), "您的商户账户没有充值记录");
                                                                }

                                                                @Override
                                                                public void onCodeError(Response<ApiResponse<ModelData>> response, String msg) {
                                                                    // The rows that drive the popup arrive through this
                                                                    // onCodeError callback. A null row list ends the
                                                                    // flow with no message.
                                                                    rowList = response.body().getData().getRowList();
                                                                    if (rowList == null) {
                                                                        return;
                                                                    }
                                                                    // The popup is anchored to the host activity's view
                                                                    // with id activity_recharge, so the hosting
                                                                    // activity's layout must contain that view.
                                                                    final PasswordPopupWindow passwordPopupWindow = new PasswordPopupWindow(getActivity());//初始化窗口
                                                                    passwordPopupWindow.showAtLocation(
                                                                            (View) getActivity().findViewById(R.id.activity_recharge),
                                                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示窗口
                                                                    // Only the first row is used. Its ETC_BALANCE
                                                                    // becomes etcBalance for the later comparison; if
                                                                    // that row is null, etcBalance keeps its previous
                                                                    // value.
                                                                    LinkedTreeMap<String, String> m = rowList.get(0);
                                                                    if (m != null) {
                                                                        etcBalance = m.get("ETC_BALANCE");
                                                                        passwordPopupWindow.balanceMoney.setText("可用金额: ¥" + etcBalance);
                                                                    }

                                                                    // The pay-amount label reuses resetState, which also
                                                                    // recomputes totalPrice from the current amount and
                                                                    // cards.
                                                                    passwordPopupWindow.payMoney.setText("充值金额: " + resetState());

                                                                    // Runs once all password digits are entered. A match
                                                                    // either refuses the payment for lack of balance or
                                                                    // submits the recharge.
                                                                    passwordPopupWindow.passwordView.setOnFinishInput(new OnPasswordCompleteListener() {
                                                                        @Override
                                                                        public void onComplete(String password) {
                                                                            // The typed password is compared with ACCOUNT_PASSWD
                                                                            // from the same first row held in rowList.
                                                                            if (password.equals(rowList.get(0).get("ACCOUNT_PASSWD"))) {
                                                                                // A total above the parsed balance stops here with a
                                                                                // toast, while an equal total is allowed. Example:
                                                                                // with balance "5000", a total of 6000 is refused
                                                                                // and a total of 5000 goes ahead.
                                                                                if (totalPrice > Double.parseDouble(etcBalance)) {
                                                                                    ToastUtil.showToast(getActivity(), "余额不足");
                                                                                } else {
                                                                                    // Builds one amount entry per card, in the same
                                                                                    // order as the ID list below. Because rechargeAmount
                                                                                    // is a double, two cards at 500 give "500.0,500.0".
                                                                                    String amonut = "";
                                                                                    for (Object card : selectedCards) {
                                                                                        amonut += rechargeAmount + ",";
                                                                                    }
                                                                                    if (!TextUtils.isEmpty(amonut)) {
                                                                                        amonut = amonut.substring(0, amonut.length() - 1);
                                                                                    }
                                                                                    String cardID = "";
                                                                                    for (EtcCard card : selectedCards) {
                                                                                        cardID += card.getCARD_ID() + ",";
                                                                                    }
                                                                                    if (!TextUtils.isEmpty(cardID)) {
                                                                                        cardID = cardID.substring(0, cardID.length() - 1);
                                                                                    }

                                                                                    // TradeInfo carries the operator identity from
                                                                                    // UserSession together with the pars map.
                                                                                    // Integer.parseInt throws if the session ids are not
                                                                                    // numeric.
                                                                                    Gson mGson = new Gson();
                                                                                    TradeInfo info = new TradeInfo();
                                                                                    info.setOperator(UserSession.getOperator());
                                                                                    info.setOperatorGroupID(Integer.parseInt(UserSession.getOperatorGroupId()));
                                                                                    info.setOperatorID(Integer.parseInt(UserSession.getOperatorId()));
                                                                                    info.setPayType(2);
                                                                                    info.setTerminal(11);
                                                                                    HashMap<String, String> pars = new HashMap<>();
                                                                                    pars.put("amount", amonut);
                                                                                    pars.put("cardID", cardID);
                                                                                    pars.put("pwd", password);
                                                                                    info.setPars(pars);
                                                                                    String paramStr = mGson.toJson(info);

                                                                                    // The serialized TradeInfo is encrypted with
                                                                                    // ParamEncryptor and posted as the "param" field.
                                                                                    OkGo.<ApiResponse>post("https://pay.cardpay.example/pay/doZhEtcRecharge")
                                                                                            .params("param", ParamEncryptor.encrypt(paramStr))
                                                                                            .execute(new LoadingCallback<ApiResponse>(getActivity()) {
                                                                                                @Override
                                                                                                public void onLocalError(String error) {
                                                                                                    // A local failure opens the error screen with the
                                                                                                    // error text.
                                                                                                    EtcRechargeErrorActivity.start(getActivity(), error, true);
                                                                                                }

                                                                                                @Override
                                                                                                public void onDataSuccess(Response<ApiResponse> response, String error) {
                                                                                                    super.onDataSuccess(response, error);
                                                                                                    showToast(error);
                                                                                                }

                                                                                                @Override
                                                                                                public void onErrorMessage(String message) {
                                                                                                    // A server error message is shown as a toast and
                                                                                                    // also opens the error screen.
                                                                                                    super.onErrorMessage(message);
                                                                                                    showToast(message);
                                                                                                    EtcRechargeErrorActivity.start(getActivity(), message, true);
                                                                                                }

                                                                                                @Override
                                                                                                public void onCodeError(Response<ApiResponse> response, String msg) {
                                                                                                    // A non-null data string is treated as a completed
                                                                                                    // trade. It is bundled with the response time, the
                                                                                                    // per-card and total amounts, and the cards as JSON,
                                                                                                    // then passed to the success screen. A null data
                                                                                                    // string only shows msg.
                                                                                                    String data = (String) response.body().getData();
                                                                                                    if (data != null) {
                                                                                                        HashMap<String, Object> resultMap = new HashMap<>();
                                                                                                        resultMap.put("data", data);
                                                                                                        resultMap.put("time", response.body().time);
                                                                                                        resultMap.put("singlemoney", rechargeAmount);
                                                                                                        resultMap.put("summoney", totalPrice);
                                                                                                        String result = new Gson().toJson(resultMap);
                                                                                                        String cardsMap = new Gson().toJson(selectedCards);
                                                                                                        EtcRechargeSuccessActivity.start(getActivity(), result, cardsMap, true);
                                                                                                    } else {
                                                                                                        showToast(msg);
                                                                                                    }
                                                                                                }
                                                                                            });
                                                                                }
                                                                                // The popup closes after any correct password,
                                                                                // whether the balance check failed or the request
                                                                                // was sent. The request's callbacks therefore run
                                                                                // after the popup is gone.
                                                                                passwordPopupWindow.dismiss();

                                                                            } else {
                                                                                ToastUtils.showToast(getActivity(), "密码错误");
                                                                                // A wrong password keeps the popup open and clears
                                                                                // the digits for another try.
                                                                                passwordPopupWindow.clearPassword();
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                    break;// 商户余额支付
                                                case R.id.radio_zhifubao2:

                                                    break;  // 支付宝支付
                                                case R.id.radio_weixin2:

                                                    // Payment goes ahead only when the installed WeChat
                                                    // reports a supported API level of at least this
                                                    // value; otherwise a toast explains why.
                                                    if (wxApi.getWXAppSupportAPI() < 0x22000001) {
                                                        showToast("您的手机未安装微信，或微信版本不支持APP支付");
                                                    } else {
                                                        // "amount" carries the per-card amount, while
                                                        // "payCard" carries the comma-joined card IDs, so
                                                        // the server receives the card list together with a
                                                        // single amount.
                                                        HashMap<String, Object> param = new HashMap<>();
                                                        param.put("amount", rechargeAmount);
                                                        param.put("consumeType", "3");
                                                        param.put("operator", UserSession.getOperator());
                                                        param.put("operatorID", UserSession.getUserId());
                                                        param.put("payCard", cardID);
                                                        param.put("terminal", 11);
                                                        HashMap<String, Object> pars = new HashMap<>();
                                                        pars.put("clientIP", "192.168.1.0");
                                                        pars.put("Trade_type", "JSAPI");
                                                        param.put("pars", pars);

                                                        String json = new Gson().toJson(param);
                                                        // The encrypted JSON is sent as a query parameter on
                                                        // a GET request.
                                                        OkGo.<ApiResponse2<HashMap<String, String>>>get("https://pay.cardpay.example/EtcRechargeDriver/doRecharge")
                                                                .params("param", ParamEncryptor.encrypt(json))
                                                                .execute(new StatusDialogCallback<ApiResponse2<HashMap<String, String>>>(getActivity(), false) {
                                                                    @Override
                                                                    public void onCodeError(int statusCode, String msg) {
                                                                        super.onCodeError(statusCode, msg);
                                                                        showToast(msg);
                                                                    }

                                                                    @Override
                                                                    public void onErrorMessage(String error) {
                                                                        showToast(error);
                                                                    }

                                                                    @Override
                                                                    public void onDataSuccess(Response<ApiResponse2<HashMap<String, String>>> response, String msg) {
                                                                        // Copies the server's fields into a PayReq. The
                                                                        // package value is read from the key "package1", and
                                                                        // a missing key leaves that field null.
                                                                        HashMap<String, String> wxPayData = response.body().getData();
                                                                        PayReq req = new PayReq();
                                                                        req.appId = wxPayData.get("appid");
                                                                        req.partnerId = wxPayData.get("partnerid");
                                                                        req.prepayId = wxPayData.get("prepayid");
                                                                        req.packageValue = wxPayData.get("package1");
                                                                        req.nonceStr = wxPayData.get("noncestr");
                                                                        req.timeStamp = wxPayData.get("timestamp");
                                                                        req.sign = wxPayData.get("sign");
                                                                        wxApi.sendReq(req);
                                                                    }
                                                                });
                                                        // This toast appears as soon as the request is
                                                        // queued, before any response arrives, because
                                                        // execute is asynchronous.
                                                        showToast("微信支付");
                                                    }
                                                    break;
                                                case R.id.radio_yinlian3:
                                                    // Bank-card payment is handed off with the per-card
                                                    // amount, the total, the joined card IDs and the
                                                    // cards as JSON.
                                                    BankCardListActivity.launchForRecharge(getActivity(), rechargeAmount, totalPrice, cardID, new Gson().toJson(selectedCards));
                                                    break; //银行卡支付
                                            }
                                        }
                                    }
                                };
                        dialog.show();
                    } else {
                        ToastUtils.showToast(getActivity(), "请选择或者输入充值金额\n单张卡单次最多充值10000元,最少10元");
                    }
                } else {
                    ToastUtils.showToast(getActivity(), "请扫描或选择充值卡片");
                }
                break;
        }
    }


    /**
     * Merges the card picker's result into selectedCards instead of replacing the list, because
     * the adapter holds this list instance.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code together with RESULT_OK is handled.
        if (10011 == requestCode && resultCode == Activity.RESULT_OK) {
            List<EtcCard> cards = (List<EtcCard>) data.getSerializableExtra("cardList");

            if (cards != null && cards.size() > 0) {
                // Merge rule: a returned card whose CARD_ID matches a selected one marks it
                // present and removes it if it came back unchecked, and a returned card that is
                // not present is appended. Example: with A and B selected, and A returned
                // unchecked along with C, the list becomes B and C.
                if (selectedCards.size() > 0) {
                    for (EtcCard card : cards) {
                        boolean isIn = false;
                        for (Iterator<EtcCard> iterator = selectedCards.iterator(); iterator.hasNext(); ) {
                            EtcCard selectedCard = iterator.next();
                            if (card.getCARD_ID() == selectedCard.getCARD_ID()) {
                                isIn = true;
                                if (!card.isCheck()) {
                                    iterator.remove();
                                }
                            }
                        }
                        if (!isIn) {
                            selectedCards.add(card);
                        }
                    }
                } else {
                    // When nothing is selected yet, the whole returned list is added, checked or
                    // not.
                    selectedCards.addAll(cards);
                }
            }
            // The refresh runs even for an empty result, so the label and button match the current
            // list.
            refreshSelectedCards();
        }
    }

    /**
     * Resets the whole form when the event has this status; any other NumberParam is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(NumberParam event) {
        if (event.status == 10003) {
            if (priceAdapter.selectedIndex == lastClickedPosition) {
                selectedPosition = -1;
            }

            priceAdapter.selectedIndex = selectedPosition;
            priceAdapter.notifyDataSetChanged();

            // Clearing the text fires the watcher, which sets the amount to 0 and disables the
            // button before the cards are cleared.
            etRechargePrice.setText("");

            selectedCards.clear();
            refreshSelectedCards();
        }
    }

    /**
     * The one place that redraws after selectedCards changes. resetState runs before the button
     * update so the button reads the freshly recomputed totalPrice, and the count label shows the
     * list size.
     */
    final void refreshSelectedCards() {
        cardAdapter.notifyDataSetChanged();
        cardSumPrice.setText(resetState());
        updateRechargeButton(totalPrice > 0);

        selectMove.setText("已选择" + selectedCards.size() + "卡片");
    }

    /**
     * Looks up the given card code and adds the matching card to the list. The query matches
     * ETC_CARD_CODE to the code and CARD_CLASS to 105.
     */
    @Override
    public final void onResult(boolean isSuccess, String code) {
        try {
            QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(481, true);
            // A failure while building the conditions is printed, and the query is still sent with
            // whatever conditions were applied.
            try {
                queryBuilder.where("ETC_CARD_CODE")
                        .equal(code)
                        .and("CARD_CLASS")
                        .equal(105);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The call is asynchronous, so the outer catch covers only failures while building and
            // sending the query, not anything that happens inside the callbacks.
            OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.cardpay.example/app/query")
                    .params("q", queryBuilder.getQuery())
                    .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                        @Override
                        public void onCodeError(int statusCode, String msg) {
                            super.onCodeError(statusCode, msg);
                            showToast(msg);
                        }

                        @Override
                        public void onErrorMessage(String errorMsg) {
                            super.onErrorMessage(errorMsg);
                        }

                        @Override
                        public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                            super.onEmptyData(response, msg);
                            // An empty result means no card matched the code.
                            showToast("未搜索到卡片");
                        }

                        @Override
                        public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                            List<TypedMap<String, Object>> dataList = response.body().getData();
                            if (dataList != null && dataList.size() > 0) {
                                // Duplicates are detected by comparing card codes with the first
                                // returned row. Any match blocks the add and shows a toast.
                                int isInCards = 0;
                                for (EtcCard card : selectedCards) {
                                    if (card.getCARD_CODE().equals(dataList.get(0).getAllString("ETC_CARD_CODE"))) {
                                        isInCards += 1;
                                    }
                                }
                                if (isInCards > 0) {
                                    ToastUtils.showToast(getActivity(), "卡片已存在");
                                } else {
                                    // The new card is built only from the first row. It is marked
                                    // checked and flagged ZhEtc, and its class name label is fixed
                                    // rather than taken from the row.
                                    EtcCard card = new EtcCard();
                                    card.setCARD_ID(dataList.get(0).getInteger("CARD_ID"));
                                    card.setCARD_CODE(dataList.get(0).getAllString("ETC_CARD_CODE"));
                                    card.setCARD_CLASS(dataList.get(0).getInteger("CARD_CLASS"));
                                    card.setCARD_STATUS(dataList.get(0).getInteger("CARD_STATUS"));
                                    card.setCARD_CLASS_NAME("中行ETC");
                                    card.setZhEtc(true);
                                    card.setCARD_BALANCE_AMOUNT(dataList.get(0).getAllString("CARD_BALANCE_AMOUNT"));
                                    card.setETC_BALANCE_AMT(dataList.get(0).getDouble("ETC_BALANCE_AMT"));
                                    card.setCARD_BIND_CAR(dataList.get(0).getAllString("CARD_BIND_CAR"));
                                    card.setGROUP_NAME(dataList.get(0).getAllString("CARD_GROUP_NAME"));
                                    card.setGROUP_ID(dataList.get(0).getInteger("CARD_GROUP_ID"));
                                    card.setCheck(true);
                                    selectedCards.add(card);

                                    // The redraw runs before the success toast, so the count label
                                    // and total already include the new card when the toast
                                    // appears.
                                    refreshSelectedCards();
                                    ToastUtils.showToast(getActivity(), "添加成功");
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception raised while building or sending the query ends up here as a card-read
            // error toast.
            ToastUtils.showToast(getActivity(), "读卡异常");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the subscription made in initData, so no events are delivered after the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
