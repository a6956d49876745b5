/*
 * Files an invoice request for one waybill. launch passes the waybill as a JSON string, and init
 * unpacks the plan number, plate, times, addresses, customer id and fee from it before asking the
 * billing service for saved tax details for the current logistics id. If those details are
 * complete, they are shown locked and used as they are. Otherwise the fields are read from the
 * screen at submit time, a choice carried by manualInput. An SMS code must be requested for the
 * entered phone before submit, tracked by smsCodeSent and a 60-second timer. Every request sends
 * its parameters as one encrypted JSON string in the par query parameter.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.businss_wuliu.view.EditTextCustom;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.model.ValueConverter;
import com.dorravio.app.common.util.AppSettings;
import com.dorravio.app.common.util.LengthInputFilter;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.CommonDialog;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CreatReceiptActivity extends BaseActivity {
    /**
     * Bank account field: filled with the saved account value and read back into bankAccount.
     */
    @BindView(R.id.et_creatReceipt_bankCard)
    EditTextCustom etCreatReceiptBankCard;
    /**
     * Opening bank field: filled with the saved bank value and read back into bankName on submit.
     */
    @BindView(R.id.et_creatReceipt_creatBank)
    EditTextCustom etCreatReceiptCraetBank;
    /**
     * Company phone field, paired with companyTel and the saved tel value.
     */
    @BindView(R.id.et_creatReceipt_company_Phone)
    EditTextCustom etCreatReceiptCompanyPhone;
    /**
     * Holds the company address, not the company name: filled with addr and read into
     * companyAddress.
     */
    @BindView(R.id.et_creatReceipt_company)
    EditTextCustom etCreatReceiptCompany;
    /**
     * Holds the tax number: filled with taxNum and read into taxNumber, whatever the view id says.
     */
    @BindView(R.id.et_creatReceipt_name)
    EditTextCustom etCreatReceiptName;
    /**
     * Made visible when the saved tax details are missing or incomplete, and hidden when they are
     * complete.
     */
    @BindView(R.id.tv_creatReceipt_hint)
    TextView tvCreatReceiptHint;
    /**
     * Invoice title field, paired with title and the saved companyName value.
     */
    @BindView(R.id.et_creatReceipt_title)
    EditTextCustom etCreatReceiptTitle;
    /**
     * Tapping this text requests the SMS code, and the timer writes its countdown here.
     */
    @BindView(R.id.tv_creatReceipt_vc)
    TextView tvCreatReceiptVc;
    @BindView(R.id.toolbar_carry)
    CommonToolbar toolbarCarry;
    /**
     * Gives the logistics id used both by the tax lookup and by submit.
     */
    AppSettings userManager;
    /**
     * These six invoice values are filled in one of two ways: by the tax lookup from saved
     * details, or from the edit texts at submit when manualInput is true.
     */
    String title;//发票抬头
    String taxNumber;//税号
    String companyAddress;//公司地址
    String companyTel;//公司电话
    String bankName;//开户行
    String bankAccount;//银行卡号
    /**
     * Phone the SMS code goes to; it is also sent as mobile on submit, and its input filter is set
     * at the end of init.
     */
    @BindView(R.id.et_creatReceipt_phone)
    EditTextCustom etCreatReceiptPhone;
    @BindView(R.id.et_creatReceipt_vc)
    EditTextCustom etCreatReceiptVc;
    /**
     * Despite its name this is the submit button: its click runs the validation and the
     * individualbilling request.
     */
    @BindView(R.id.btn_creatReceipt_vc)
    Button btnCreatReceiptVc;
    /**
     * Waybill values below are copied from the intent map in init and sent unchanged on submit;
     * plateNum, startTime and unloadTime also go into the SMS request.
     */
    String planOrderNum;//计划单号
    String plateNum;//车牌号
    String startTime;//开始装货时间
    String sourceAddress;//装货地址
    String destAddress;//卸货地址
    double totalFee;//运单费用
    String unloadTime;//结束卸货时间
    String phone;//电话
    String smsCode;//验证码
    int customId;//客户Id
    /**
     * True means submit reads the six invoice fields from the edit texts; false means it keeps the
     * values the tax lookup stored. It starts true, so the screen is read until a complete set of
     * saved details arrives.
     */
    boolean manualInput;
    /**
     * Waybill map parsed from the map extra; read only in init.
     */
    TypedMap<String, Object> params;
    /**
     * Generic type for the parse, needed because TypedMap<String, Object> cannot be given as a
     * class literal.
     */
    Type mapType;
    /**
     * Set true whenever the tax lookup reaches the callback that reads its data, whether or not
     * details were found.
     */
    boolean hasTaxInfo;
    /**
     * A 60-second countdown ticking once a second, started only after the SMS request reports back
     * through onCodeError. While it runs, a second tap is refused through smsCodeSent; onFinish
     * clears that flag so a new code can be asked for.
     */
    CountDownTimer smsTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public final void onTick(long millisUntilFinished) {
            // Whole seconds left, by integer division: 45,300 ms left shows 45.
            tvCreatReceiptVc.setText(millisUntilFinished / 1000 + "秒后重新获取");

        }

        @Override
        public final void onFinish() {
            tvCreatReceiptVc.setEnabled(true);
            tvCreatReceiptVc.setText("获取验证码");
            smsCodeSent = false;
        }
    };
    /**
     * True from the moment the SMS request reports back through onCodeError until the timer ends
     * or a submit succeeds. It blocks a second send and is required before submit.
     */
    boolean smsCodeSent;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_creat_receipt;
    }

    @Override
    public final void init() {

        ToolbarUtils.setupToolbar(this, null);
        userManager = AppSettings.getInstance(this);
        // Both flags are reset before the lookup starts, so an empty or failed lookup leaves
        // submit reading the fields from the screen.
        hasTaxInfo = false;
        manualInput = true;
        getIntent();
        mapType = new TypeToken<TypedMap<String, Object>>() {
        }.getType();
        // The map extra must be a JSON object holding the waybill keys read below; it is the
        // string given to launch.
        params = JsonUtil.fromJson(getIntent().getStringExtra("map"), mapType);
        new StringBuilder("数据: ").append(params);
        planOrderNum = (String) params.get("plan_order_num");//计划单号
        plateNum = (String) params.get("CAR_CODE");//车牌号
        startTime = (String) params.get("create_time");//开始装货时间
        // Province and city are joined with no separator, and a missing part is written as the
        // text null by string concatenation.
        sourceAddress = (String) params.get("province_name") + params.get("city_name");//装货地址
        destAddress = (String) params.get("province_name_unload") + params.get("city_name_unload");//卸货地址
        unloadTime = (String) params.get("unload_time");//结束卸货时间
        customId = params.getInteger("custom_id_ref");
        new StringBuilder("数据: ").append(customId);
        // 运单费用: converted to a number whatever numeric type the map holds
        double price;
        // A missing or empty value gives 0. Otherwise the value is turned to text and parsed back
        // by its runtime type: a Double 1250.5 becomes 1250.5, and an Integer 800 becomes 800.0.
        // Any other type, such as the String "800", falls to the else branch and leaves 0.
        if (params.get("total_price") != null && !params.get("total_price").toString().isEmpty()) {
            ValueConverter.logValue("total_price", params.get("total_price"));
            if (params.get("total_price") instanceof Integer) {
                price = Integer.parseInt("" + params.get("total_price"));
            } else if (params.get("total_price") instanceof Long) {
                price = Long.parseLong("" + params.get("total_price"));
            } else if (params.get("total_price") instanceof Float) {
                price = Float.parseFloat("" + params.get("total_price"));
            } else if (params.get("total_price") instanceof Double) {
                price = Double.parseDouble("" + params.get("total_price"));
            } else {
                // The exception is only created and printed, never thrown, so init goes on with a
                // fee of 0.
                new Exception("类型转化错误 v=" + params.get("total_price")).printStackTrace();
                price = 0;
            }
        } else {
            price = 0;
        }
        // totalFee keeps any fractional part of the total, and it is sent as "fee".
        totalFee = price;
        // The lookup body holds only the logistics id, under gId, taken as AppSettings gives it.
        HashMap<String, Object> hasTx = new HashMap<>();
        hasTx.put("gId", userManager.getLogisticsId());
        // OkGo runs this asynchronously, so the input types and filter at the end of init are set
        // while the request is still open, and manualInput may change later.
        OkGo.<ApiResponse<LinkedTreeMap<String, Object>>>get("https://api.freight-billing.example/app/billing/findtaxnum")
                .params("par", ParamEncryptor.encrypt(new Gson().toJson(hasTx)))
                .execute(new LoadingCallback<ApiResponse<LinkedTreeMap<String, Object>>>(this, true) {
                    // This callback, onLocalError and onDataSuccess only show the message and
                    // leave manualInput true, so submit reads the invoice fields from the screen.
                    @Override
                    public void onErrorMessage(String message) {
                        super.onErrorMessage(message);
                        showToast(message);
                    }

                    @Override
                    public void onLocalError(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onDataSuccess(Response<ApiResponse<LinkedTreeMap<String, Object>>> response, String message) {
                        showToast(message);
                    }

                    // Only this callback reads the saved tax details from the response data, and
                    // only it can set manualInput to false.
                    @Override
                    public void onCodeError(Response<ApiResponse<LinkedTreeMap<String, Object>>> response, String message) {
                        LinkedTreeMap<String, Object> data = response.body().data;
                        new StringBuilder("发票数据: ").append(data);
                        hasTaxInfo = true;
                        // No saved details, or any of them empty or absent: the hint is shown and
                        // the invoice fields are made editable. Submit will read them because
                        // manualInput stays true.
                        if (data == null
                                || TextUtils.isEmpty((String) data.get("companyName"))
                                || TextUtils.isEmpty((String) data.get("taxNum"))
                                || TextUtils.isEmpty((String) data.get("addr"))
                                || TextUtils.isEmpty((String) data.get("tel"))
                                || TextUtils.isEmpty((String) data.get("account"))
                                || TextUtils.isEmpty((String) data.get("bank"))) {
                            manualInput = true;
                            if (tvCreatReceiptHint != null) {
                                tvCreatReceiptHint.setVisibility(View.VISIBLE);
                            }
                            // Each view is null-checked before use, so an unbound view is skipped
                            // instead of throwing inside the callback.
                            if (etCreatReceiptTitle != null) {
                                etCreatReceiptTitle.getEditText().setFocusable(true);
                                etCreatReceiptTitle.getEditText().setEnabled(true);
                                etCreatReceiptTitle.getEditText().setFocusableInTouchMode(true);
                            }
                            if (etCreatReceiptName != null) {
                                etCreatReceiptName.getEditText().setFocusable(true);
                                etCreatReceiptName.getEditText().setEnabled(true);
                                etCreatReceiptName.getEditText().setFocusableInTouchMode(true);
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
                        } else {
                            // Complete details: each value is stored in its field, shown in its
                            // edit text and locked against focus and edits, so submit sends what
                            // the service returned.
                            if (tvCreatReceiptHint != null) {
                                tvCreatReceiptHint.setVisibility(View.GONE);
                            }
                            title = (String) data.get("companyName");
                            taxNumber = (String) data.get("taxNum");
                            companyAddress = (String) data.get("addr");
                            companyTel = (String) data.get("tel");
                            bankAccount = (String) data.get("account");
                            bankName = (String) data.get("bank");
                            if (etCreatReceiptTitle != null) {
                                etCreatReceiptTitle.getEditText().setText(title);
                                etCreatReceiptTitle.getEditText().setFocusable(false);
                                etCreatReceiptTitle.getEditText().setEnabled(false);
                                etCreatReceiptTitle.getEditText().setFocusableInTouchMode(false);
                            }
                            if (etCreatReceiptName != null) {
                                etCreatReceiptName.getEditText().setText(taxNumber);
                                etCreatReceiptName.getEditText().setFocusable(false);
                                etCreatReceiptName.getEditText().setEnabled(false);
                                etCreatReceiptName.getEditText().setFocusableInTouchMode(false);

                            }
                            if (etCreatReceiptCompany != null) {
                                etCreatReceiptCompany.getEditText().setText(companyAddress);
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
                                etCreatReceiptBankCard.getEditText().setText(bankAccount);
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
                            // Set after the values are stored, so submit uses these fields instead
                            // of reading the edit texts.
                            manualInput = false;
                        }
                    }
                });
        // Phone keypad for the phone field and number keypad for the SMS code.
        etCreatReceiptPhone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etCreatReceiptVc.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new LengthInputFilter(this)};
        etCreatReceiptPhone.getEditText().setFilters(filters);
    }

    /**
     * Opens this screen for one waybill. data must be the JSON object string that init parses, and
     * it is stored under the map extra.
     */
    public static void launch(Activity activity, String data) {
        Intent intent = new Intent(activity, CreatReceiptActivity.class);
        intent.putExtra("map", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked to both clickable views.
        ButterKnife.bind(this);
    }

    /**
     * One handler for two views: the text view requests an SMS code, and the button validates and
     * submits the invoice.
     */
    @OnClick({R.id.btn_creatReceipt_vc, R.id.tv_creatReceipt_vc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_creatReceipt_vc: {
                // The phone is read fresh on each tap, and an empty one stops before any request
                // is made.
                phone = etCreatReceiptPhone.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    break;

                }
                // Refuses a second send until the timer finishes or a submit succeeds.
                if (smsCodeSent) {
                    showToast("已发送验证码");
                    break;
                }
                // This local map hides the parsed waybill field of the same name and holds only
                // the SMS request body.
                HashMap<String, Object> params = new HashMap<>();
                params.put("plateNum", plateNum);
                params.put("mobile", phone);
                params.put("beginTime", startTime);
                params.put("endTime", unloadTime);
                // Plate color is sent as the string 1 here and as the integer 1 on submit.
                params.put("plateColor", "1");
                new StringBuilder("initPulish: ").append(params);
                OkGo.<ApiResponse<LinkedTreeMap<String, Object>>>get("https://api.freight-billing.example/app/billing/sendsms")
                        .params("par", ParamEncryptor.encrypt(new Gson().toJson(params)))
                        .execute(new LoadingCallback<ApiResponse<LinkedTreeMap<String, Object>>>(this, true) {
                            // This callback, onLocalError and onDataSuccess show the message as a
                            // toast and in a one-button dialog. None of them set smsCodeSent, so
                            // the user can tap again at once.
                            @Override
                            public void onErrorMessage(String message) {
                                super.onErrorMessage(message);
                                showToast(message);
                                CommonDialog.Builder builder = new CommonDialog.Builder(CreatReceiptActivity.this, 9);
                                builder.title = message;
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }
                                });
                                builder.create().show();
                            }

                            @Override
                            public void onLocalError(String message) {
                                showToast(message);
                                CommonDialog.Builder builder = new CommonDialog.Builder(CreatReceiptActivity.this, 9);
                                builder.title = message;
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }
                                });
                                builder.create().show();
                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse<LinkedTreeMap<String, Object>>> response, String message) {
                                showToast(message);
                                CommonDialog.Builder builder = new CommonDialog.Builder(CreatReceiptActivity.this, 9);
                                builder.title = message;
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }
                                });
                                builder.create().show();
                            }

                            // Only this callback marks the code as sent and starts the countdown,
                            // so both the resend guard and the submit check depend on it.
                            @Override
                            public void onCodeError(Response<ApiResponse<LinkedTreeMap<String, Object>>> response, String message) {
                                new StringBuilder("发送: ").append(response);
                                showToast("发送成功");
                                smsCodeSent = true;
                                smsTimer.start();
                            }
                        });
                break;
            }
            // Submit path: manualInput decides where the invoice fields come from. Then every
            // value is checked in a fixed order, and the first empty one stops the submit with a
            // toast.
            case R.id.btn_creatReceipt_vc: {
                if (manualInput) {
                    title = etCreatReceiptTitle.getEditText().getText().toString().trim();
                    taxNumber = etCreatReceiptName.getEditText().getText().toString().trim();
                    companyAddress = etCreatReceiptCompany.getEditText().getText().toString().trim();
                    companyTel = etCreatReceiptCompanyPhone.getEditText().getText().toString().trim();
                    bankName = etCreatReceiptCraetBank.getEditText().getText().toString().trim();
                    bankAccount = etCreatReceiptBankCard.getEditText().getText().toString().trim();
                }
                // Phone and code are read from the screen whatever manualInput is.
                phone = etCreatReceiptPhone.getEditText().getText().toString().trim();
                smsCode = etCreatReceiptVc.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showToast("发票抬头不能为空");
                    break;
                }
                if (TextUtils.isEmpty(taxNumber)) {
                    showToast("税号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(companyAddress)) {
                    showToast("请输入公司地址");
                    break;
                }
                if (TextUtils.isEmpty(companyTel)) {
                    showToast("请输入公司电话");
                    break;

                }
                if (TextUtils.isEmpty(bankAccount)) {
                    showToast("请输入银行卡号");
                    break;
                }
                if (TextUtils.isEmpty(bankName)) {
                    showToast("请输入开户行");
                    break;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("ETC卡绑定手机号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    showToast("验证码不能为空");
                    break;
                }
                // A typed code is not enough: the SMS request must have reported back through
                // onCodeError and not yet been used by a successful submit.
                if (!smsCodeSent) {
                    showToast("请获取验证码");
                    break;
                }
                // Body of the invoice request: the tax number travels under taxplayerCode and the
                // title under companyName, next to the phone, the code and the waybill values
                // copied in init.
                HashMap<String, Object> params = new HashMap<>();
                params.put("taxplayerCode", taxNumber);
                params.put("companyName", title);
                params.put("mobile", phone);
                params.put("smsCode", smsCode);
                // The logistics id is converted to an int here, while the tax lookup sends it as
                // given under gId.
                params.put("logisticsID", Integer.valueOf(userManager.getLogisticsId()).intValue());
                params.put("customId", customId);
                params.put("num", planOrderNum);
                params.put("plateNum", plateNum);
                params.put("plateColor", 1);
                params.put("startTime", startTime);
                params.put("sourceAddr", sourceAddress);
                params.put("destAddr", destAddress);
                params.put("endTime", unloadTime);
                // fee is the double built in init, e.g. 1250.5, sent without rounding.
                params.put("fee", totalFee);
                params.put("companyAddr", companyAddress);
                params.put("companyTel", companyTel);
                params.put("bank", bankName);
                params.put("account", bankAccount);
                new StringBuilder("initCreatReceipt: ").append(params);
                OkGo.<ApiResponse<LinkedTreeMap<String, Object>>>get("https://api.freight-billing.example/app/billing/individualbilling")
                        .params("par", ParamEncryptor.encrypt(new Gson().toJson(params)))
                        .execute(new LoadingCallback<ApiResponse<LinkedTreeMap<String, Object>>>(this, true) {
                            // Failures and onDataSuccess show the message in a one-button dialog
                            // that only dismisses it. The screen stays open and smsCodeSent is
                            // kept, so the same code can be submitted again.
                            @Override
                            public void onErrorMessage(String message) {
                                super.onErrorMessage(message);
                                CommonDialog.Builder builder = new CommonDialog.Builder(CreatReceiptActivity.this, 9);
                                builder.title = message;
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }
                                });
                                builder.create().show();
                            }

                            @Override
                            public void onLocalError(String message) {
                                CommonDialog.Builder builder = new CommonDialog.Builder(CreatReceiptActivity.this, 9);
                                builder.title = message;
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }
                                });
                                builder.create().show();
                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse<LinkedTreeMap<String, Object>>> response, String message) {
                                CommonDialog.Builder builder = new CommonDialog.Builder(CreatReceiptActivity.this, 9);
                                builder.title = message;
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();


                                    }
                                });
                                builder.create().show();
                            }

                            @Override
                            public void onCodeError(Response<ApiResponse<LinkedTreeMap<String, Object>>> response, String message) {
                                new StringBuilder("发送: ").append(response);
                                // The ValueParam event is posted to EventBus subscribers before
                                // the dialog, so it goes out even when the dialog is skipped.
                                EventBus.getDefault().post(new ValueParam(120));
                                // Both buttons close this screen. The negative one opens receipt
                                // management first.
                                CommonDialog.Builder builder = new CommonDialog.Builder(CreatReceiptActivity.this, 8);
                                builder.title = "提交成功";
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        finish();
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("发票管理", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Receipt management is started before finish, so this
                                        // screen closes behind the new one.
                                        ReceiptManagerActivity.start(CreatReceiptActivity.this);
                                        finish();
                                        dialog.dismiss();
                                    }
                                });
                                // The dialog is skipped when the activity is already finishing,
                                // because showing a dialog on a finishing activity can fail.
                                if (!isFinishing()) {
                                    builder.create().show();
                                }
                                // Clears the flag so another submit needs a new SMS code; the
                                // countdown keeps running until its own onFinish.
                                smsCodeSent = false;
                            }
                        });
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish do not write to this screen's views after it
        // is destroyed.
        smsTimer.cancel();
    }
}
