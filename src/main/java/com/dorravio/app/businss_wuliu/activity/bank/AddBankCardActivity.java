/*
 * Binds a bank card to the logged-in user in two steps that share state on this screen. Pressing
 * the send-code view checks the inputs and queries whether the card is already bound. If the query
 * comes back empty, it sends the holder's details to the payment service. On success it stores the
 * returned serial number in serialNumber and starts a 60-second resend countdown. Pressing the
 * confirm button sends that serial number with the SMS code. The returned bank id is then upserted
 * as a bank-account record. After that an EventBus event is posted and the screen closes. Confirm
 * only works after a send-code round has succeeded.
 */
package com.dorravio.app.businss_wuliu.activity.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.PhoneUtil;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.EditTextPhone;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;

/**
 * getLayoutId, initView and clearToolbar override BaseActivity hooks, and when they run is decided
 * there. Other screens open this one through start().
 */
public class AddBankCardActivity extends BaseActivity {

    /**
     * The views are bound by ButterKnife from activity_add_bankcard. Every id listed here must
     * exist in that layout.
     */
    @BindView(R.id.et_bankcardnum_layout)
    EditText mEtBankCardNum;
    @BindView(R.id.tv_thavecardname_layout)
    TextView mTtHaveCardName;
    @BindView(R.id.et_havecardname_layout)
    CustomEditText mEtHaveCardName;
    @BindView(R.id.et_personnumber_layout)
    EditText mEtPersonNumber;
    @BindView(R.id.tv_tphonenum_layout)
    TextView mTtSelfPhone;
    /**
     * The phone number is always read through getPhoneText(), in the checks and in both payloads,
     * never through ViewTextExtractor.
     */
    @BindView(R.id.et_phonenum_layout)
    EditTextPhone mEditSelfPhone;
    @BindView(R.id.tv_tedit_code)
    TextView mTtCode;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.but_pay_pwd_ok)
    Button mButOk;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_bankcard;
    }

    @Override
    public final void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));

        // All three labels go through TextJustifier.justifyText with the same width argument 4, so
        // they are laid out alike. The result replaces the layout's own text.
        mTtHaveCardName.setText(TextJustifier.justifyText("持卡人", 4));
        mTtSelfPhone.setText(TextJustifier.justifyText("手机号", 4));
        mTtCode.setText(TextJustifier.justifyText("验证码", 4));
    }

    @Override
    public final void clearToolbar() {
        // Passes null to the same helper that initView passes the toolbar view to.
        ToolbarUtils.setupToolbar(this, null);
    }

    /**
     * A single handler serves both clickable views and branches on the id of the view that was
     * clicked.
     */
    @OnClick({R.id.tv_send_code, R.id.but_pay_pwd_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code://发送验证码
                // The checks run in a fixed order: card number, holder name, ID number, phone
                // present, phone format. The first failure shows a toast and returns, so no
                // request is sent. For example, a filled card number with an empty name shows only
                // "请输入持卡人姓名".
                if (ViewTextExtractor.getText2(mEtBankCardNum).isEmpty()) {
                    showToast("请输入银行卡号");
                    return;
                }
                if (ViewTextExtractor.getText2(mEtHaveCardName).isEmpty()) {
                    showToast("请输入持卡人姓名");
                    return;
                }
                if (ViewTextExtractor.getText2(mEtPersonNumber).isEmpty()) {
                    showToast("请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(mEditSelfPhone.getPhoneText())) {
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!PhoneUtil.isMobileNumber(mEditSelfPhone.getPhoneText())) {
                    Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Look up whether this card is already bound to the user before requesting the SMS code
                QueryBuilder m = SessionManager.getInstance().newRequest(486, true);
                // The filter matches this card number, the current user id, bind flag 1 and delete
                // flag 1, limited to the first 10 rows. Integer.valueOf throws if the user id is
                // not numeric. Any exception here is only printed, and the request below is still
                // sent with m.
                try {
                    m.where("BANK_ACCOUNT_CODE").equal(ViewTextExtractor.getText2(mEtBankCardNum))
                            .and("USER_ID").equal(Integer.valueOf(UserSession.getUserId()))
                            .and("BANK_BIND_FLAG").equal(1)
                            .and("DELETE_FLAG").equal(1).setStart(0).setLength(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The query string goes out as parameter "q". An empty result is taken to mean the
                // card is not bound yet, and only that path leads to the SMS request.
                OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.service.example/app/query").params("q", m.getQuery()).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                    @Override
                    public final void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                    }

                    @Override
                    public final void onErrorMessage(String msgError) {
                        super.onErrorMessage(msgError);
                    }

                    @Override
                    public final void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String response2) {
                        super.onEmptyData(response, response2);
                        // The fields are validated again because they can change while the query
                        // is in flight. The payload below is read from the fields as they are when
                        // the response arrives.
                        if (ViewTextExtractor.getText2(mEtBankCardNum).isEmpty()) {
                            showToast("请输入银行卡号");
                            return;
                        }
                        if (ViewTextExtractor.getText2(mEtHaveCardName).isEmpty()) {
                            showToast("请输入持卡人姓名");
                            return;
                        }
                        if (ViewTextExtractor.getText2(mEtPersonNumber).isEmpty()) {
                            showToast("请输入身份证号");
                            return;
                        }
                        if (TextUtils.isEmpty(mEditSelfPhone.getPhoneText())) {
                            Toast.makeText(AddBankCardActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!PhoneUtil.isMobileNumber(mEditSelfPhone.getPhoneText())) {
                            Toast.makeText(AddBankCardActivity.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The payload is shaped as {"consumeType":"1","pars":{ACCOUNT_NAME,
                        // ACCOUNT_PHONE, ACCOUNT_NUM, IDENTIFICATION_NUM}}. It is serialized by
                        // Gson, passed through ParamEncryptor.encrypt, and sent as the "param"
                        // parameter of a GET.
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("consumeType", "1");

                        HashMap<String, String> p = new HashMap<>();
                        p.put("ACCOUNT_NAME", ViewTextExtractor.getText2(mEtHaveCardName));
                        p.put("ACCOUNT_PHONE", mEditSelfPhone.getPhoneText());
                        p.put("ACCOUNT_NUM", ViewTextExtractor.getText2(mEtBankCardNum));
                        p.put("IDENTIFICATION_NUM", ViewTextExtractor.getText2(mEtPersonNumber));

                        param.put("pars", p);
                        OkGo.<ApiResponse2>get("https://pay.service.example/EtcRechargeDriver/doRecharge").params("param", ParamEncryptor.encrypt(new Gson().toJson(param))).execute(new StatusDialogCallback<ApiResponse2>(AddBankCardActivity.this, false) {
                            @Override
                            public final void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public final void onCodeError(int code, String msg) {
                                super.onCodeError(code, msg);
                            }


                            @Override
                            public final void onDataSuccess(Response<ApiResponse2> response, String response2) {
                                // The response string becomes the txSN that the confirm branch
                                // sends. The countdown starts only here, so after a failed request
                                // the send-code view stays enabled.
                                serialNumber = response2;
                                countDownTimer.start();
                            }

                            @Override
                            public final void onErrorMessage(String msgError) {
                                // On an error only a toast is shown, and serialNumber keeps its
                                // previous value.
                                ToastUtils.showToast(AddBankCardActivity.this, msgError);
                            }


                        });
                    }

                    @Override
                    public final void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                        // A non-empty list means a bound, undeleted record already exists, so
                        // nothing more is sent. A list that is present but empty reaches neither
                        // branch, and no toast or request follows.
                        List<TypedMap<String, Object>> data = response.body().getData();
                        if (data != null && data.size() > 0) {
                            showToast("银行卡已存在,请勿重复添加");
                        }
                    }
                });
                break;
            case R.id.but_pay_pwd_ok://确定
                // serialNumber stays "" until a send-code request succeeds. Pressing confirm
                // before that stops at the second check.
                if (ViewTextExtractor.getText2(mEditCode).isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                if (serialNumber.isEmpty()) {
                    showToast("流水号为空，请关闭页面重试！");
                    return;
                }

                // The payload is shaped as
                // {"dealClass":"1","dealType":"3","payType":"4","pars":{txSN, SMSValidationCode}}.
                // It is encrypted and sent the same way as the send-code request.
                HashMap<String, Object> param = new HashMap<>();
                param.put("dealClass", "1");
                param.put("dealType", "3");
                param.put("payType", "4");

                HashMap<String, String> p = new HashMap<>();
                p.put("txSN", serialNumber);
                p.put("SMSValidationCode", ViewTextExtractor.getText2(mEditCode));
                param.put("pars", p);
                OkGo.<ApiResponse2>get("https://pay.service.example/third/cpcnPay").params("param", ParamEncryptor.encrypt(new Gson().toJson(param))).execute(new StatusDialogCallback<ApiResponse2>(this, false) {
                    @Override
                    public final void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public final void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        ToastUtils.showToast(AddBankCardActivity.this, msg);
                    }

                    @Override
                    public final void onErrorMessage(String msgError) {
                        ToastUtils.showToast(AddBankCardActivity.this, msgError);
                    }

                    @Override
                    public final void onDataSuccess(Response<ApiResponse2> response, String response2) {
                        // The message string is shown to the user. The body's data is turned into
                        // text and later parsed by Integer.valueOf, so it must be non-null and
                        // numeric; for example, "25" becomes BANK_ID 25.
                        ToastUtils.showToast(AddBankCardActivity.this, response2);
                        String bankId = response.body().data.toString();
                        // These checks guard the record built below from the current field values.
                        // Here the phone number is only checked for emptiness, not for format.
                        if (ViewTextExtractor.getText2(mEtBankCardNum).isEmpty()) {
                            showToast("请输入银行卡号");
                            return;
                        }
                        if (ViewTextExtractor.getText2(mEtHaveCardName).isEmpty()) {
                            showToast("请输入持卡人姓名");
                            return;
                        }
                        if (ViewTextExtractor.getText2(mEtPersonNumber).isEmpty()) {
                            showToast("请输入身份证号");
                            return;
                        }
                        if (mEditSelfPhone.getPhoneText().isEmpty()) {
                            showToast("请输入手机号");
                            return;
                        }

                        QueryBuilder m = SessionManager.getInstance().newRequest(486, true);
                        // The record combines group id, group type and user id from UserSession
                        // with the parsed bankId and the current field values. It also sets fixed
                        // values: account type 11, identification type 0, bind flag 1, and bind
                        // time from DateUtils.currentDateTime(). If building fails, the stack
                        // trace is printed and the upsert is not sent.
                        try {
                            m.upSert("GROUP_ID").setValue(UserSession.getGroupId()).upSert("GROUP_TYPE").setValue(UserSession.getGroupType()).upSert("USER_ID").setValue(UserSession.getUserId())
                                    .upSert("BANK_ID").setValue(Integer.valueOf(bankId)).upSert("BANK_ACCOUNT_TYPE").setValue(11).upSert("BANK_ACCOUNT_NAME").setValue(ViewTextExtractor.getText2(mEtHaveCardName))
                                    .upSert("BANK_ACCOUNT_CODE").setValue(ViewTextExtractor.getText2(mEtBankCardNum)).upSert("BANK_IDENTIFICATION_TYPE").setValue(0).upSert("BANK_IDENTIFICATION_NUM").setValue(ViewTextExtractor.getText2(mEtPersonNumber))
                                    .upSert("BANK_ACCOUNT_PHONE").setValue(mEditSelfPhone.getPhoneText()).upSert("BANK_BIND_TIME", DateUtils.currentDateTime()).upSert("BANK_BIND_FLAG").setValue(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // The built query goes out as parameter "par", which is not the "q" used
                        // by the lookup above.
                        OkGo.<ApiResponse2<Object>>post("https://app.service.example/app/upsertnd").params("par", m.getQuery()).execute(new StatusCallback<ApiResponse2<Object>>(AddBankCardActivity.this, true) {
                            @Override
                            public final void onCodeError(int code, String msg) {
                                super.onCodeError(code, msg);
                                showToast(msg);
                            }

                            @Override
                            public final void onErrorMessage(String msgError) {
                                super.onErrorMessage(msgError);
                            }

                            @Override
                            public final void onEmptyData(Response<ApiResponse2<Object>> response, String response2) {
                                // An empty-data reply counts as success here. A ValueParam(123) is
                                // posted on the default EventBus for subscribers, and then the
                                // screen closes.
                                super.onEmptyData(response, response2);
                                org.greenrobot.eventbus.EventBus.getDefault().post(new ValueParam(123));
                                finish();
                            }

                            @Override
                            public final void onListData(Response<ApiResponse2<Object>> response, String msg) {
                                // A list reply shows its message and is passed to the base class's
                                // onErrorMessage instead of closing the screen.
                                showToast(msg);
                                super.onErrorMessage(msg);
                            }
                        });
                    }


                });
                break;
        }
    }

    /**
     * The timer runs for 60000 ms in 1000 ms ticks. Each tick shows the whole seconds left; for
     * example, 45300 ms becomes "45秒后重新获取". The view stays disabled until onFinish enables it
     * again and restores "获取验证码".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public final void onTick(long millisUntilFinished) {
            mTvSendCode.setEnabled(false);
            mTvSendCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public final void onFinish() {
            mTvSendCode.setEnabled(true);
            mTvSendCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any further tick from touching views after the activity is
        // destroyed.
        countDownTimer.cancel();
    }

    /**
     * serialNumber is shared by the two click branches. It is written only by a successful
     * send-code request, and each later success replaces it.
     */
    String serialNumber = "";

    /**
     * The intent carries no extras, so the screen always opens with empty fields and no serial
     * number.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddBankCardActivity.class));
    }
}
