/*
 * Collects a phone number, a six-character SMS code, a plate number and a user name, asks the
 * server for an SMS code, then submits an electronic card registration. onClick handles both
 * buttons by view id. The send-code branch requests a code for the entered phone and starts the
 * shared 60-second countdown from onCodeError. The confirm branch validates all four fields in
 * order and posts them. A confirm dialog built from the first returned item closes the activity,
 * and onDestroy cancels the countdown so its ticks stop updating the label.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.test.demo.bluetooth.untils.ToastUtil;

import java.util.List;

public class OpenCardActivity extends BaseActivity {

    /**
     * Fields are assigned by ButterKnife from the matching view ids; of these, only the four
     * inputs and tvSendCode are read or written in this class.
     */
    @BindView(R.id.ll_toobar_opencard)
    LinearLayout llToobarOpencard;
    @BindView(R.id.tv_line_opencard)
    TextView tvLineOpencard;
    @BindView(R.id.tv_phone_opencard)
    TextView tvPhoneOpencard;
    @BindView(R.id.et_phonenum_opencard)
    EditTextPhone etPhonenumOpencard;
    @BindView(R.id.rl_phonenum_opencard)
    RelativeLayout rlPhonenumOpencard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Despite its name this field holds the verification code: it must be exactly six characters
     * long and is sent as enCode.
     */
    @BindView(R.id.et_self_phone)
    EditText etSelfPhone;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.rl_sendsns_opencard)
    RelativeLayout rlSendsnsOpencard;
    @BindView(R.id.tv_carnum_opencard)
    TextView tvCarnumOpencard;
    @BindView(R.id.et_carnum_opencard)
    EditText etCarnumOpencard;
    @BindView(R.id.rl_carnum_opencard)
    RelativeLayout rlCarnumOpencard;
    @BindView(R.id.tv_user_opencard)
    TextView tvUserOpencard;
    @BindView(R.id.et_user_opencard)
    EditText etUserOpencard;
    @BindView(R.id.rl_user_opencard)
    RelativeLayout rlUserOpencard;
    @BindView(R.id.but_opencard_ok)
    Button butOpencardOk;

    /**
     * Uses an explicit intent with no extras, so every value on this screen comes from user input.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OpenCardActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_card;
    }

    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, null);
    }

    //计时器
    CountDownTimer sendCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        // Shows whole seconds by integer division: 59 000 ms left gives a label starting "59", and
        // 58 999 ms gives "58".
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // After the full 60 seconds the label is enabled again and its original text restored.
            tvSendCode.setEnabled(true);
            tvSendCode.setText("获取验证码");
        }
    };

    //监听
    @OnClick({R.id.tv_send_code, R.id.but_opencard_ok})
    public void onClick(View view) {
        // Only the two ids listed in @OnClick arrive here; any other id falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_send_code:
                // The code request needs only a non-empty phone; no number format check is made on
                // this path.
                if (etPhonenumOpencard.getPhoneText().isEmpty()) {
                    ToastUtil.showToast(this, "手机号不能为空");
                    return;
                }
                // Kept in a final local so the request sends the phone as it was at the time of
                // the click.
                final String p = etPhonenumOpencard.getPhoneText();
                // Sends the phone as the tel parameter; every override only shows the message, and
                // onCodeError also starts the countdown.
                OkGo.<ApiResponse>get("https://app.fleetpay.example/app/getSmsCode")
                        .params("tel", p)
                        .execute(new LoadingCallback<ApiResponse>(this) {
                            @Override
                            public void onLocalError(String s) {
                                showToast(s);
                            }

                            @Override
                            public void onErrorMessage(String s) {
                                showToast(s);
                            }

                            @Override
                            public void onCodeError(Response<ApiResponse> httpResponse, String s) {
                                showToast(s);
                                //验证码计时器开始运行
                                sendCodeTimer.start();
                            }
                        });

                break;
            case R.id.but_opencard_ok:
                // Checks stop at the first failure, so the user sees one message: phone, code
                // present, code length, plate, then name.
                if (etPhonenumOpencard.getPhoneText().isEmpty()) {
                    ToastUtil.showToast(this, "手机号不能为空");
                    return;
                }
                if (ViewTextExtractor.getText2(etSelfPhone).isEmpty()) {
                    ToastUtil.showToast(this, "验证码不能为空");
                    return;
                }
                // The length must be exactly six, so "12345" and "1234567" are both rejected;
                // whether the characters are digits is not checked.
                if (ViewTextExtractor.getText2(etSelfPhone).length() != 6) {
                    ToastUtil.showToast(this, "请输入六位验证码");
                    return;
                }
                if (ViewTextExtractor.getText2(etCarnumOpencard).isEmpty()) {
                    ToastUtil.showToast(this, "请输入车牌号");
                    return;
                }
                if (ViewTextExtractor.getText2(etUserOpencard).isEmpty()) {
                    ToastUtil.showToast(this, "请输入用户姓名");
                    return;
                }
                String tel = etPhonenumOpencard.getPhoneText();
                String enCode = ViewTextExtractor.getText2(etSelfPhone);
                String carNum = ViewTextExtractor.getText2(etCarnumOpencard);
                String customAlias = ViewTextExtractor.getText2(etUserOpencard);
                // Posts the four values as form parameters tel, enCode, carNum and customAlias;
                // the body is typed as a list of string-keyed maps.
                OkGo.<ApiResponse<List<TypedMap<String, Object>>>>post("https://app.fleetpay.example/app/electionRegisterCustom")
                        .params("tel", tel)
                        .params("enCode", enCode)
                        .params("carNum", carNum)
                        .params("customAlias", customAlias)
                        .execute(new LoadingCallback<ApiResponse<List<TypedMap<String, Object>>>>(this) {

                            @Override
                            public void onLocalError(String s) {
                                ToastUtils.showToast(OpenCardActivity.this, s);
                            }

                            @Override
                            public void onErrorMessage(String s) {
                                ToastUtils.showToast(OpenCardActivity.this, s);
                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse<List<TypedMap<String, Object>>>> httpResponse, String s) {
                                // This path only shows the returned message and leaves the screen
                                // open.
                                ToastUtils.showToast(OpenCardActivity.this, s);
                            }

                            @Override
                            public void onCodeError(Response<ApiResponse<List<TypedMap<String, Object>>>> httpResponse, String s) {
                                // The dialog is shown only if the data list is non-null, non-empty
                                // and its first element is non-null. A null or empty list shows
                                // the message instead, and a null first element shows nothing.
                                List<TypedMap<String, Object>> data = httpResponse.body().getData();
                                if (data != null && !data.isEmpty()) {
                                    TypedMap<String, Object> item = data.get(0);
                                    if (item != null) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog(OpenCardActivity.this, R.style.dialog, "电子开卡成功！", new ConfirmDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm(Dialog dialog, boolean confirmed) {
                                                // Only a confirmed press closes the screen; any
                                                // other dismissal keeps the entered data on screen.
                                                if (confirmed) {
                                                    finish();
                                                }
                                            }
                                        });
                                        // The title is set on the field before show so that it is
                                        // in place when the dialog first appears.
                                        confirmDialog.title = "提示";
                                        confirmDialog.show();
                                    }
                                } else {
                                    ToastUtils.showToast(OpenCardActivity.this, s);
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    //生命周期
    @Override
    protected void onDestroy() {
        //计时器停止
        sendCodeTimer.cancel();
        // Because the timer is cancelled before the superclass teardown, no pending tick writes to
        // tvSendCode after the activity is gone.
        super.onDestroy();
    }
}
