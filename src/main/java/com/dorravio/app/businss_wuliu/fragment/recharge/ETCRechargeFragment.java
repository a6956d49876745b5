/*
 * Drives an ETC card recharge screen. The user picks one of the listed cards and an amount, the
 * server is queried with that card's number, and a card read then syncs TAC records, loads an
 * outstanding order amount onto the card and reports the new balance. Card steps run either
 * through nfcReader (isNfcMode false) or through AppConfig.deviceInfo, whose results arrive as
 * CommandParams events (isNfcMode true). Server steps go through presenter, and its results come
 * back through the EtcCardContract.View2 methods. The chain shares orderNo, lastTac, transTime,
 * the session key and token, and pendingDeposit, which splits the same callbacks into a
 * pre-deposit half and a post-deposit half.
 */
package com.dorravio.app.businss_wuliu.fragment.recharge;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.finance.settlement.ChooseCard;
import com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter.EtcCardContract;
import com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter.EtcCardPresenter;
import com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter.CardQueryCallback;
import com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter.RechargeCallback;
import com.dorravio.app.businss_wuliu.adapter.SettlementCardAdapter;
import com.dorravio.app.businss_wuliu.adapter.recharge.PriceArrayAdapter;
import com.dorravio.app.businss_wuliu.web.UnionpayRechargeWebActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.param.BoolParam;
import com.dorravio.app.common.d.config.param.CommandParams;
import com.dorravio.app.common.d.entity.TradeInfo;
import com.dorravio.app.common.d.model.DataTableRequest;
import com.dorravio.app.common.d.net.RequestBuilder;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.MyScrollListView;
import com.google.gson.internal.LinkedTreeMap;
import com.test.demo.bluetooth.callback.CardEventListener;
import com.test.demo.bluetooth.callback.DeviceController;
import com.test.demo.bluetooth.dialog.LoadingDialog;
import com.test.demo.bluetooth.untils.BleCardReader;
import com.test.demo.bluetooth.untils.ToastUtil;

import app.dialog.com.camera.view.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡片基本信息，余额，订单，TAC，卡片充值
 */
public class ETCRechargeFragment extends BaseFragment implements FinanceRechargeActivity2.ResultListener,
        EtcCardContract.View2, PriceArrayAdapter.PriceSelectListener, CardEventListener, DeviceController {

    /**
     * Changed only through setRechargeEnabled, whose callers pass amount > 0 or false, so the
     * button's state follows whether a positive amount is chosen.
     */
    @BindView(R.id.btn_go_recharge)
    Button btnGoRecharge;
    @BindView(R.id.rv_card_list)
    MyScrollListView rvCardList;
    @BindView(R.id.rv_choose_price)
    RecyclerView rvChoosePrice;
    @BindView(R.id.et_recharge_price)
    EditText etRechargePrice;
    /**
     * Runs every card step while isNfcMode is false; in NFC mode the same steps go through
     * AppConfig.deviceInfo instead.
     */
    BleCardReader nfcReader;
    EtcCardPresenter presenter;
    PriceArrayAdapter priceAdapter;
    SettlementCardAdapter cardAdapter;
    public MessageDialog alertDialog;
    LoadingDialog loadingDialog;

    /**
     * Current recharge amount from either a preset or the typed text, where 0 means nothing is
     * chosen. It must lie between 1 and 5000 inclusive before payment starts.
     */
    double amount;
    /**
     * Presets shown three per row. onPriceSelected parses the entry at the tapped position, so
     * position 2 gives 2500.0.
     */
    String[] priceOptions = {"1000", "2000", "2500", "3000", "4000", "5000",};
    ArrayList<ChooseCard> cardList = new ArrayList<>();

    int selectedIndex;          // 最近一次点击的价格下标
    int selectedPriceIndex = -1;  // 价格选择器中数据的下标，用于计算是否取消选中

    String cardId;              // 选中卡片的Id，若无则传空
    String cardNum;             // 选中的卡片号，若无则传空
    /**
     * Records read on the reader path. Its first entry goes to readTac and the whole list goes to
     * submitRecharge.
     */
    List<String> tacList = new ArrayList<>();

    /**
     * Set by onReadType and forced to true by every CommandParams event. It chooses which device
     * runs each step, and whether cardSn or cardNum identifies the card to the presenter.
     */
    boolean isNfcMode = false;
    /**
     * Records for the NFC path, filled either by the TAC event or by onRecordsRead.
     */
    List<String> nfcTacList = new ArrayList<>();
    /**
     * orderNo comes from onSyncDone, posData and transTime are stamped in onInitSuccess, and
     * lastTac comes from the TAC read. All of them are sent later in reportRecharge or
     * reportCardBalance.
     */
    String cardSn, posData, orderNo, transTime, lastTac;
    /**
     * Both are returned by onRechargeResult and written to the card. sessionKey is sent again with
     * the final balance report.
     */
    String sessionKey, sessionToken;
    /**
     * balance is read before PIN verification and queriedBalance after the deposit; onCardInfo
     * prefers queriedBalance when it is non-empty.
     */
    String balance, carCode, queriedBalance;
    /**
     * Both hold ORDER_AMOUNT from the first order row: unsettledAmount on the reader path,
     * orderAmount on the NFC path.
     */
    String unsettledAmount, orderAmount;
    /**
     * False until onLoopSuccess. It is reset in onCardInfoRead once the post-deposit balance is
     * reported, so the next read starts a fresh cycle.
     */
    boolean pendingDeposit;

    @Override
    protected int getLayoutId() {
        return R.layout.finance_etc_recharge_frament;
    }

    /**
     * Sets up the screen after the layout is bound. It registers as the activity's static result
     * listener and on the event bus (the bus is unregistered in onDestroy), then loads cards and
     * configures the price grid, the card list and the amount field.
     */
    @Override
    protected void initData() {
        // cardSn starts empty rather than null, and the button starts disabled until an amount is
        // chosen.
        cardSn = "";
        setRechargeEnabled(false);
        FinanceRechargeActivity2.resultListener = this;
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        presenter = new EtcCardPresenter(getActivity(), this);
        loadingDialog = new LoadingDialog(getActivity());

        // With arguments, only the card named by CARD_CODE is loaded, and an arguments bundle
        // without a CARD_CODE loads nothing. Without arguments, the ETC cards of the operator's
        // group are queried.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String cardCode = bundle.getString("CARD_CODE");
            if (!TextUtils.isEmpty(cardCode)) {
                presenter.loadCardInfo(cardCode);
            }
        } else {
            // 查询本单位的 ETC 卡列表
            DataTableRequest request = new DataTableRequest();
            request.addData("GROUP_ID31", AppConfig.settings.getGroupId());
            request.addData("CARD_CLASS", "2");
            // The request envelope for operation 52 is encoded into the single par form field of
            // the POST.
            RequestBuilder builder = new RequestBuilder<>(presenter.activity, 52, AppConfig.STATUS_0, 0, -1, request);
            String par = builder.encodeRequest(builder.envelope);
            ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("https://app.recharge.example/app/doOperate")
                    .params("par", par)).execute(new CardQueryCallback(presenter, presenter.activity));
        }
        // The same fragment is passed as both the card listener and the device controller, so the
        // reader's results and its progress updates both land here.
        nfcReader = new BleCardReader(getActivity(), this, this);

        amount = 0;
        priceAdapter = new PriceArrayAdapter(priceOptions);
        priceAdapter.setOnItemClickListener(this);
        // Three columns lay the six presets out as two rows.
        GridLayoutManager priceLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvChoosePrice.setNestedScrollingEnabled(false);
        rvChoosePrice.setHasFixedSize(true);
        rvChoosePrice.setLayoutManager(priceLayoutManager);
        rvChoosePrice.setAdapter(priceAdapter);

        rvCardList.setListViewHeight(600);
        cardAdapter = new SettlementCardAdapter(cardList, getActivity());
        rvCardList.setAdapter(cardAdapter);

        // Tapping a card marks only that row as chosen and makes its CARD_CODE and CARD_ID the
        // target of the next recharge. The list then redraws to show the mark.
        rvCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < cardList.size(); i++) {
                    if (i == position) {
                        cardList.get(i).chosen = true;
                        cardNum = cardList.get(i).hashMap.get("CARD_CODE");
                        cardId = cardList.get(position).hashMap.get("CARD_ID");
                    } else {
                        cardList.get(i).chosen = false;
                    }
                }
                cardAdapter.notifyDataSetChanged();
            }
        });

        // The 5000.0 passed to the filter matches the upper bound that onLoadingChanged checks.
        InputFilter[] filters = {new DecimalFilter(5000.0, 0)};
        etRechargePrice.setFilters(filters);
        etRechargePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing drops the preset highlight if it still marks the last tapped price. For
                // example, tap 2500 (index 2) and then type 300: the adapter's 2 equals
                // selectedIndex 2, so the highlight clears, amount becomes 300.0 and the button is
                // enabled. Deleting all the text sets amount to 0 and disables the button.
                if (priceAdapter.selectedIndex == selectedIndex) {
                    selectedPriceIndex = -1;
                }
                priceAdapter.selectedIndex = selectedPriceIndex;
                priceAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(s.toString().trim())){
                    amount = Double.parseDouble(s.toString().trim());
                    setRechargeEnabled(amount > 0);
                } else {
                    amount = 0;
                    setRechargeEnabled(false);
                }
            }
        });

        etRechargePrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus applies the same rule as the watcher. Focusing right after tapping a
                // preset clears the highlight and recomputes amount from the field; the field was
                // emptied by the tap, so amount becomes 0.
                if (hasFocus) {
                    if (priceAdapter.selectedIndex == selectedIndex) {
                        selectedPriceIndex = -1;
                    }
                    priceAdapter.selectedIndex = selectedPriceIndex;
                    priceAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(etRechargePrice.getText().toString().trim())) {
                        amount = Double.parseDouble(etRechargePrice.getText().toString().trim());
                        setRechargeEnabled(amount > 0);
                    } else {
                        amount = 0;
                        setRechargeEnabled(amount > 0);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * 读卡触发事件，flag 为 true 时开始寻卡
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BoolParam event) {
        // In NFC mode this only shows the device prompt, and the read continues through
        // CommandParams events; otherwise the reader starts searching at once.
        if (event.flag) {
            if (isNfcMode) {
                if (AppConfig.deviceInfo != null) {
                    AppConfig.deviceInfo.showDialog(getActivity(), getResources().getString(R.string.read_alter2));
                }
            } else {
                nfcReader.searchCard(0);
            }
        } else {
            if ("https://etc.recharge.example/".equals("http://www.sandbox.example/card.etc")) {
                if (isNfcMode) {
                    if (AppConfig.deviceInfo != null) {
                        AppConfig.deviceInfo.showDialog(getActivity(), getResources().getString(R.string.read_alter2));
                    }
                } else {
                    nfcReader.searchCard(0);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CommandParams event) {
        // Receiving any device event switches to NFC mode first, so the callbacks called below
        // take their NFC branches. Keys not listed here are ignored.
        isNfcMode = true;
        if (event.key.equals("CheckOrder")) {
            onRecordsRead(event.items);
        } else if (event.key.equals("TAC")) {
            // The TAC event carries the card serial and last TAC. Both are stored before
            // onTacRead so that submitRecharge sees them.
            nfcTacList = event.items;
            cardSn = event.secret;
            lastTac = event.remark;
            onTacRead(lastTac);
        } else if (event.key.equals("POS")) {
            // The POS event's nonce is handed over as the POS data for reportRecharge.
            onInitSuccess(event.nonce);
        } else if (event.key.equals("DEPOSIT")) {
            onLoopSuccess();
        } else if (event.key.equals("CARDINFO")) {
            // The serial and car code are stored before the balance callback runs, so its
            // presenter calls can use cardSn.
            cardSn = event.secret;
            carCode = event.extra;
            onCardInfoRead(event.signature);
        } else if (event.key.equals("VERIFY")) {
            onVerifySuccess();
        }
    }

    /**
     * 设置立即充值按钮的状态，选中后可点击，并且设置按钮背景
     */
    public void setRechargeEnabled(boolean isEnabled) {
        if (isEnabled) {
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
    public void onPriceSelected(int position) {
        // Tapping the selected price again deselects it. For example, tapping index 1 gives amount
        // 2000. Tapping index 1 again gives -1, amount 0 and a disabled button.
        // A preset overrides typed text. The field is cleared only when it holds something, so an
        // empty field does not fire the watcher; cleared first, as the watcher drops the preset.
        if (!TextUtils.isEmpty(etRechargePrice.getText().toString().trim())) {
            etRechargePrice.setText("");
        }
        if (selectedPriceIndex == position) {
            selectedPriceIndex = -1;
        } else {
            selectedPriceIndex = position;
        }
        selectedIndex = position;
        priceAdapter.selectedIndex = selectedPriceIndex;
        priceAdapter.notifyDataSetChanged();
        if (selectedPriceIndex != -1) {
            amount = Double.parseDouble(priceOptions[position]);
        } else {
            amount = 0;
        }
        setRechargeEnabled(amount > 0);
    }

    @OnClick({R.id.btn_go_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go_recharge:
                // Without a chosen card, only a toast appears. With one, operation 86 sends the
                // card number with ORDER_STATUS 1, and RechargeCallback handles the reply.
                if (!TextUtils.isEmpty(cardNum)) {
                    // 查询该卡的订单状态
                    DataTableRequest request = new DataTableRequest();
                    request.addData("ORDER_STATUS", "1", null);
                    request.addData("CARD_NUM", cardNum, null);
                    RequestBuilder builder = new RequestBuilder<>(presenter.activity, 86, AppConfig.STATUS_0, 0, 1, request);
                    String par = builder.encodeRequest(builder.envelope);
                    ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("https://app.recharge.example/app/doOperate")
                            .params("par", par)).execute(new RechargeCallback(presenter, presenter.activity));
                } else {
                    ToastUtils.showToast(getActivity(), "请选择要充值的ETC卡片！");
                }
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // true starts a card read in the current mode; false validates the amount and opens the
        // payment page.
        if (isLoading){
            if (isNfcMode){
                if (AppConfig.deviceInfo != null) {
                    AppConfig.deviceInfo.showDialog(getActivity(), getResources().getString(R.string.read_alter2));
                }
            } else {
                nfcReader.searchCard(0);
                isNfcMode = false;
            }
        } else {
            // Accepts 1 to 5000 inclusive. An amount of 0 (nothing chosen) or 5000.5 shows the
            // limit toast and returns without building a trade.
            if (amount < 1 || amount > 5000) {
                ToastUtils.showToast(getActivity(), "请选择或者输入充值金额\n单张卡单次最多充值5000元,最少1元");
                return;
            }
            TradeInfo tradeInfo = new TradeInfo();
            tradeInfo.setDealType(4);
            tradeInfo.setDealClass(1);
            tradeInfo.setPayType(4);
            tradeInfo.setIncomeCard(cardNum);
            // The operator and group IDs are parsed from their string forms, so a value that is
            // not an integer throws NumberFormatException here.
            tradeInfo.setOperatorID(Integer.parseInt(String.valueOf(AppConfig.settings.getOperatorId())));
            tradeInfo.setAmount(amount);
            // Falls back to the operator name when the operator string is empty.
            if (!TextUtils.isEmpty(AppConfig.settings.getOperator())) {
                tradeInfo.setOperator(AppConfig.settings.getOperator());
            } else {
                tradeInfo.setOperator(AppConfig.settings.getOperatorName());
            }
            tradeInfo.setOperatorGroupID(Integer.parseInt(String.valueOf(AppConfig.settings.getGroupId())));
            tradeInfo.setTerminal(11);
            HashMap<String,String> hashMap = new HashMap<>();
            // lastTac from the most recent card read travels with the payment; it stays null if no
            // TAC has been read yet.
            hashMap.put("lastTac",lastTac);

            hashMap.put("host", "http://www.recharge.example/");

            tradeInfo.setPars(hashMap);
            UnionpayRechargeWebActivity.startPay(getActivity(), tradeInfo);
        }

    }

    /**
     * Reader-path card steps: each success callback here issues the next command (found, reset,
     * select directory, read card, card info, verify PIN, records, TAC, submit). Failure callbacks
     * other than onCardNotFound all call resetState.
     */
    @Override
    public void onCardFound() {
        nfcReader.resetCard();
    }

    @Override
    public void onCardNotFound() {
        // Action 1 makes the retry button search for the card again.
        showActionDialog("寻卡失败,请将卡片放到指定位置点击重试", 1);
    }

    @Override
    public void onResetSuccess() {
        nfcReader.selectDirectory();
    }

    @Override
    public void onResetFailed() {
        resetState();
    }

    @Override
    public void onCardRead(String cardNum, String carCode) {
        // The parameters shadow the fields, so this. is needed to store the card code and car code
        // before reading the balance.
        this.cardNum = cardNum;
        this.carCode = carCode;
        nfcReader.readCardInfo();
    }

    @Override
    public void onSelectDirFailed() {
        resetState();
    }

    @Override
    public void onCardInfoRead(String balance) {
        // NFC 方式下未充值时先做验证，充值后上报余额
        if (isNfcMode) {
            String oldCardInfo = AppConfig.nfcTag;

            // Before a deposit, the read balance is kept and PIN verification follows. After a
            // deposit, the fresh balance is reported together with the deposit's transTime,
            // lastTac and sessionKey, and the flag is cleared.
            if (!pendingDeposit) {
                this.balance = balance;

                if (oldCardInfo.equals(AppConfig.nfcTag)) {
                    AppConfig.deviceInfo.verifyPin();
                } else {
                    nfcReader.verifyPin();
                }
            } else {
                pendingDeposit = false;
                queriedBalance = balance;
                presenter.reportCardBalance(cardSn, queriedBalance, transTime, lastTac, sessionKey);
            }
        } else {
            if (!pendingDeposit) {
                this.balance = balance;
                nfcReader.verifyPin();
            } else {
                pendingDeposit = false;
                this.queriedBalance = balance;
                // The reader path reports by cardNum, while the NFC branch above reports by
                // cardSn.
                presenter.reportCardBalance(cardNum, queriedBalance, transTime, lastTac, sessionKey);
            }
        }
    }

    @Override
    public void onVerifySuccess() {
        if (isNfcMode){
            AppConfig.deviceInfo.readRecord();
        } else {
            nfcReader.readTransactions();
        }

    }

    @Override
    public void onCardInfoFailed() {
        resetState();
    }

    @Override
    public void onVerifyFailed() {
        resetState();
    }

    @Override
    public void onRecordsRead(List<String> tacList) {
        // 先处理 NFC 方式，再处理蓝牙方式
        if (isNfcMode) {
            // After a deposit, the first record's TAC is read on the way to the balance check.
            // Before one, an empty list skips the TAC step: lastTac is set to eight zeros and a
            // one-entry list is submitted at once. A non-empty list reads the TAC of the first
            // record.
            if (pendingDeposit) {
                nfcTacList.clear();
                nfcTacList.addAll(tacList);

                AppConfig.deviceInfo.processTac(nfcTacList.get(0));
            } else {
                if (tacList.size() == 0) {
                    lastTac = "00000000";
                    nfcTacList.clear();
                    nfcTacList.add("123456");
                    presenter.submitRecharge(nfcTacList, cardSn);
                } else {
                    nfcTacList.clear();
                    nfcTacList.addAll(tacList);
                    AppConfig.deviceInfo.processTac(nfcTacList.get(0));
                }
            }
        } else {
            if (pendingDeposit){
                this.tacList.clear();
                this.tacList.addAll(tacList);
                nfcReader.readTac(this.tacList.get(0));
            } else {
                if (tacList.size() == 0) {
                    lastTac = "00000000";
                    this.tacList.clear();
                    this.tacList.add("123456");
                    presenter.submitRecharge(this.tacList, cardNum);
                } else {
                    this.tacList.clear();
                    this.tacList.addAll(tacList);
                    nfcReader.readTac(this.tacList.get(0));
                }
            }
        }
    }

    @Override
    public void onRecordsFailed() {
        resetState();
    }

    @Override
    public void onTacRead(String pos) {
        // On the reader path pos is the TAC just read and becomes lastTac; in NFC mode lastTac and
        // nfcTacList were already set by the TAC event. After a deposit the card info is read
        // again for the balance; before one, the records are submitted.
        if (isNfcMode){
            if (pendingDeposit) {
                AppConfig.deviceInfo.readCardInfo();
            } else {
                presenter.submitRecharge(nfcTacList, cardSn);
            }
        } else {
            if (pendingDeposit){
                this.lastTac = pos;
                nfcReader.readCardInfo();
            } else {
                this.lastTac = pos;
                presenter.submitRecharge(tacList, cardNum);
            }
        }
    }

    @Override
    public void onTacFailed() {
        resetState();
    }

    @Override
    public void onInitSuccess(String pos) {
        // transTime is stamped once here, so the same value goes to reportRecharge now and to
        // reportCardBalance after the deposit.
        if (isNfcMode) {
            posData = pos;
            transTime = DateUtils.currentDateTime();
            presenter.reportRecharge(cardSn, transTime, lastTac, posData);
        } else {
            posData = pos;
            transTime = DateUtils.currentDateTime();
            presenter.reportRecharge(cardNum, transTime, lastTac, posData);
        }
    }

    @Override
    public void onInitFailed() {
        resetState();
    }

    @Override
    public void onLoopSuccess() {
        // pendingDeposit is set before the records are read again, so the pendingDeposit branches
        // of onRecordsRead, onTacRead and onCardInfoRead lead to the balance report instead of
        // another submit.
        if (isNfcMode) {
            pendingDeposit = true;
            AppConfig.deviceInfo.readRecord();
        } else {
            pendingDeposit = true;
            nfcReader.readTransactions();
        }
    }

    @Override
    public void onLoopFailed() {
        resetState();
    }

    /**
     * Common failure handler. It closes the progress dialog and shows one retry dialog; the
     * isShowing check keeps repeated failures from stacking dialogs. Retry restarts the reader
     * search from the first step.
     */
    private void resetState() {
        // 蓝牙
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (alertDialog == null || !alertDialog.isShowing()) {
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity(), 0);
            builder.title = "提示";
            builder.message = "通信失败\n可能原因:\n"
                    + "1.连接过程中请勿触动电源按钮\n"
                    + "2.请确认设备在1m范围之内,没有其它设备干扰\n"
                    + "3.连接过程中请勿移动卡片\n";
            builder.cancelable = false;
            builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    nfcReader.searchCard(0);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("关闭页面", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * action picks what the positive button does. Action 4 labels it 圈存 and runs initCard with
     * unsettledAmount and orderNo. Actions 1 and 6 search again, 2 resubmits tacList, 3 reloads
     * the order status and 5 resends the balance report. Close always dismisses the dialog and
     * hides progress through stopScan, and the new dialog replaces alertDialog, which resetState
     * checks.
     */
    private void showActionDialog(String message, final int action) {
        MessageDialog.Builder builder = new MessageDialog.Builder(getActivity(), 0);
        builder.title = "提示";
        builder.message = message;
        builder.cancelable = false;
        if (action == 4) {
            builder.setPositiveButton("圈存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    nfcReader.initCard(unsettledAmount, orderNo);
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (action == 1) {
                        nfcReader.searchCard(0);
                    } else if (action == 2) {
                        presenter.submitRecharge(tacList, cardNum);
                    } else if (action == 3) {
                        presenter.loadOrderStatus(cardNum);
                    } else if (action == 4) {
                        nfcReader.searchCard(0);
                    } else if (action == 5) {
                        presenter.reportCardBalance(cardNum, queriedBalance, transTime, lastTac, sessionKey);
                    } else if (action == 6) {
                        nfcReader.searchCard(0);
                    }
                    dialog.dismiss();
                }
            });
        }
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                stopScan();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onRecordsLoaded(List<LinkedTreeMap<String, String>> etcList) {
        // A null or empty result keeps the current list. Otherwise the list is replaced and the
        // first card is preselected, both as the row flag and in cardNum and cardId, so recharge
        // works without a tap.
        if (etcList != null && etcList.size() > 0) {
            cardList.clear();
            for (int i = 0; i < etcList.size(); i++) {
                if (i == 0) {
                    ChooseCard card = new ChooseCard(etcList.get(i), true);
                    cardList.add(card);
                        cardNum = etcList.get(i).get("CARD_CODE");
                        cardId = etcList.get(i).get("CARD_ID");
                } else {
                    ChooseCard card = new ChooseCard(etcList.get(i), false);
                    cardList.add(card);
                }
                cardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取卡片信息成功回调,整理数据展示界面
     * @param cardList
     */
    @Override
    public void onCardInfo(List<LinkedTreeMap<String, String>> cardList) {
        // Replaces the list with only the first returned card. Its balance, stored under the key
        // banlance, is queriedBalance when set and otherwise the balance read before verification;
        // the card's car code is added when known.
        if (cardList != null && cardList.size() > 0) {
            this.cardList.clear();
            ChooseCard card = new ChooseCard(cardList.get(0), true);
            if (!cardList.contains(card)) {
                if (!TextUtils.isEmpty(queriedBalance)) {
                    balance = queriedBalance;
                    card.hashMap.put("banlance", queriedBalance);
                } else {
                    card.hashMap.put("banlance", balance);
                }
                if (!TextUtils.isEmpty(carCode)){
                    card.hashMap.put("CARD_BIND_CAR", carCode);
                }
                this.cardList.add(card);
                cardNum = cardList.get(0).get("CARD_CODE");
                cardId = cardList.get(0).get("CARD_ID");
                cardAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void onSyncDone(boolean isSuccess, String extra) {
        // On success, extra is the order number, kept in orderNo for the later load, and the order
        // status is fetched for the mode's card id. On failure the NFC path only shows a toast,
        // while the reader path offers a resubmit (action 2).
        if (isNfcMode) {
            if (isSuccess) {
                orderNo = extra;
                presenter.loadOrderStatus(cardSn);
            } else {
                ToastUtil.showToast(getActivity(), "同步失败");
            }
        } else {
            if (isSuccess) {
                orderNo = extra;
                presenter.loadOrderStatus(cardNum);
            } else {
                showActionDialog("同步数据失败" + extra, 2);
            }
        }
    }

    @Override
    public void onOrderStatus(boolean isSuccess, boolean isNonPay, List<LinkedTreeMap<String, String>> extra) {
        if (isNfcMode) {
            // Passes the mode's tag so handleOrderResult can tell the two paths apart.
            handleOrderResult(isSuccess, isNonPay, extra, AppConfig.nfcTag);
        } else {
            handleOrderResult(isSuccess, isNonPay, extra, AppConfig.bluetoothTag);
        }
    }

    private void handleOrderResult(boolean isSuccess, boolean isNonPay, List<LinkedTreeMap<String, String>> extra, String readType) {
        // When isNonPay is false, card info is reloaded and progress closed. When it is true, the
        // first row's ORDER_AMOUNT is loaded: the NFC device starts at once, while the reader path
        // first asks through an action-4 dialog, so extra must then hold at least one row. A
        // failed query writes status text and makes progress cancelable on the reader path, and
        // only shows a toast on NFC.
        if (isSuccess) {
            if (!isNonPay) {
                if (readType.equals(AppConfig.bluetoothTag)) {
                    presenter.loadCardInfo(cardNum);
                } else {
                    presenter.loadCardInfo(cardSn);
                }
                stopScan();
            } else {
                if (readType.equals(AppConfig.nfcTag)) {
                    orderAmount = extra.get(0).get("ORDER_AMOUNT");
                    AppConfig.deviceInfo.readPosCard(orderAmount, orderNo);
                } else if (readType.equals(AppConfig.bluetoothTag)) {
                    unsettledAmount = extra.get(0).get("ORDER_AMOUNT");
                    showActionDialog("您还有订单未圈存,不能充值,请先圈存！", 4);
                }
            }
        } else {
            if (readType.equals(AppConfig.bluetoothTag)) {
                write("查询圈存订单失败！");
                setScanning(true);
            } else {
                ToastUtil.showToast(getActivity(), "查询圈存订单失败！");
            }
        }
    }

    @Override
    public void onRechargeResult(boolean isSuccess, String sessionToken, String sessionKey) {
        // On success, the returned token and key are kept and written to the card: deposit on the
        // NFC device, writeRecord on the reader. A failure only shows a toast in NFC mode, but
        // goes to resetState on the reader path.
        if (isNfcMode){
            if (isSuccess) {   // 圈存操作
                this.sessionToken = sessionToken;
                this.sessionKey = sessionKey;
                AppConfig.deviceInfo.deposit(this.sessionKey, this.sessionToken);
            } else {
                ToastUtil.showToast(getActivity(), "查询圈存订单失败");
            }
        } else {
            if (isSuccess) {
                this.sessionToken = sessionToken;
                this.sessionKey = sessionKey;
                nfcReader.writeRecord(this.sessionKey, this.sessionToken);
            } else {
                resetState();
            }
        }
    }

    @Override
    public void onBalanceSaved(boolean isSuccess) {
        // Passes the mode's tag so handleLockResult can branch per path.
        if (isNfcMode){
            handleLockResult(isSuccess, AppConfig.nfcTag);
        } else {
            handleLockResult(isSuccess, AppConfig.bluetoothTag);
        }
    }

    /**
     * 处理上传服务器后，圈存结果
     * @param isSuccess
     * @param readType
     */
    private void handleLockResult(boolean isSuccess, String readType) {
        // Success reloads card info so the list shows the new balance; the reader path needs a
        // non-empty cardNum and also closes progress. Failure offers a retry of the balance report
        // (action 5) on the reader path and only shows a toast on NFC.
        if (isSuccess) {
            if (readType.equals(AppConfig.bluetoothTag)){
                if (!TextUtils.isEmpty(cardNum)){
                    presenter.loadCardInfo(cardNum);
                } else {
                    ToastUtils.showToast(getActivity(), "卡号为空未查出卡片信息");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } else {
                presenter.loadCardInfo(cardSn);
            }
            ToastUtil.showToast(getActivity(), "圈存成功");
        } else {
            if (readType.equals(AppConfig.bluetoothTag)){
                showActionDialog("圈存失败，请重试", 5);
            } else {
                ToastUtil.showToast(getActivity(), "圈存失败，请重试");
            }
        }
    }

    /**
     * 读卡方式回调，type 为 NFC 时使用 NFC 读卡，否则使用蓝牙寻卡
     * @param type  NFC
     */
    @Override
    public void onReadType(String type) {
        // The comparison is exact and case-sensitive, so any other value, including nfc in lower
        // case, selects the reader path.
        if (type.equals("NFC")){
            isNfcMode = true;
            if (AppConfig.deviceInfo != null) {
                AppConfig.deviceInfo.showDialog(getActivity(), getResources().getString(R.string.read_alter1));
            }
        } else {
            isNfcMode = false;
            nfcReader.searchCard(0);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in initData so the bus stops delivering events to a destroyed
        // fragment; the reader is closed as well.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        cardList.clear();
        if (nfcReader != null) {
            nfcReader.close();
        }
        super.onDestroy();
    }


    /** 显示读卡进度框 */
    @Override
    public void startScan() {
        // Each DeviceController method here posts its dialog change to the UI thread through
        // runOnUiThread, and does nothing once the fragment has no activity.
        if (loadingDialog != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });

        }
    }

    @Override
    public void stopScan() {
        if (loadingDialog != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });

        }
    }

    @Override
    public void write(final String text) {
        if (loadingDialog != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces the progress dialog's status line, for example with the failed
                    // order query message.
                    loadingDialog.statusText.setText(text);
                }
            });

        }
    }
    @Override
    public void disconnect() {
        if (loadingDialog != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stops the loading indicator but leaves the dialog open.
                    loadingDialog.setLoading(false);
                }
            });

        }
    }
    @Override
    public void setScanning(final boolean enable) {
        if (loadingDialog != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // enable decides whether the user can cancel the progress dialog.
                    loadingDialog.setCancelable(enable);
                }
            });

        }
    }

    @Override
    public boolean isConnected() {
        // Reports true exactly while the progress dialog exists and is showing.
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
