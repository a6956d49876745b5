/*
 * Resets the login password of the signed-in user after SMS verification. initView limits both
 * password fields with AlphaNumFilter. initData fills the phone label from UserSession, wires the
 * send-code label to request a code and start a 60-second countdown, and posts a group query whose
 * first row's pk goes into userPk. The OK button validates phone, code and both passwords and
 * requires them to match. It checks the SMS code with the server, then, from that callback, posts
 * an upsert that sets USER_PWD for the session user's pk. Success shows a tip dialog whose button
 * finishes the activity.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.businss_wuliu.util.ResponseUtils;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.filter.AlphaNumFilter;
import com.dorravio.app.common.util.PhoneUtil;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.regex.Pattern;

public class PasswordSettingActivity extends BaseActivity {
    @BindView(R.id.edit_new_pwd)
    EditText editNewPwd;
    @BindView(R.id.edit_new_pwd2)
    EditText editNewPwd2;
    @BindView(R.id.butOk)
    Button butOk;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_self_phone)
    TextView tvSelfPhone;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    /**
     * These are overwritten from the views on every click, so they hold only the values from the
     * latest submission.
     */
    String selfPhone;
    String newPwd;
    String newPwdConfirm;

    /**
     * Filled asynchronously by the group query in initData; it stays null if that query returns no
     * rows or does not reach onListData.
     */
    String userPk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    public void initView() {

        // Each field gets its own AlphaNumFilter with 20; setFilters replaces any filters declared
        // in the layout.
        editNewPwd.setFilters(new InputFilter[]{new AlphaNumFilter(this, 20)});
        editNewPwd2.setFilters(new InputFilter[]{new AlphaNumFilter(this, 20)});
    }

    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, null);
        butOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone is read from tvSelfPhone, which initData sets from UserSession, not
                // from a field the user types into.
                selfPhone = tvSelfPhone.getText().toString().trim();
                newPwd = editNewPwd.getText().toString().trim();
                newPwdConfirm = editNewPwd2.getText().toString().trim();

                // The else-if chain stops at the first failure: phone empty, phone format, code
                // empty, new password empty, confirmation empty, then confirmation format.
                if (TextUtils.isEmpty(selfPhone)) {
                    showToast("请输入本人手机号码！");
                    return;
                } else if (!PhoneUtil.isMobileNumber(selfPhone)) {
                    showToast("请输入正确的手机号码！");
                    return;
                } else if (TextUtils.isEmpty(editCode.getText().toString().trim())) {
                    showToast("请输入验证码！");
                    return;
                } else if (TextUtils.isEmpty(newPwd)) {
                    showToast("请输入您的新密码！");
                    return;
                } else if (TextUtils.isEmpty(newPwdConfirm)) {
                    showToast("请再次输入新密码！");
                    return;
                } else if (!(Pattern.matches("[A-Za-z0-9]+$", newPwdConfirm)) || ViewTextExtractor.getText2(editNewPwd2).length() < 6 || ViewTextExtractor.getText2(editNewPwd2).length() > 20) {
                    showToast("密码6-20位且不能是特殊符号！");
                    return;
                }
                // The two entries must be equal before any request is made; a mismatch only shows
                // a toast.
                if (ViewTextExtractor.getText2(editNewPwd).equals(ViewTextExtractor.getText2(editNewPwd2))) {
                    // Verifies the code by sending trimmed tel and smsCode; the password write is
                    // started from this callback's onCodeError.
                    OkGo.<ApiResponse>get("https://app.fleetpay.example/app/checkSmsCode")
                            .params("tel", tvSelfPhone.getText().toString().trim())
                            .params("smsCode", editCode.getText().toString().trim())
                            .execute(new LoadingCallback<ApiResponse>(PasswordSettingActivity.this) {
                                @Override
                                public void onLocalError(String s) {
                                    ToastUtils.showToast(PasswordSettingActivity.this, s);
                                }

                                @Override
                                public void onErrorMessage(String s) {
                                    ToastUtils.showToast(PasswordSettingActivity.this, s);
                                }

                                @Override
                                public void onCodeError(Response<ApiResponse> httpResponse, String s) {
                                    // The field is read again here, so text edited while the check
                                    // was in flight is what gets measured and written.
                                    if (ViewTextExtractor.getText2(editNewPwd2).length() >= 6 && ViewTextExtractor.getText2(editNewPwd2).length() <= 20) {
                                        String query = "";
                                        // Builds a request of type 6 whose condition is pk equal
                                        // to the parsed session pk, setting USER_PWD to the
                                        // confirmation text. If building throws, the trace is
                                        // printed and query stays empty, and the post below still
                                        // goes out.
                                        try {
                                            query = SessionManager
                                                    .getInstance()
                                                    .newRequest(6, true)
                                                    .where("pk").equal(StringUtils.parseIntMap(UserSession.getUserPk()))
                                                    .upSert("USER_PWD").setValue(ViewTextExtractor.getText2(editNewPwd2))
                                                    .getQuery();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The built query is sent as the form parameter q.
                                        OkGo.<ApiResponse2<Object>>post("https://app.fleetpay.example/app/upsert")
                                                .params("q", query)
                                                .execute(new StatusCallback<ApiResponse2<Object>>(PasswordSettingActivity.this, true) {
                                                    @Override
                                                    public void onCodeError(int code, String message) {
                                                        // The superclass handler runs first, then the
                                                        // message is shown as a toast.
                                                        super.onCodeError(code, message);
                                                        showToast(message);
                                                    }

                                                    @Override
                                                    public void onErrorMessage(String message) {
                                                        super.onErrorMessage(message);
                                                        showToast(message);
                                                    }

                                                    @Override
                                                    public void onListData(Response<ApiResponse2<Object>> response, String message) {
                                                        // onListData is the success path: a toast, then a
                                                        // tip dialog whose click finishes the activity.
                                                        showToast("修改成功");
                                                        showTipDialog("提示", "登录密码修改成功", new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                finish();
                                                            }
                                                        });
                                                    }
                                                });
                                    } else {
                                        showToast("密码长度为6-20位");
                                    }
                                }
                            });

                } else {
                    Toast.makeText(PasswordSettingActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation uses the trimmed label text, while the request below sends the label
                // text untrimmed.
                selfPhone = tvSelfPhone.getText().toString().trim();
                if (TextUtils.isEmpty(selfPhone)) {
                    Toast.makeText(PasswordSettingActivity.this, "请输入手机号！", Toast.LENGTH_SHORT)
                            .show();
                } else if (!PhoneUtil.isMobileNumber(selfPhone)) {
                    Toast.makeText(PasswordSettingActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    OkGo.<ApiResponse>get("https://app.fleetpay.example/app/getSmsCode")
                            .params("tel", tvSelfPhone.getText().toString())
                            .execute(new LoadingCallback<ApiResponse>(PasswordSettingActivity.this) {
                                @Override
                                public void onLocalError(String s) {
                                    ToastUtils.showToast(PasswordSettingActivity.this, s);
                                }

                                @Override
                                public void onErrorMessage(String s) {
                                    ToastUtils.showToast(PasswordSettingActivity.this, s);
                                }

                                @Override
                                public void onCodeError(Response<ApiResponse> httpResponse, String s) {
                                    ToastUtils.showToast(PasswordSettingActivity.this, s);
                                    // The countdown starts only from this callback. onFinish here
                                    // restores the text but does not change the enabled state, and
                                    // this class never disables the label.
                                    sendCodeTimer.start();
                                }
                            });
                }
            }
        });

        // Runs on every initData call: a request of type 7 filtered by GROUP_ID from the session.
        // An exception leaves query empty.
        String query = "";
        try {
            query = SessionManager
                    .getInstance()
                    .newRequest(7, true)
                    .where("GROUP_ID").equal(UserSession.getGroupId())
                    .getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The group query is sent as the form parameter par.
        OkGo.<ApiResponse2<Object>>post("https://app.fleetpay.example/app/query")
                .params("par", query)
                .execute(new StatusCallback<ApiResponse2<Object>>(this, false) {
                    @Override
                    public void onCodeError(int code, String message) {
                        super.onCodeError(code, message);
                        showToast(message);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<Object>> response, String message) {
                        // Only the first row is used, and only its "pk" value; an empty list
                        // leaves userPk unchanged.
                        List<LinkedTreeMap<String, String>> lst = ResponseUtils.parseDataList(response);
                        if (lst.size() > 0) {
                            userPk = lst.get(0).get("pk");
                        }
                    }
                });

        // The click handlers read this label when clicked, so setting it after the listeners are
        // attached is enough.
        tvSelfPhone.setText(UserSession.getPhone());
    }

    /**
     * Same 60 000 ms countdown with a 1 000 ms interval, started only by a code request and
     * cancelled in onDestroy.
     */
    CountDownTimer sendCodeTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns 30 500 ms into a label starting "30".
            tvSendCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            tvSendCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling after super.onDestroy still removes any pending ticks, so the label stops
        // updating once the activity is destroyed.
        sendCodeTimer.cancel();
    }
}
