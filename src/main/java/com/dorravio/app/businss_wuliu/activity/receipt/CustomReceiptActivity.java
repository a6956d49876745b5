/*
 * Lets the user request a manual ETC invoice by collecting the buyer's tax details, the entry and
 * exit city and date, the plate number, the fee, a phone number and an SMS code, then sending them
 * to the billing service. When the view is set up it looks up the company's saved tax details. If
 * all six are present, they fill and lock the company fields, and the submit path uses the fetched
 * values instead of the form. Each request turns a HashMap into JSON with Gson, encrypts it with
 * ParamEncryptor and sends it through OkGo as the single "par" query parameter. Submission only
 * passes validation after an SMS code request has succeeded, which sets codeSent and starts a
 * 60-second countdown.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.dialog.com.camera.view.MessageDialog;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.CarPlateKeyboard;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.businss_wuliu.view.AreaPicker;
import com.dorravio.app.businss_wuliu.view.EditTextCustom;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.util.AppSettings;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.LengthInputFilter;
import com.dorravio.app.common.util.PhoneUtil;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.CommonDialog;
import com.dorravio.app.common.widget.CommonToolbar;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;

/**
 * Screen state lives in plain fields that are written by the lookup callback, the picker listeners
 * and the click handler, and read back when the user submits.
 */
public class CustomReceiptActivity extends BaseActivity {
    /**
     * Assigned in initView and used for the logistics id in both the tax lookup and the
     * submission, so initView must run before either request is built.
     */
    AppSettings user;
    @BindView(R.id.rl_custom)
    RelativeLayout rlCustom;
    @BindView(R.id.tv_custom_hint)
    TextView tvCustomHint;
    @BindView(R.id.et_custom_title)
    EditTextCustom etCustomTitle;
    @BindView(R.id.et_custom_num)
    EditTextCustom etCustomNum;
    @BindView(R.id.et_creatReceipt_company)
    EditTextCustom etCreatReceiptCompany;
    @BindView(R.id.et_creatReceipt_company_phone)
    EditTextCustom etCreatReceiptCompanyPhone;
    @BindView(R.id.et_creatReceipt_craet_bank)
    EditTextCustom etCreatReceiptCraetBank;
    @BindView(R.id.et_creatReceipt_bank_card)
    EditTextCustom etCreatReceiptBankCard;
    @BindView(R.id.ll_custom_more)
    LinearLayout llCustomMore;
    @BindView(R.id.tv_custom_more)
    TextView tvCustomMore;
    @BindView(R.id.iv_custom_more)
    ImageView ivCustomMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_custom_come)
    TextView tvCustomCome;
    @BindView(R.id.tv_custom_comeTime)
    TextView tvCustomComeTime;
    @BindView(R.id.ll_custom_comeTime)
    LinearLayout llCustomComeTime;
    @BindView(R.id.tv_custom_go)
    TextView tvCustomGo;
    @BindView(R.id.tv_custom_goTime)
    TextView tvCustomGoTime;
    @BindView(R.id.ll_custom_goTime)
    LinearLayout llCustomGoTime;

    @BindView(R.id.ll_custom_carNum)
    LinearLayout llCustomCarNum;
    @BindView(R.id.et_custom_carNum)
    EditTextCustom etCustomCarNum;
    @BindView(R.id.et_custom_freight)
    EditTextCustom etCustomFreight;
    @BindView(R.id.et_creatReceipt_phone)
    EditTextCustom etCreatReceiptPhone;
    @BindView(R.id.et_creatReceipt_vc)
    EditTextCustom etCreatReceiptVc;
    @BindView(R.id.tv_creatReceipt_vc)
    TextView tvCreatReceiptVc;
    @BindView(R.id.btn_custom_ok)
    Button btnCustomOk;
    @BindView(R.id.ll_custom_go)
    LinearLayout llCustomGo;
    @BindView(R.id.ll_custom_come)
    LinearLayout llCustomCome;
    @BindView(R.id.commonToolbar)
    CommonToolbar commonToolbar;

    @BindView(R.id.keyboardView)
    KeyboardView keyboardView;
    @BindView(R.id.keyboard_out_view)
    View keyboardOutView;
    /**
     * Set true whenever the tax lookup reports success, whether or not the returned details were
     * complete.
     */
    boolean taxInfoLoaded;
    /**
     * True means the submit handler reads the six company fields from the form; false means it
     * keeps the values copied from the lookup. It starts true in initView, so a submit before the
     * lookup answers reads the form.
     */
    boolean editable;
    /**
     * bankName, bankCardNum, taxNum, companyName, companyAddr and companyTel come either from the
     * lookup or from the form at submit time; the submit checks reject any that is null or empty.
     */
    String bankName;
    String bankCardNum;
    String mobile;
    String smsCode;
    /**
     * Trimmed text of the freight field, sent as a string without being parsed as a number.
     */
    String fee;
    String taxNum;
    String companyName;
    String companyAddr;
    String companyTel;
    /**
     * Both city ids stay null until an area picker returns a label containing "—", so the submit
     * checks report a missing city until then.
     */
    String sourceCityId;
    String destCityId;
    /**
     * Re-read from the plate field and checked with PhoneUtil.isPlateNumber both when requesting a
     * code and when submitting.
     */
    String plateNum;
    /**
     * Both are built as the picked date plus a fixed clock time ("D 00:00:00" for the start, "D
     * 23:59:59" for the end), so the span covers both whole days.
     */
    String startTime;
    String endTime;
    @BindView(R.id.ll_keyboardView)
    LinearLayout llKeyboardView;
    /**
     * 车牌键盘
     */
    CarPlateKeyboard plateKeyboard;
    /**
     * One picker serves both time rows; selectingStartTime, set just before show, decides which of
     * startTime or endTime the pick fills.
     */
    TimePickerView timePicker;
    /**
     * 是否正在选择通行的开始时间
     */
    boolean selectingStartTime;
    /**
     * 收起状态
     */
    boolean moreCollapsed;

    /**
     * Runs for 60 s with 1 s ticks after a code is sent successfully, showing the seconds left on
     * the code button and blocking another request until it ends.
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division truncates, so a tick with 59999 ms left shows 59 seconds.
            tvCreatReceiptVc.setText(l / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Clearing codeSent here reopens the code request, but it also makes a submission fail
            // until a new code is fetched.
            codeSent = false;
            tvCreatReceiptVc.setEnabled(true);
            tvCreatReceiptVc.setText("获取验证码");
        }
    };
    /**
     * True from a successful SMS request until the countdown ends or a submission succeeds; submit
     * requires it, and the code button refuses while it is set.
     */
    boolean codeSent;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;

    /**
     * Launches this screen from the given activity with no extras; all inputs are gathered on the
     * screen.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CustomReceiptActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding happens after super.onCreate returns, so anything that touches the @BindView
        // fields before this line sees them as null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks or finish callback write to the code button
        // after the screen is destroyed.
        codeTimer.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_receipt;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, null);
        // Both flags are reset here before the lookup response can change them.
        taxInfoLoaded = false;
        /** 是否可编辑 */
        editable = true;
        user = AppSettings.getInstance(this);

        // Sets the keyboards for the freight, phone and code fields; setFilters replaces any
        // filters already on the phone field with the single LengthInputFilter.
        etCustomFreight.getEditText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etCreatReceiptPhone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etCreatReceiptVc.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new LengthInputFilter(this)};
        etCreatReceiptPhone.getEditText().setFilters(filters);


        // The pick is formatted with DateUtils.formatDate, written into whichever view was passed
        // to show, and then stored as a start or end timestamp.
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                /* 选中事件回调 */
                final String date1 = DateUtils.formatDate(date);
                new StringBuilder("onTimeSelect: ").append(date);
                // v is the TextView given to timePicker.show, either the entry-time or the
                // exit-time label, so the chosen date appears on the row that was tapped.
                if (v instanceof TextView) {
                    ((TextView) v).setText(date1);
                }

                // selectingStartTime is set by the click handler right before show; without that,
                // a pick would land in whichever field the last tap chose.
                if (selectingStartTime) {
                    startTime = date1 + " 00:00:00";
                    new StringBuilder("onTimeSelect: ").append(startTime);
                } else {
                    endTime = date1 + " 23:59:59";
                    new StringBuilder("onTimeSelect: ").append(endTime);
                }
            }
        });
        // The flags follow the year, month, day, hour, minute and second order, so only a date can
        // be chosen; the clock part comes from the fixed suffixes above.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.isCenterLabel(false);
        // Built once and reused for every later time selection.
        timePicker = builder.build();

        // The plate keyboard is created only when the plate field was bound, and it is attached to
        // that field's EditText, to the llCustom container and to a fixed string argument.
        if (etCustomCarNum != null) {
            plateKeyboard = new CarPlateKeyboard(
                    this,
                    etCustomCarNum.getEditText(),
                    llCustom, "蒙");
        }

        // The right toolbar icon opens a dialog with the fixed rules for manual invoicing; it has
        // one button, which just closes the dialog.
        commonToolbar.getImgRightOne().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MessageDialog.Builder builder = new MessageDialog.Builder(CustomReceiptActivity.this);
                builder.title = "手动开票须知";
                builder.message = "1.车牌号已绑定ETC卡,且ETC卡产生消费后填写以上信息方可开具发票;\n" +
                        "2. ETC开票时,所选的时间段内进站城市及出站城市必须匹配,如不匹配将有可能开票失败;\n" +
                        "3.输入手机号时,请确认该手机号为ETC卡绑定的手机号;\n" +
                        "4.提交后在示例司机版和TMS物流版ETC发票管理页面可查看开票状态及记录; ";
                builder.messageColor = "#999999";
                builder.titleTextSize = 18;
                builder.messageTextSize = 12;
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        /**
         * 获取 运或司的发票信息
         */
        HashMap<String, Object> map = new HashMap<>();
        // The lookup is keyed by the stored logistics id under "gId".
        map.put("gId", user.getLogisticsId());

        // Runs on every initView and drives the locked or editable state of the company fields;
        // each error path only shows a toast, so the form stays editable.
        OkGo.<ApiResponse<LinkedTreeMap<String, Object>>>get("https://app.server.example/app/billing/findtaxnum")
                .params("par", ParamEncryptor.encrypt(new Gson().toJson(map)))
                .execute(new LoadingCallback<ApiResponse<LinkedTreeMap<String, Object>>>(this, true) {

                    @Override
                    public void onErrorMessage(String message) {
                        super.onErrorMessage(message);
                        showToast(message);
                    }

                    @Override
                    public void onLocalError(String error) {
                        showToast(error);
                    }

                    @Override
                    public void onCodeError(Response<ApiResponse<LinkedTreeMap<String, Object>>> response, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onDataSuccess(Response<ApiResponse<LinkedTreeMap<String, Object>>> info, String message) {
                        // data is the parsed map of the response body; each of the six values is
                        // read as a String.
                        LinkedTreeMap<String, Object> taxData = info.body().data;
                        new StringBuilder("发票数据: ").append(taxData);
                        taxInfoLoaded = true;

                        // A null data field, or one with any detail empty or absent, leaves the
                        // form editable and shows the hint.
                        if (taxData != null
                                && !TextUtils.isEmpty((String) taxData.get("companyName"))
                                && !TextUtils.isEmpty((String) taxData.get("taxNum"))
                                && !TextUtils.isEmpty((String) taxData.get("addr"))
                                && !TextUtils.isEmpty((String) taxData.get("tel"))
                                && !TextUtils.isEmpty((String) taxData.get("account"))
                                && !TextUtils.isEmpty((String) taxData.get("bank"))) {
                            // Complete details hide the hint, which is shown only when the user
                            // has to type them in.
                            if (tvCustomHint != null) {
                                tvCustomHint.setVisibility(View.GONE);
                            }

                            // These copies are what the submit handler sends while editable is
                            // false, so they must be set before editable is cleared below.
                            companyName = (String) taxData.get("companyName");
                            taxNum = (String) taxData.get("taxNum");
                            companyAddr = (String) taxData.get("addr");
                            companyTel = (String) taxData.get("tel");
                            bankCardNum = (String) taxData.get("account");
                            bankName = (String) taxData.get("bank");

                            // Each field shows its fetched value and is made unfocusable and
                            // disabled, so the user cannot change what will be sent.
                            if (etCustomNum != null) {
                                etCustomNum.getEditText().setText(taxNum);
                                etCustomNum.getEditText().setFocusable(false);
                                etCustomNum.getEditText().setEnabled(false);
                                etCustomNum.getEditText().setFocusableInTouchMode(false);
                            }
                            if (etCustomTitle != null) {
                                etCustomTitle.getEditText().setText(companyName);
                                etCustomTitle.getEditText().setFocusable(false);
                                etCustomTitle.getEditText().setEnabled(false);
                                etCustomTitle.getEditText().setFocusableInTouchMode(false);
                            }
                            if (etCreatReceiptCompany != null) {
                                etCreatReceiptCompany.getEditText().setText(companyAddr);
                                etCreatReceiptCompany.getEditText().setFocusable(false);
                                etCreatReceiptCompany.getEditText().setEnabled(false);
                                etCreatReceiptCompany.getEditText().setFocusableInTouchMode(false);
                            }
                            if (etCreatReceiptCompanyPhone != null) {
                                etCreatReceiptCompanyPhone.getEditText().setText(companyTel);
                                etCreatReceiptCompanyPhone.getEditText().setFocusable(false);
                                etCreatReceiptCompanyPhone.getEditText().setEnabled(false);
                                etCreatReceiptCompanyPhone.getEditText().setFocusableInTouchMode(false);
                            }
                            if (etCreatReceiptBankCard != null) {
                                etCreatReceiptBankCard.getEditText().setText(bankCardNum);
                                etCreatReceiptBankCard.getEditText().setFocusable(false);
                                etCreatReceiptBankCard.getEditText().setEnabled(false);
                                etCreatReceiptBankCard.getEditText().setFocusableInTouchMode(false);
                            }

                            if (etCreatReceiptCraetBank != null) {
                                etCreatReceiptCraetBank.getEditText().setText(bankName);
                                etCreatReceiptCraetBank.getEditText().setFocusable(false);
                                etCreatReceiptCraetBank.getEditText().setEnabled(false);
                                etCreatReceiptCompany.getEditText().setFocusableInTouchMode(false);
                            }

                            // Complete details collapse the extra section and set the toggle text,
                            // icon and moreCollapsed together, so the next tap on the toggle
                            // expands it.
                            llMore.setVisibility(View.GONE);
                            tvCustomMore.setText("展开");
                            moreCollapsed = true;
                            ivCustomMore.setImageResource(R.mipmap.custom_receipt_down);
                            // From here on the submit handler skips reading the company fields
                            // from the form.
                            editable = false;

                        } else {
                            // Incomplete details unlock every company field but leave any text
                            // already there, and the form becomes the source of the values.
                            editable = true;
                            if (tvCustomHint != null) {
                                tvCustomHint.setVisibility(View.VISIBLE);
                            }
                            if (etCustomTitle != null) {
                                etCustomTitle.getEditText().setFocusable(true);
                                etCustomTitle.getEditText().setEnabled(true);
                                etCustomTitle.getEditText().setFocusableInTouchMode(true);
                            }
                            if (etCustomNum != null) {
                                etCustomNum.getEditText().setFocusable(true);
                                etCustomNum.getEditText().setEnabled(true);
                                etCustomNum.getEditText().setFocusableInTouchMode(true);
                            }
                            if (etCreatReceiptCompany != null) {
                                etCreatReceiptCompany.getEditText().setFocusable(true);
                                etCreatReceiptCompany.getEditText().setEnabled(true);
                                etCreatReceiptCompany.getEditText().setFocusableInTouchMode(true);
                            }
                            if (etCreatReceiptCompanyPhone != null) {
                                etCreatReceiptCompanyPhone.getEditText().setFocusable(true);
                                etCreatReceiptCompanyPhone.getEditText().setEnabled(true);
                                etCreatReceiptCompanyPhone.getEditText().setFocusableInTouchMode(true);
                            }
                            if (etCreatReceiptBankCard != null) {
                                etCreatReceiptBankCard.getEditText().setFocusable(true);
                                etCreatReceiptBankCard.getEditText().setEnabled(true);
                                etCreatReceiptBankCard.getEditText().setFocusableInTouchMode(true);
                            }

                            if (etCreatReceiptCraetBank != null) {
                                etCreatReceiptCraetBank.getEditText().setFocusable(true);
                                etCreatReceiptCraetBank.getEditText().setEnabled(true);
                                etCreatReceiptCompany.getEditText().setFocusableInTouchMode(true);
                            }

                            // The extra section is forced open so the fields that need typing are
                            // visible; moreCollapsed is kept in step with it for the toggle.
                            llMore.setVisibility(View.VISIBLE);
                            tvCustomMore.setText("收起");
                            moreCollapsed = false;
                            ivCustomMore.setImageResource(R.mipmap.custom_receipt_up);

                        }
                    }
                });


        // Flips the extra section between shown ("收起") and hidden ("展开"), switching the arrow icon
        // and moreCollapsed in the same branch so they never disagree.
        llCustomMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreCollapsed) {
                    llMore.setVisibility(View.VISIBLE);
                    tvCustomMore.setText("收起");
                    moreCollapsed = false;
                    ivCustomMore.setImageResource(R.mipmap.custom_receipt_up);
                } else {
                    llMore.setVisibility(View.GONE);
                    tvCustomMore.setText("展开");
                    moreCollapsed = true;
                    ivCustomMore.setImageResource(R.mipmap.custom_receipt_down);
                }
            }
        });
    }


    /**
     * One handler covers submission, the two city rows, the two time rows and the code request,
     * using the id of the clicked view to choose.
     */
    @OnClick({R.id.btn_custom_ok, R.id.ll_custom_come,
            R.id.ll_custom_comeTime, R.id.ll_custom_go,
            R.id.ll_custom_goTime, R.id.tv_creatReceipt_vc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_custom_ok:

                // While editable, the six company values are re-read from the form on each submit,
                // so edits made after a failed check are picked up.
                if (editable) {
                    companyName = etCustomTitle.getEditText().getText().toString().trim();
                    taxNum = etCustomNum.getEditText().getText().toString().trim();
                    companyAddr = etCreatReceiptCompany.getEditText().getText().toString().trim();
                    companyTel = etCreatReceiptCompanyPhone.getEditText().getText().toString().trim();
                    bankName = etCreatReceiptCraetBank.getEditText().getText().toString().trim();
                    bankCardNum = etCreatReceiptBankCard.getEditText().getText().toString().trim();
                }

                // The checks run in screen order, and the first failure shows its toast and stops;
                // the code check comes last, so a filled form without a requested code still
                // fails.
                if (TextUtils.isEmpty(companyName)) {
                    showToast("请输入发票抬头");
                    return;
                }
                if (TextUtils.isEmpty(taxNum)) {
                    showToast("请输入税号");
                    return;
                }
                if (TextUtils.isEmpty(companyAddr)) {
                    showToast("请输入公司地址");
                    return;
                }
                if (TextUtils.isEmpty(companyTel)) {
                    showToast("请输入公司电话");
                    return;
                }
                if (TextUtils.isEmpty(bankCardNum)) {
                    showToast("请输入银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    showToast("请输入开户行");
                    return;
                }
                // Cities and times are checked in pairs, entry first: an empty sourceCityId stops
                // the submit before startTime is checked.
                if (TextUtils.isEmpty(sourceCityId)) {
                    showToast("请选择进站城市");
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    showToast("请选择进站时间");
                    return;
                }
                if (TextUtils.isEmpty(destCityId)) {
                    showToast("请选择出站城市");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    showToast("请选择出站时间");
                    return;
                }


                // The plate is re-read here rather than taken from the code request, so a plate
                // changed since the code was sent is what gets submitted.
                plateNum = etCustomCarNum.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(plateNum)) {
                    showToast("请输入需要开票的车牌号");
                    return;
                }
                if (!PhoneUtil.isPlateNumber(plateNum)) {
                    showToast("车牌号格式错误");
                    return;
                }

                // Only emptiness is checked for the fee; the trimmed text is sent as entered.
                fee = etCustomFreight.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(fee)) {
                    showToast("请输入运费");
                    return;
                }

                mobile = etCreatReceiptPhone.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入电话号");
                    return;
                }
                smsCode = etCreatReceiptVc.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请输入验证码");
                    return;
                }
                // A typed code alone is not enough: codeSent must still be true, which it stops
                // being once the 60 s countdown ends.
                if (!codeSent) {
                    showToast("请获取验证码");
                    return;
                }

                // The request is only sent after the user confirms in a dialog that names the
                // invoice title.
                MessageDialog.Builder builder = new MessageDialog.Builder(this);
                builder.message = "您确定要为" + companyName + "开具ETC发票吗?";
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The map gathers the company, route, plate, fee and contact values
                        // checked above, and is encrypted the same way as the other requests.
                        HashMap<String, Object> map = new HashMap<>();

                        map.put("taxplayerCode", taxNum);
                        map.put("companyName", companyName);
                        map.put("mobile", mobile);
                        map.put("smsCode", smsCode);
                        // The stored company id must be a decimal integer string, or Integer.valueOf
                        // throws before the request is sent.
                        map.put("logisticsID", Integer.valueOf(user.getLogisticsId()));
                        map.put("plateNum", plateNum);
                        // plateColor is always sent as the constant 1; nothing on the screen
                        // changes it.
                        map.put("plateColor", 1);
                        map.put("startTime", startTime);
                        map.put("sourceAddr", sourceCityId);
                        map.put("destAddr", destCityId);
                        map.put("endTime", endTime);
                        map.put("fee", fee);
                        map.put("companyAddr", companyAddr);
                        map.put("companyTel", companyTel);
                        map.put("bank", bankName);
                        map.put("account", bankCardNum);

                        new StringBuilder("initCreatReceipt: ").append(map);

                        // The submission's failure paths show a dialog instead of a toast, so the
                        // message stays until the user dismisses it.
                        OkGo.<ApiResponse<LinkedTreeMap<String, Object>>>get("https://app.server.example/app/billing/manualbilling")
                                .params("par", ParamEncryptor.encrypt(new Gson().toJson(map)))
                                .execute(new LoadingCallback<ApiResponse<LinkedTreeMap<String, Object>>>(CustomReceiptActivity.this, true) {

                                    @Override
                                    public void onErrorMessage(String message) {
                                        super.onErrorMessage(message);
                                        // The error dialogs use builder type 9 and the success
                                        // dialog uses 8; the title is the message passed to the
                                        // callback.
                                        CommonDialog.Builder builder = new CommonDialog.Builder(CustomReceiptActivity.this, 9);
                                        builder.title = message;
                                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();

                                    }

                                    @Override
                                    public void onLocalError(String error) {
                                        CommonDialog.Builder builder = new CommonDialog.Builder(CustomReceiptActivity.this, 9);
                                        builder.title = error;
                                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();

                                    }

                                    @Override
                                    public void onCodeError(Response<ApiResponse<LinkedTreeMap<String, Object>>> response, String message) {
                                        CommonDialog.Builder builder = new CommonDialog.Builder(CustomReceiptActivity.this, 9);
                                        builder.title = message;
                                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }

                                    // On success the screen broadcasts an update, invalidates the
                                    // used code and offers to close or to open the invoice
                                    // manager.
                                    @Override
                                    public void onDataSuccess(Response<ApiResponse<LinkedTreeMap<String, Object>>> info, String message) {
                                        new StringBuilder("发送: ").append(info);
                                        // A ValueParam carrying 120 is posted on the default
                                        // EventBus for any subscriber outside this screen.
                                        EventBus.getDefault().post(new ValueParam(120));
                                        // Clearing codeSent means another submission needs a fresh
                                        // code, but the countdown keeps running, so a new code can
                                        // only be requested once it ends.
                                        codeSent = false;
                                        CommonDialog.Builder builder = new CommonDialog.Builder(CustomReceiptActivity.this, 8);
                                        builder.title = "提交成功";
                                        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                //关闭界面
                                                finish();
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setNegativeButton("发票管理", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //跳转发票管理
                                                ReceiptManagerActivity.start(CustomReceiptActivity.this);
                                                // The manager screen is started before this one
                                                // finishes, so the user lands there instead of on
                                                // the previous screen.
                                                CustomReceiptActivity.this.finish();
                                                dialog.dismiss();
                                            }
                                        });
                                        // Checked after both buttons are wired, just before
                                        // showing, so a screen that is already closing skips the
                                        // dialog.
                                        if (CustomReceiptActivity.this.isFinishing()) {
                                            //无法弹出 dialog
                                            return;
                                        }
                                        builder.create().show();
                                    }
                                });
                        // The confirm dialog closes as soon as the request is queued, without
                        // waiting for the response.
                        dialog.dismiss();

                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;

            // The entry-city picker hides the county list and can be closed by tapping outside; a
            // cancelled pick leaves sourceCityId and the label unchanged.
            case R.id.ll_custom_come:
                AreaPicker areaPicker = new AreaPicker(CustomReceiptActivity.this)
                        .enableOutsideCancel()
                        .hideCountyList();
                areaPicker.listener = new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(String province, int provinceId) {
                        // Only labels containing "—" set the id, which joins the first two parts:
                        // "A—B" gives "AB". Any later parts are dropped, and a label without the
                        // dash leaves the previous id in place.
                        if (province.contains("—")) {
                            String[] split = province.split("—");
                            sourceCityId = split[0] + split[1];
                            new StringBuilder("selectCountyId: ").append(sourceCityId);
                        }
                        // The label is updated even when the id was not, so the row can show a
                        // place while sourceCityId is still null.
                        tvCustomCome.setText(province);

                    }
                };
                areaPicker.show();
                break;
            case R.id.ll_custom_comeTime:
                // Must be set before show, because the shared picker's callback reads it to decide
                // that this pick fills startTime.
                selectingStartTime = true;
                timePicker.show(tvCustomComeTime);
                break;
            case R.id.ll_custom_go:
                AreaPicker areaPicker1 = new AreaPicker(CustomReceiptActivity.this)
                        .enableOutsideCancel()
                        .hideCountyList();
                // Same rules as the entry picker, but the result goes to destCityId and the exit
                // label.
                areaPicker1.listener = new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(String province, int provinceId) {
                        if (province.contains("—")) {
                            String[] split = province.split("—");
                            destCityId = split[0] + split[1];
                            new StringBuilder("selectCountyId: ").append(destCityId);
                        }
                        tvCustomGo.setText(province);

                    }
                };
                areaPicker1.show();
                break;
            case R.id.ll_custom_goTime:
                selectingStartTime = false;
                timePicker.show(tvCustomGoTime);
                break;
            // The code request needs the phone, both times and a valid plate, but not the cities
            // or company details; the server receives exactly these four values.
            case R.id.tv_creatReceipt_vc:
                mobile = etCreatReceiptPhone.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    showToast("请选择进站时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    showToast("请选择出站时间");
                    return;
                }
                plateNum = etCustomCarNum.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(plateNum)) {
                    showToast("请输入车牌号");
                    return;
                }
                if (!PhoneUtil.isPlateNumber(plateNum)) {
                    showToast("车牌号格式错误");
                    return;
                }
                // This blocks a repeat request while a code is still valid; the countdown or a
                // successful submission clears it.
                if (codeSent) {
                    showToast("已获取验证码");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("plateNum", plateNum);
                map.put("mobile", mobile);
                // The start time is sent under "beginTime" here, while the submission sends it as
                // "startTime".
                map.put("beginTime", startTime);
                map.put("endTime", endTime);
                new StringBuilder("initPulish: ").append(map);

                OkGo.<ApiResponse<LinkedTreeMap<String, Object>>>get("https://app.server.example/app/billing/manualbillingsms")
                        .params("par", ParamEncryptor.encrypt(new Gson().toJson(map)))
                        .execute(new LoadingCallback<ApiResponse<LinkedTreeMap<String, Object>>>(this, true) {

                            @Override
                            public void onErrorMessage(String message) {
                                super.onErrorMessage(message);
                                showToast(message);
                            }

                            @Override
                            public void onLocalError(String error) {
                                showToast(error);
                            }

                            @Override
                            public void onCodeError(Response<ApiResponse<LinkedTreeMap<String, Object>>> response, String message) {
                                showToast(message);
                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse<LinkedTreeMap<String, Object>>> info, String message) {
                                new StringBuilder("发送: ").append(info);
                                showToast("发送成功");
                                // codeSent is only set on success, so a failed request can be
                                // retried right away, and the countdown starts only once a code
                                // has been sent.
                                codeSent = true;
                                codeTimer.start();
                            }
                        });

                break;
        }
    }
}
