/*
 * Lets a user sign in either with an account and password or with a phone number and an SMS code.
 * The codeLogin flag picks the form, and showLoginMode turns the flag into view visibility and
 * labels. sendCode checks the phone number and requests a code. When the server answers, it starts
 * a 60-second countdown on the send label. login checks whichever form is active and posts it
 * together with the device id. Both login requests end in LoginCallback, which stores the session
 * and opens MainActivity only for a verified user.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.util.DeviceIdHelper;
import com.dorravio.app.common.util.PhoneUtil;
import com.dorravio.app.common.view.EditTextPhone;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 登录: account and password, or phone and SMS code; saves the session and opens the main screen.
 */
public class LoginActivity extends BaseActivity {
    LinearLayout llZhanghao;
    LinearLayout llPhone;
    EditText userZhangHaoEd;
    EditTextPhone userPhoneEd;
    EditText userPwdEd;
    EditText userCodeEd;
    TextView sendCodeTv;
    ImageView deleteZhangHaoImg;
    ImageView deletePhoneImg;
    ImageView deletePwdImg;
    ImageView deleteCodeImg;
    Button loginButton;
    TextView phoneLoginTv;
    TextView forgivePwdTv;
    LinearLayout llCodeLogin;
    LinearLayout llPwdLogin;
    TextView wxLogin;
    TextView tvTms;
    TextView tvRegiter;
    TextView mTvTitleAccount;

    /** true: 手机验证码登录; false: 账号密码登录 */
    private boolean codeLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Applies the starting value of codeLogin (false, the account form) so that exactly one of
        // the two forms is visible from the start.
        showLoginMode();
    }

    @Override
    public void initListener() {
        sendCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Dispatches taps by view id, and any other id does nothing. The clear icons empty only their
     * own field and leave codeLogin alone.
     */
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.delete_zhanghao_img) {
            userZhangHaoEd.setText("");
        } else if (id == R.id.delete_phone_img) {
            userPhoneEd.setText("");
        } else if (id == R.id.delete_pwd_img) {
            userPwdEd.setText("");
        } else if (id == R.id.delete_code_img) {
            userCodeEd.setText("");
        } else if (id == R.id.phone_login_tv) {
            // Flipping the mode does not clear what was typed in the hidden form, so switching
            // back shows it again. showLoginMode must follow every change of the flag, or the
            // views would not change.
            codeLogin = !codeLogin;
            showLoginMode();
        } else if (id == R.id.forgive_pwd_tv) {
            startActivity(new Intent(this, ForgetPwdActivity.class));
        } else if (id == R.id.wx_login) {
            // Asks WeChat for an authorization with user-info scope. A false return from sendReq
            // is reported as WeChat not being installed, and nothing in this method handles the
            // later answer.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wx_login";
            if (!wxApi.sendReq(req)) {
                showToast("请先安装微信");
            }
        } else if (id == R.id.regiter_tv) {
            startActivity(new Intent(this, RegiterActivity.class));
        }
    }

    private void showLoginMode() {
        // In account mode the account and password rows show together; in code mode the phone and
        // code rows do. The title names the current mode and the toggle label names the other one.
        llZhanghao.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        llPwdLogin.setVisibility(codeLogin ? View.GONE : View.VISIBLE);
        llPhone.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        llCodeLogin.setVisibility(codeLogin ? View.VISIBLE : View.GONE);
        mTvTitleAccount.setText(codeLogin ? "手机号登录" : "账号登录");
        phoneLoginTv.setText(codeLogin ? "账号密码登录" : "手机验证码登录");
    }

    private void sendCode() {
        final String tel = userPhoneEd.getPhoneText();
        // Checked before any request, so a malformed number never reaches the SMS endpoint.
        if (!PhoneUtil.isMobileNumber(tel)) {
            showToast("手机号码不正确");
            return;
        }
        OkGo.<ApiResponse>get("https://app.freight-portal.example/app/getSmsCode")
                .params("tel", tel)
                .execute(new LoadingCallback<ApiResponse>(this, false) {
                    @Override
                    public void onErrorMessage(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onCodeError(Response<ApiResponse> response, String msg) {
                        showToast(msg);
                        countDownTimer.start();
                    }
                });
    }

    private void login() {
        // Checks run in order and stop at the first failure. For example, a valid phone with an
        // empty code shows only the code prompt and sends nothing.
        if (codeLogin) {
            String tel = userPhoneEd.getPhoneText();
            // Trimmed, so a code made only of spaces counts as empty.
            String code = userCodeEd.getText().toString().trim();
            if (!PhoneUtil.isMobileNumber(tel)) {
                showToast("手机号码不正确");
            } else if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码！");
            } else {
                // Both login paths send the same device id as customImei along with the
                // credentials, and both hand the answer to a fresh LoginCallback.
                OkGo.<ApiResponse<Object>>post("https://app.freight-portal.example/app/doLoginSms")
                        .params("tel", tel)
                        .params("smsCode", code)
                        .params("customImei", DeviceIdHelper.getDeviceId2(this))
                        .execute(new LoginCallback());
            }
        } else {
            // Account and password are trimmed, so surrounding spaces are neither sent nor counted
            // as input.
            String account = userZhangHaoEd.getText().toString().trim();
            String pwd = userPwdEd.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                showToast("请输入账号！");
            } else if (TextUtils.isEmpty(pwd)) {
                showToast("请输入密码！");
            } else {
                OkGo.<ApiResponse<Object>>post("https://app.freight-portal.example/app/doLogin")
                        .params("un", account)
                        .params("pwd", pwd)
                        .params("customImei", DeviceIdHelper.getDeviceId2(this))
                        .execute(new LoginCallback());
            }
        }
    }

    /** Success (code > 0) carries the user row in data and the token in desc. */
    private class LoginCallback extends LoadingCallback<ApiResponse<Object>> {
        LoginCallback() {
            super(LoginActivity.this, true);
        }

        @Override
        public void onErrorMessage(String msg) {
            showToast(msg);
        }

        @Override
        public void onCodeError(Response<ApiResponse<Object>> response, String msg) {
            // Gson turns an untyped JSON array into a List of LinkedTreeMap, which is why this
            // cast holds. A missing or empty list is treated as a failed login, and only the
            // message is shown.
            List<LinkedTreeMap> rows = (List<LinkedTreeMap>) response.body().getData();
            if (rows == null || rows.isEmpty()) {
                showToast(msg);
                return;
            }
            // The session is saved before the check below. If the user then fails isVerified, the
            // saved user is cleared again, and the screen stays on login with the app_alter text.
            AppConfig.settings.saveSession(response.body().desc, rows.get(0));
            if (UserSession.isVerified()) {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish takes the login screen off the stack, so Back from the main screen does
                // not come back here.
                finish();
            } else {
                UserSession.INSTANCE.clearUser();
                showToast(getResources().getString(R.string.app_alter));
            }
        }
    }

    /**
     * Counts 60000 ms in 1000 ms ticks. A tick with 45000 ms left shows 45秒后重新获取, and onFinish
     * restores the original label.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeTv.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            sendCodeTv.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that a running countdown stops writing to the label once the screen is
        // destroyed.
        countDownTimer.cancel();
    }
}
