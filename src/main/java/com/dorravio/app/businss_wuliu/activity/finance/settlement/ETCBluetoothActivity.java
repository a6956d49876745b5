/*
 * Runs an ETC card sync-and-load screen that reaches the card either through a Bluetooth reader
 * (BleCardReader, whose callbacks arrive here through CardEventListener and DeviceController) or
 * through NFC, whose results arrive as CommandParams events on EventBus and are forwarded by Event
 * to the same callbacks. Most callbacks start the next card step, e.g. onCardFound resets the card
 * and onResetSuccess selects the directory; later steps hand off to EtcCardPresenter, whose View2
 * callbacks check pending orders, initialise the load, write it to the card and report the new
 * balance. The shared flag fromEventBus picks which reader and which card-number field each step
 * uses. isDepositing separates the second pass over records, TAC and card info from the first.
 * Failures open dialogs whose retry buttons restart a chosen step.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter.EtcCardContract;
import com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter.EtcCardPresenter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.param.CommandParams;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.NfcCardReader;
import com.dorravio.app.common.util.StringFormatter;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.internal.LinkedTreeMap;
import com.test.demo.bluetooth.callback.CardEventListener;
import com.test.demo.bluetooth.callback.DeviceController;
import com.test.demo.bluetooth.dialog.LoadingDialog;
import com.test.demo.bluetooth.untils.BleCardReader;
import com.test.demo.bluetooth.untils.ToastUtil;

import app.dialog.com.camera.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：充值页面
 */
public class ETCBluetoothActivity extends BaseActivity implements FinanceRechargeActivity2.ResultListener, EtcCardContract.View2, CardEventListener, DeviceController {

    /**
     * Key under which start stores the mode extra and refreshMenu reads it back.
     */
    private static String intentExtraKey;
    @BindView(R.id.commonToolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.butAffirmUpdate)
    Button butAffirmUpdate;
    @BindView(R.id.rb_read_card)
    RadioButton rbReadCard;
    @BindView(R.id.rb_recharge_card)
    RadioButton rbRechargeCard;
    @BindView(R.id.rb_recharge_success_card)
    RadioButton rbRechargeSuccessCard;
    @BindView(R.id.ll_card_info)
    LinearLayout llCardInfo;
    @BindView(R.id.tv_item_card_num)
    TextView tvItemCardNum;

    /**
     * Created in refreshMenu; its View2 callbacks (onSyncDone, onOrderStatus, onRechargeResult,
     * onBalanceSaved) carry the flow on after the card steps.
     */
    EtcCardPresenter presenter;
    @BindView(R.id.tv_item_card_driver_num)
    TextView tvItemCardDriverNum;
    @BindView(R.id.tv_item_card_ETC_balance)
    TextView tvItemCardEtcBalance;
    @BindView(R.id.ll_etc_yue)
    LinearLayout llEtcYue;

    /**
     * Card number on the NFC path, taken from CARDINFO and TAC events; the Bluetooth path uses
     * cardNum instead.
     */
    String etcCardNo;
    String carCode;
    /**
     * Card number on the Bluetooth path, set by onCardRead and used by presenter calls and retry
     * buttons.
     */
    String cardNum;
    /**
     * Kept from a successful onSyncDone and later passed, with the order amount, to initCard or
     * readPosCard.
     */
    String syncToken;
    String posNo;
    /**
     * Set to the current date-time in onInitSuccess and sent with both reportRecharge and the
     * later reportCardBalance, so both reports carry the same value.
     */
    String timestamp;
    String balance;
    /**
     * TAC read from the card before submitting; also included in the final balance report.
     */
    String tacCode;
    /**
     * Key from a successful onRechargeResult, used to write the load to the card and sent again
     * with the balance report.
     */
    String verifyKey;
    /**
     * Last dialog shown by either dialog helper; showCommErrorDialog checks it so a second
     * communication error does not stack another dialog on a visible one.
     */
    public MessageDialog alertDialog;
    LoadingDialog loadingDialog;
    /**
     * ORDER_AMOUNT of the first pending order on the Bluetooth path, held until the user confirms
     * in the INIT_CARD dialog.
     */
    String pendingAmount;

    @BindView(R.id.img_item_card_type)
    ImageView imgItemCardType;
    @BindView(R.id.nfcAffirmUpdate)
    Button nfcAffirmUpdate;
    //nfc相关属性
    NfcAdapter nfcAdapter;
    /**
     * These three are built in refreshMenu and passed to enableForegroundDispatch in onResume;
     * they stay null when no adapter was returned.
     */
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters;
    private String[][] techLists;
    /**
     * Replaced in onNewIntent by a reader built from each discovered tag's intent.
     */
    public NfcCardReader nfcHelper;
    String orderAmount;
    String deviceAddress;
    /**
     * Balance read after the load is written; sent through reportCardBalance.
     */
    String newBalance;
    BleCardReader bluetoothManager;

    @Override
    public final int getLayoutId() {
        return R.layout.etc_bluetooth_layout;
    }

    @Override
    public final void refreshMenu() {
        // Sets up NFC only on devices with the NFC feature, then registers for EventBus and
        // creates the loading dialog, Bluetooth reader and presenter. The NFC button is shown
        // whenever the feature exists, even if no adapter was returned.
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            try {
                nfcAdapter = NfcAdapter.getDefaultAdapter(this);
                if (nfcAdapter != null) {
                    if (!nfcAdapter.isEnabled()) {
                        Toast.makeText(this, "系统设置中未启用NFC功能", Toast.LENGTH_LONG).show();
                    }
                    // SINGLE_TOP makes a tag discovered while this activity is on top come back
                    // through onNewIntent rather than starting a new instance.
                    Intent intent = new Intent(this, getClass()).addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                    IntentFilter ndef = new IntentFilter(
                            NfcAdapter.ACTION_NDEF_DISCOVERED);
                    try {
                        // Matching every MIME type lets NDEF tags of any data type reach this
                        // activity.
                        ndef.addDataType("*/*");
                    } catch (IntentFilter.MalformedMimeTypeException e) {
                        throw new RuntimeException("fail", e);
                    }
                    intentFilters = new IntentFilter[]{
                            ndef
                    };
                    // Each inner array is a separate alternative, so a tag matches if it supports
                    // either MifareClassic or IsoDep.
                    techLists = new String[][] {
                            new String[] { MifareClassic.class.getName() },
                            new String[] { IsoDep.class.getName() }
                    };
                }
            } catch (Exception e) {
            }
            nfcAffirmUpdate.setVisibility(View.VISIBLE);
            // A reader with an empty intent exists from the start, so the NFC button can show its
            // dialog before any tag has been discovered.
            nfcHelper = new NfcCardReader(new Intent());
        }
        // Paired with the unregister in onDestroy; without it Event would receive no NFC results.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        bluetoothManager = new BleCardReader(this, this, this);
        presenter = new EtcCardPresenter(this, this);

        // 判断从哪里进来的页面，圈存还是同步 默认同步是0，
        mode = getIntent().getIntExtra(intentExtraKey, 0);
        // mode 1 titles the screen for loading (圈存); any other value, including the default 0,
        // titles it for sync (同步).
        if (mode == 1) {
            commonToolbar.setTitle("圈存");
        } else {
            commonToolbar.setTitle("同步");
        }

        nfcAffirmUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                nfcHelper.showDialog(ETCBluetoothActivity.this, getResources().getString(R.string.read_alter1));
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; until this runs those fields are
        // null.
        ButterKnife.bind(this);
    }

    ArrayList<ChooseCard> entryList = new ArrayList<>();

    @OnClick(R.id.butAffirmUpdate)
    public void onViewClicked() {
        // Clearing the flag makes every following shared callback take its Bluetooth branch until
        // the next NFC event sets it again.
        fromEventBus = false;

        bluetoothManager.searchCard(0);
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CommandParams obj) {
        // Runs on the main thread; each event sets fromEventBus so the shared callbacks take the
        // NFC branch. CheckOrder goes to onRecordsRead, TAC stores key list, card number and TAC
        // before onTacRead, POS goes to onInitSuccess, DEPOSIT to onLoopSuccess, CARDINFO shows
        // the card then calls onCardInfoRead, VERIFY goes to onVerifySuccess; other keys do
        // nothing.
        fromEventBus = true;
        if (obj.key.equals("CheckOrder")) {
            onRecordsRead(obj.items);
        } else if (obj.key.equals("TAC")) {
            eventKeyList = obj.items;
            etcCardNo = obj.secret;
            tacCode = obj.remark;
            onTacRead(tacCode);
        } else if (obj.key.equals("POS")) {
            onInitSuccess(obj.nonce);
        } else if (obj.key.equals("DEPOSIT")) {
            onLoopSuccess();
        } else if (obj.key.equals("CARDINFO")) {
            // CARDINFO carries the card number in secret, the plate in extra and the balance in
            // signature; the balance is shown unformatted, unlike the Bluetooth path.
            etcCardNo = obj.secret;
            carCode = obj.extra;
            tvItemCardNum.setText("卡号:" + etcCardNo);
            tvItemCardDriverNum.setText("车牌:" + carCode);
            tvItemCardEtcBalance.setText("ETC:￥" + obj.signature);
            llCardInfo.setVisibility(View.VISIBLE);

            onCardInfoRead(obj.signature);
        } else if (obj.key.equals("VERIFY")) {
            onVerifySuccess();
        }
    }

    /**
     * False during the first pass; onLoopSuccess sets it and the deposit-pass onCardInfoRead
     * clears it after reading the new balance.
     */
    boolean isDepositing;

    @Override
    public final void onCardFound() {
        bluetoothManager.resetCard();
    }


    /**
     * Message types for showRetryDialog, choosing what its positive button does.
     */
    static final int SEARCH_CARD = 1;
    static final int RECHARGE = 2;
    static final int LOAD_ORDER = 3;
    static final int INIT_CARD = 4;
    static final int REPORT_RECHARGE = 5;
    static final int RESET_CARD = 6;

    @Override
    public final void onCardNotFound() {
        showRetryDialog("寻卡失败,请将卡片放到指定位置点击重试", SEARCH_CARD);
    }

    @Override
    public final void onResetSuccess() {
        bluetoothManager.selectDirectory();
    }

    @Override
    public final void onResetFailed() {
        showCommErrorDialog();
    }

    int mode = 0;
    /**
     * Record keys on the Bluetooth path; the RECHARGE retry resubmits this same list.
     */
    List<String> keyList = new ArrayList<>();

    @Override
    public final void onCardRead(String cardNumber, String driverNumber) {
        // Shows the number and driver field without the prefixes used on the NFC path, then asks
        // the reader for card info.
        llCardInfo.setVisibility(View.VISIBLE);

        cardNum = cardNumber;
        carCode = driverNumber;
        tvItemCardNum.setText(cardNum);
        tvItemCardDriverNum.setText(carCode);

        bluetoothManager.readCardInfo();
    }

    @Override
    public final void onSelectDirFailed() {
        showCommErrorDialog();
    }

    @Override
    public final void onCardInfoRead(String value) {
        // The NFC branch works with etcCardNo and nfcHelper; the Bluetooth branch shows the
        // formatted balance and works with cardNum. On the first pass the balance is kept and the
        // PIN verified; on the deposit pass isDepositing is cleared before reporting, so a later
        // card-info read starts a fresh pass.
        if (fromEventBus) {
            String controlService = AppConfig.nfcTag;
            if (!isDepositing) {
                balance = value;
                if (controlService.equals(AppConfig.nfcTag)){
                    nfcHelper.verifyPin();
                }else {
                    bluetoothManager.verifyPin();
                }

            } else {
                isDepositing = false;
                newBalance = value;
                // Combines the timestamp from onInitSuccess, the TAC from onTacRead and verifyKey
                // from onRechargeResult, so those steps must have run earlier in this flow.
                presenter.reportCardBalance(etcCardNo, newBalance, timestamp, tacCode, verifyKey);
            }
        } else {
            if (!isDepositing) {
                balance = value;
                tvItemCardEtcBalance.setText("ETC:" + "¥" + StringFormatter.formatDecimal(balance));
                bluetoothManager.verifyPin();
            } else {
                isDepositing = false;
                newBalance = value;
                tvItemCardEtcBalance.setText("ETC:" + "¥" + StringFormatter.formatDecimal(newBalance));
                presenter.reportCardBalance(cardNum, newBalance, timestamp, tacCode, verifyKey);
            }
        }
    }

    @Override
    public final void onCardInfoFailed() {
        showCommErrorDialog();
    }

    @Override
    public final void onVerifySuccess() {
        // Reads transaction records through whichever reader the flow came from.
        if (fromEventBus) {
            nfcHelper.readRecord();
        } else {
            bluetoothManager.readTransactions();
        }
    }

    @Override
    public final void onVerifyFailed() {
        showCommErrorDialog();
    }

    /**
     * Record keys on the NFC path; TAC events also overwrite it directly.
     */
    List<String> eventKeyList = new ArrayList<>();

    @Override
    public final void onRecordsRead(List<String> keys) {
        // On the deposit pass the keys are copied and the TAC of the first one is read, so the
        // list must hold at least one key. On the first pass an empty list skips the TAC read;
        // otherwise it too reads the first key's TAC.
        if (fromEventBus) {
            if (isDepositing) {
                eventKeyList.clear();
                eventKeyList.addAll(keys);
                nfcHelper.processTac(eventKeyList.get(0));
            } else {
                if (keys.size() == 0) {
                    // With no records there is no TAC to read, so a fixed TAC and a one-element
                    // key list are submitted directly.
                    tacCode = "00000000";
                    eventKeyList.clear();
                    eventKeyList.add("123456");
                    presenter.submitRecharge(eventKeyList, etcCardNo);
                } else {
                    eventKeyList.clear();
                    eventKeyList.addAll(keys);
                    nfcHelper.processTac(eventKeyList.get(0));
                }
            }
        } else {
            if (isDepositing) {
                // Copied into the field so the RECHARGE retry can resubmit the same keys.
                keyList.clear();
                keyList.addAll(keys);
                bluetoothManager.readTac(keyList.get(0));
            } else {
                if (keys.size() == 0) {
                    tacCode = "00000000";
                    keyList.clear();
                    keyList.add("123456");
                    presenter.submitRecharge(keyList, cardNum);
                } else {
                    keyList.clear();
                    keyList.addAll(keys);
                    bluetoothManager.readTac(keyList.get(0));
                }
            }
        }

    }

    @Override
    public final void onRecordsFailed() {
        showCommErrorDialog();
    }

    @Override
    public final void onTacRead(String tac) {
        // The NFC branch does not store the argument because the TAC event already set tacCode.
        // The deposit pass goes on to read card info for the new balance; the first pass submits
        // the keys with the card number.
        if (fromEventBus) {
            if (isDepositing) {
                nfcHelper.readCardInfo();
            } else {
                presenter.submitRecharge(eventKeyList, etcCardNo);
            }
        } else {
            if (isDepositing) {
                tacCode = tac;
                bluetoothManager.readCardInfo();
            } else {
                tacCode = tac;
                presenter.submitRecharge(keyList, cardNum);
            }
        }


    }

    @Override
    public final void onTacFailed() {
        showCommErrorDialog();
    }

    @Override
    public final void onInitSuccess(String pos) {
        if (fromEventBus) {
            // The POS number and current time are kept; the same timestamp is sent again in the
            // final balance report.
            posNo = pos;
            timestamp = DateUtils.currentDateTime();
            presenter.reportRecharge(etcCardNo, timestamp, tacCode, posNo);
        } else {
            posNo = pos;
            timestamp = DateUtils.currentDateTime();
            presenter.reportRecharge(cardNum, timestamp, tacCode, posNo);
        }
    }

    @Override
    public final void onInitFailed() {
        showCommErrorDialog();
    }

    @Override
    public final void onLoopSuccess() {
        if (fromEventBus) {
            // Must be set before the records are read, because onRecordsRead, onTacRead and
            // onCardInfoRead branch on it to continue the deposit flow rather than the initial
            // sync.
            isDepositing = true;
            nfcHelper.readRecord();
        } else {
            // The Bluetooth path sets the same flag before rereading transactions.
            isDepositing = true;
            bluetoothManager.readTransactions();
        }


    }

    @Override
    public final void onLoopFailed() {
        showCommErrorDialog();
    }

    private void showCommErrorDialog() {
        // Hides the loading dialog first so the alert is not covered by it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Builds a dialog only when none is showing. Retry restarts the whole flow from card
        // search; the negative button only dismisses the dialog.
        if (alertDialog == null || !alertDialog.isShowing()) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this, 0);
            builder.title = "提示";
            builder.message = "通信失败\n可能原因:\n1.连接过程中请勿触动电源按钮\n2.请确认设备在1m范围之内,没有其它设备干扰\n3.连接过程中请勿移动卡片\n";
            builder.cancelable = false;
            builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    bluetoothManager.searchCard(0);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("关闭页面", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }

    }

    private void showRetryDialog(String tip, final int msgType) {
        // Unlike showCommErrorDialog, always builds and shows a new dialog, replacing alertDialog.
        // INIT_CARD gets a load button that calls initCard with pendingAmount and syncToken; every
        // other type gets a retry button that dispatches on msgType.
        MessageDialog.Builder builder = new MessageDialog.Builder(this, 0);
        builder.title = "提示";
        builder.message = tip;
        builder.cancelable = false;

        if (msgType == INIT_CARD) {
            builder.setPositiveButton("圈存", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    bluetoothManager.initCard(pendingAmount, syncToken);
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (msgType == SEARCH_CARD) {
                        bluetoothManager.searchCard(0);
                    } else if (msgType == RECHARGE) {
                        // Resubmits the stored Bluetooth keys and card number.
                        presenter.submitRecharge(keyList, cardNum);
                    } else if (msgType == LOAD_ORDER) {
                        presenter.loadOrderStatus(cardNum);
                    } else if (msgType == INIT_CARD) {
                        bluetoothManager.searchCard(0);
                    } else if (msgType == REPORT_RECHARGE) {
                        // Resends the balance report using the values kept from this flow.
                        presenter.reportCardBalance(cardNum, newBalance, timestamp, tacCode, verifyKey);
                    } else if (RESET_CARD == msgType) {
                        bluetoothManager.searchCard(0);
                    }

                    dialog.dismiss();
                }
            });

        }

        // Closing also hides the loading dialog through stopScan.
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                stopScan();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public final void onLoadingChanged(boolean inProgress) {
    }

    @Override
    public final void onCardInfo(List<LinkedTreeMap<String, String>> info) {
    }

    @Override
    public final void onReadType(String readTag) {
        // An exact match on "NFC" only shows a toast, leaving the flow to wait for a tag; any
        // other value shows a toast and starts a Bluetooth card search.
        if (readTag.equals("NFC")) {
            ToastUtils.showToast(this, "NFC");
        } else {
            ToastUtils.showToast(this, "蓝牙");
            bluetoothManager.searchCard(0);
        }
    }

    @Override
    public final void onSyncDone(boolean isConn, String baLance) {
        // On success the second argument is kept as syncToken and pending orders are queried for
        // the card. The NFC branch marks the recharge step even on failure; the Bluetooth branch
        // marks it only on success and otherwise offers a RECHARGE retry with the argument
        // appended to the message.
        if (fromEventBus) {
            if (isConn) {
                syncToken = baLance;
                presenter.loadOrderStatus(etcCardNo);
            } else {
                ToastUtil.showToast(this, "同步失败");
            }
            rbRechargeCard.setChecked(true);
        } else {
            if (isConn) {
                syncToken = baLance;
                rbRechargeCard.setChecked(true);
                presenter.loadOrderStatus(cardNum);
            } else {
                showRetryDialog("同步数据失败" + baLance, RECHARGE);
            }
        }
    }

    @Override
    public final void onRechargeResult(boolean success, String deviceNo, String key) {
        // An NFC failure shows nothing; a Bluetooth failure opens the communication error dialog.
        if (fromEventBus) {
            if (success) {
                deviceAddress = deviceNo;
                verifyKey = key;
                nfcHelper.deposit(verifyKey, deviceAddress);
            }
        } else {
            if (success) {
                deviceAddress = deviceNo;
                verifyKey = key;
                bluetoothManager.writeRecord(verifyKey, deviceAddress);
            } else {
                showCommErrorDialog();
            }
        }
    }

    @Override
    public final void onOrderStatus(boolean success, boolean hasOrder, List<LinkedTreeMap<String, String>> result) {
        // Passes a tag naming the path; handleOrderResult compares it against AppConfig.nfcTag and
        // AppConfig.bluetoothTag.
        if (fromEventBus) {
            handleOrderResult(success, hasOrder, result, AppConfig.nfcTag);
        } else {
            handleOrderResult(success, hasOrder, result, AppConfig.bluetoothTag);
        }
    }

    private void handleOrderResult(boolean success, boolean hasOrder, List<LinkedTreeMap<String, String>> result, String bluetoothTag) {
        // With no pending order the card info is loaded, the done step marked and the loading
        // dialog hidden. With one, the amount comes from the first row's ORDER_AMOUNT, so the
        // result must be non-empty; NFC reads the POS card at once, Bluetooth first asks the user.
        if (success) {
            if (!hasOrder) {
                if (bluetoothTag.equals(AppConfig.bluetoothTag)) {
                    presenter.loadCardInfo(cardNum);
                } else {
                    presenter.loadCardInfo(etcCardNo);
                }

                rbRechargeSuccessCard.setChecked(true);
                stopScan();
            } else {
                if (bluetoothTag.equals(AppConfig.nfcTag)) {
                    orderAmount = result.get(0).get("ORDER_AMOUNT");
                    nfcHelper.readPosCard(orderAmount, syncToken);
                } else if (bluetoothTag.equals(AppConfig.bluetoothTag)) {
                    // Kept so that the INIT_CARD dialog can pass it to initCard.
                    pendingAmount = result.get(0).get("ORDER_AMOUNT");
                    showRetryDialog("您还有订单未圈存,不能充值,请先圈存！", INIT_CARD);
                }
            }
        } else {
            // A Bluetooth failure writes the message into the loading dialog and makes it
            // cancelable so the user can leave it; NFC only shows a toast.
            if (bluetoothTag.equals(AppConfig.bluetoothTag)) {
                write("查询圈存订单失败！");
                setScanning(true);
            } else {
                ToastUtil.showToast(this, "查询圈存订单失败！");
            }
        }
    }

    @Override
    public final void onBalanceSaved(boolean success) {
        if (fromEventBus) {
            handleLoadResult(success, AppConfig.nfcTag);
        } else {
            handleLoadResult(success, AppConfig.bluetoothTag);
        }
    }

    private void handleLoadResult(boolean success, String bluetoothTag) {
        // On success the done step is marked and card info reloaded; only the Bluetooth branch
        // hides the loading dialog. A Bluetooth failure offers a REPORT_RECHARGE retry, an NFC
        // failure only a toast.
        if (success) {
            rbRechargeSuccessCard.setChecked(true);
            if (bluetoothTag.equals(AppConfig.bluetoothTag)) {
                // A null or empty cardNum shows a toast instead of querying card info.
                if (!TextUtils.isEmpty(cardNum)) {
                    presenter.loadCardInfo(cardNum);
                } else {
                    ToastUtils.showToast(this, "卡号为空未查出卡片信息");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } else {
                presenter.loadCardInfo(etcCardNo);
            }

            ToastUtil.showToast(this, "圈存成功");
        } else {
            if (bluetoothTag.equals(AppConfig.bluetoothTag)) {
                showRetryDialog("圈存失败，请重试", REPORT_RECHARGE);
            } else {
                ToastUtil.showToast(this, "圈存失败，请重试");
            }
        }
    }

    @Override
    public final void onRecordsLoaded(List<LinkedTreeMap<String, String>> records) {
    }

    @Override
    public final void onError(String msg) {
    }

    /**
     * Set by Event, cleared by the Bluetooth button; read by every shared callback to choose its
     * reader.
     */
    boolean fromEventBus = false;

    @Override
    public void onDestroy() {
        // Balances the EventBus registration in refreshMenu and closes the Bluetooth reader.
        EventBus.getDefault().unregister(this);
        entryList.clear();
        if (bluetoothManager != null) {
            bluetoothManager.close();
        }
        super.onDestroy();
    }

    @Override
    public final void startScan() {
        // The DeviceController methods post their dialog changes through runOnUiThread, which runs
        // at once when already on the main thread; nothing happens if the dialog was never
        // created.
        if (null != loadingDialog && null != this) {
            runOnUiThread(new Runnable() {
                public final void run() {
                    loadingDialog.show();
                }
            });
        }
    }

    @Override
    public final void stopScan() {
        if (null != loadingDialog && null != this) {
            runOnUiThread(new Runnable() {
                public final void run() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    public final void write(final String str) {
        if (null != loadingDialog && null != this) {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // Replaces the status line inside the loading dialog with the given text.
                    loadingDialog.statusText.setText(str);
                }
            });
        }
    }

    @Override
    public final void disconnect() {
        if (null != loadingDialog && null != this) {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // Turns off the dialog's loading state without dismissing it.
                    loadingDialog.setLoading(false);
                }
            });
        }
    }

    @Override
    public final void setScanning(final boolean scanning) {
        if (null != loadingDialog && null != this) {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // Passing true lets the user cancel the loading dialog.
                    loadingDialog.setCancelable(scanning);
                }
            });
        }
    }

    @Override
    public final boolean isConnected() {
        // Reports whether the loading dialog is showing, not the state of any link.
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PackageManager pm = getPackageManager();
        // Acts only once refreshMenu has created nfcHelper on an NFC device. The old reader's
        // dialog is dismissed, a new reader is built from the tag intent, shared through
        // AppConfig.deviceInfo and started.
        if (pm.hasSystemFeature(PackageManager.FEATURE_NFC) && nfcHelper != null) {
            nfcHelper.dismissDialog();
            // 蓝牙切换 NFC
            nfcHelper = new NfcCardReader(intent);

            AppConfig.deviceInfo = nfcHelper;
            nfcHelper.handleNfcDiscovered();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        PackageManager pm = this.getPackageManager();
        // Runs on every resume, so dispatch is enabled again each time the activity returns to the
        // foreground.
        if (pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            try {
                // Foreground dispatch is enabled only while the adapter is enabled; refreshMenu
                // built pendingIntent, filters and tech lists whenever it found an adapter.
                if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                    nfcAdapter.enableForegroundDispatch(this,
                            pendingIntent,
                            intentFilters,
                            techLists);
                }
            } catch (Exception e) {
            }
        }
    }


    public static void start(Context context, int mode) {
        // Stores the mode under the same key refreshMenu reads, choosing the title shown.
        Intent intent = new Intent(context, ETCBluetoothActivity.class);
        intent.putExtra(intentExtraKey, mode);
        context.startActivity(intent);
    }
}
