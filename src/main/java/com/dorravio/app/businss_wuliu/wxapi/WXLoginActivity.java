/*
 * Logs a driver in through a WeChat account by confirming a phone number with an SMS code. Tapping
 * send code checks the number, requests a code and starts a 60-second countdown that disables the
 * button. Tapping bind sends the WeChat ids from UserSession, the device id, the stored phone and
 * the entered code. From the response it saves the user and opens MainActivity if the account is
 * allowed. Both the countdown start and the login handling run in onCodeError of LoadingCallback,
 * not in onDataSuccess.
 */
package com.dorravio.app.businss_wuliu.wxapi;

import android.content.Intent;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.util.PhoneUtil;
import com.dorravio.app.common.util.ToastUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class WXLoginActivity extends BaseActivity {

    @BindView(R.id.tv_info_line)
    TextView tvInfoLine;
    @BindView(R.id.edit_self_phone)
    EditText editSelfPhone;
    @BindView(R.id.image_import_verify_code)
    ImageView imageImportVerifyCode;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.but_bind_wx)
    Button butBindWx;

    /**
     * Set in initData and read in the bind request for the device id.
     */
    TelephonyManager telephonyManager;//手机信息
    /**
     * The total is 60000 ms with a tick every 1000 ms. The text shows whole seconds by integer
     * division, so 59500 ms left reads "59秒后重新获取".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public final void onTick(long millisUntilFinished) {
            tvSendCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public final void onFinish() {
            // Enables the send-code button again once the 60 seconds are over.
            tvSendCode.setEnabled(true);
            tvSendCode.setText("获取验证码");

        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override
    public final void initData() {
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that ticks don't update the views after the activity is destroyed.
        countDownTimer.cancel();
    }

    /**
     * Set only when send code is tapped. Bind checks and sends this stored value, not what the
     * phone field holds at that moment, so a number edited after sending is ignored.
     */
    String phone = "";

    @OnClick({R.id.tv_send_code, R.id.but_bind_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // The number is trimmed before it is checked, so input of only spaces counts as
                // empty.
                phone = editSelfPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请输入手机号！");
                    return;
                }
                if (!PhoneUtil.isMobileNumber(phone)) {
                    ToastUtils.showToast(this, "手机号码格式不正确");
                    return;
                }
                OkGo.<ApiResponse>get("https://app.freightapp.example/app/getSmsCode")
                        .params("tel", phone, new boolean[0])
                        .execute(new LoadingCallback<ApiResponse>(this) {
                            @Override
                            public final void onLocalError(String msg) {
                                ToastUtils.showToast(WXLoginActivity.this, msg);
                            }

                            @Override
                            public final void onErrorMessage(String msg) {
                                ToastUtils.showToast(WXLoginActivity.this, msg);
                            }

                            @Override
                            public final void onCodeError(Response<ApiResponse> response, String msg) {
                                ToastUtils.showToast(WXLoginActivity.this, msg);
                                // The countdown starts and the button is disabled only in this
                                // callback. The other two callbacks only show the message, so the
                                // user can retry at once.
                                countDownTimer.start();
                                tvSendCode.setEnabled(false);
                            }
                        });
                break;
            case R.id.but_bind_wx:
                // Bind repeats the phone checks on the stored number. Without an earlier tap on
                // send code it stays empty and bind stops here.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请输入手机号！");
                    return;
                }

                if (!PhoneUtil.isMobileNumber(phone)) {
                    ToastUtils.showToast(this, "手机号码格式不正确");
                    return;
                }
                // The emptiness check trims the code, but the value sent below is the untrimmed
                // field text.
                if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
                    showToast("请输入验证码！");
                    return;
                }


                String smsCode = editCode.getText().toString();
                // The clientType and type values are fixed strings. The WeChat ids come from
                // UserSession, and the device id comes from telephonyManager, which initData sets.
                OkGo.<ApiResponse>get("https://app.freightapp.example/AppWechatLoginDriver/doWechatSmsLogin")
                        .params("openid", UserSession.INSTANCE.getWxOpenId(), new boolean[0])
                        .params("unionid", UserSession.INSTANCE.getWxUnionId(), new boolean[0])
                        .params("clientType", "3", new boolean[0])
                        .params("type", "2", new boolean[0])
                        .params("customImei", telephonyManager.getDeviceId(), new boolean[0])
                        .params("tel", phone, new boolean[0])
                        .params("smsCode", smsCode, new boolean[0])
                        .execute(new LoadingCallback<ApiResponse>(this) {
                            @Override
                            public final void onLocalError(String msg) {
                                ToastUtils.showToast(WXLoginActivity.this, msg);
                            }

                            @Override
                            public final void onErrorMessage(String msg) {
                                ToastUtils.showToast(WXLoginActivity.this, msg);
                            }

                            @Override
                            public final void onDataSuccess(Response<ApiResponse> response, String msg) {
                                // Runs the parent handling first and then shows the server
                                // message.
                                super.onDataSuccess(response, msg);
                                ToastUtils.showToast(WXLoginActivity.this, msg);
                            }

                            @Override
                            public final void onCodeError(Response<ApiResponse> response, String msg) {
                                // Gson parses untyped JSON objects as LinkedTreeMap, so data is
                                // cast to a list of them. A null or empty list is reported as the
                                // WeChat account already being bound.
                                List<LinkedTreeMap> list = (List<LinkedTreeMap>) response.body().data;

                                if (list != null && list.size() > 0) {
                                    LinkedTreeMap json = list.get(0);
                                    // Puts the WeChat ids into the first user map so that they are
                                    // saved together with the user.
                                    json.put("USER_WX_OPENID", UserSession.INSTANCE.getWxOpenId());
                                    json.put("USER_WX_UNIONID", UserSession.INSTANCE.getWxUnionId());
                                    // Stores the next secret from the response before the user is
                                    // saved.
                                    UserSession.INSTANCE.setSecret(response.body().nextSecret);
                                    UserSession.INSTANCE.saveUser(msg, json);
                                    // If the saved user is not allowed, the session is cleared
                                    // again and the screen stays open with a message.
                                    if (UserSession.INSTANCE.isAllowedUser()) {
                                        startActivity(new Intent(WXLoginActivity.this, MainActivity.class));
                                        finish();
                                    } else {
                                        ToastUtils.showToast(WXLoginActivity.this, getResources().getString(R.string.app_alter));
                                        UserSession.INSTANCE.clearUser();
                                    }
                                } else {
                                    ToastUtils.showToast(WXLoginActivity.this, "该微信号已经被绑定");
                                }
                            }
                        });
                break;
        }
    }

}
