/*
 * Resets a forgotten login password in three stages: it sends an SMS code to a phone number,
 * checks that code, and writes a new password. The OK button first runs local checks on the phone,
 * code and both password fields. Only then does it start a chain of nested OkGo requests, each
 * launched from the previous callback's onCodeError: check the code, log in by SMS, save the
 * session, look up the user's pk, then submit the password update. The send-code link starts a
 * 60-second countdown that relabels the link, and onDestroy cancels it.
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
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.DataTableRequest;
import com.dorravio.app.common.d.model.ModelData;
import com.dorravio.app.common.d.net.RequestBuilder;
import com.dorravio.app.common.filter.AlphaNumFilter;
import com.dorravio.app.common.util.DeviceIdHelper;
import com.dorravio.app.common.util.InputFilterWatcher;
import com.dorravio.app.common.util.PhoneUtil;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.EditTextPhone;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.edit_self_phone)
    EditTextPhone editSelfPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_new_pwd)
    EditText editNewPwd;
    @BindView(R.id.edit_new_pwd2)
    EditText editNewPwd2;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.but_pay_pwd_ok)
    Button butOk;

    private boolean sendEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void setInputFilters() {
        // Both password fields get the same filter, built with 20, which is also the upper length
        // bound the OK button enforces.
        editNewPwd.setFilters(new InputFilter[]{new AlphaNumFilter(this, 20)});
        editNewPwd2.setFilters(new InputFilter[]{new AlphaNumFilter(this, 20)});
    }

    /**
     * Filled with trimmed text on every OK click; pk is set later from the first row the user
     * lookup returns.
     */
    String newPwd, confirmPwd;
    String pk;

    @Override
    public void initEvents() {
        ToolbarUtils.setupToolbar(this, null);
        // The pattern is a negated character class matching any run of characters other than
        // letters, digits and the listed punctuation.
        InputFilterWatcher.installInputFilter(editNewPwd, "[^a-zA-Z0-9，；,;\\.\\-/\\x22]+");
        InputFilterWatcher.installInputFilter(editNewPwd2, "[^a-zA-Z0-9，；,;\\.\\-/\\x22]+");
        butOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newPwd = editNewPwd.getText().toString().trim();
                confirmPwd = editNewPwd2.getText().toString().trim();
                // Checks run in this order and only the first failing one shows a toast; no
                // request is sent unless every check passes.
                if (TextUtils.isEmpty(editSelfPhone.getPhoneText())) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入本人手机号码！", Toast.LENGTH_SHORT).show();
                }else if (!PhoneUtil.isMobileNumber(editSelfPhone.getPhoneText())) {
                    Toast.makeText(ForgetPwdActivity.this, "手机号码不正确",
                            Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(editCode.getText().toString().trim())){
                        Toast.makeText(ForgetPwdActivity.this, "请输入验证码！", Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.isEmpty(newPwd)) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入您的新密码！", Toast.LENGTH_SHORT).show();
                } else if (!Pattern.matches("[A-Za-z0-9]+$", newPwd)) {
                    Toast.makeText(ForgetPwdActivity.this, "新密码6-20位且不能是特殊符号！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(confirmPwd)) {
                    Toast.makeText(ForgetPwdActivity.this, "再次输入新密码！", Toast.LENGTH_SHORT).show();
                }  else if (Pattern.matches("[A-Za-z0-9]+$", confirmPwd) && ViewTextExtractor.getText2(editNewPwd2).length() >= 6 && ViewTextExtractor.getText2(editNewPwd2).length() <= 20) {
                    if (newPwd.equals(confirmPwd)) {
                        final GetRequest<ApiResponse> checkSmsCode = OkGo.<ApiResponse>get("https://app.freight-portal.example/app/checkSmsCode")
                                .params("tel", editSelfPhone.getPhoneText())
                                .params("smsCode", editCode.getText().toString().trim());
                        // Each stage's next request is sent from that callback's onCodeError, so
                        // the chain moves forward only when that callback fires; the other
                        // callbacks just show the message.
                        checkSmsCode.execute(new LoadingCallback<ApiResponse>(ForgetPwdActivity.this,false) {

                            @Override
                            public void onLocalError(String msg) {
                                ToastUtils.showToast(ForgetPwdActivity.this,msg);
                            }

                            @Override
                            public void onErrorMessage(String msg) {
                                ToastUtils.showToast(ForgetPwdActivity.this,msg);
                            }

                            @Override
                            public void onCodeError(Response<ApiResponse> response, String msg) {
                                // Logs in by SMS with the same phone and code plus a device id, to
                                // get a session under which the password can be changed.
                                final PostRequest<ApiResponse<Object>> doLoginSms = OkGo.<ApiResponse<Object>>post("https://app.freight-portal.example/app/doLoginSms")
                                        .params("tel", editSelfPhone.getPhoneText())
                                        .params("smsCode", editCode.getText().toString().trim())
                                        .params("customImei", DeviceIdHelper.getDeviceId2(ForgetPwdActivity.this));
                                doLoginSms.execute(new LoadingCallback<ApiResponse<Object>>(ForgetPwdActivity.this, false) {
                                    @Override
                                    public void onLocalError(String msg) {
                                        ToastUtils.showToast(ForgetPwdActivity.this,msg);
                                        // Any outcome of this login other than onCodeError clears
                                        // the settings, so no half-made session is kept.
                                        AppConfig.settings.clear();
                                    }

                                    @Override
                                    public void onErrorMessage(String msg) {
                                        ToastUtils.showToast(ForgetPwdActivity.this,msg);
                                        AppConfig.settings.clear();
                                    }

                                    @Override
                                    public void onDataSuccess(Response<ApiResponse<Object>> response, String msg) {
                                        ToastUtils.showToast(ForgetPwdActivity.this,msg);
                                        AppConfig.settings.clear();
                                    }

                                    @Override
                                    public void onCodeError(Response<ApiResponse<Object>> response, String msg) {
                                        // The response data is cast to a list of maps; its first
                                        // entry is the user record, and the token is taken from
                                        // the body's desc field.
                                        List<LinkedTreeMap> dataList = (List<LinkedTreeMap>) response.body().getData();
                                        if (dataList != null) {
                                            LinkedTreeMap dataMap = dataList.get(0);
                                            if (null == dataMap) return;
                                            String token = response.body().desc;
                                            // The session is saved before the lookup and update
                                            // requests are built, so getGroupId below is read
                                            // after this login is stored.
                                            AppConfig.settings.saveSession(token, dataMap);
                                            {
                                                //根据登录用户查询该用户在系统里的用户信息（业务人员id）
                                                RequestBuilder<DataTableRequest> builder = new RequestBuilder<>(ForgetPwdActivity.this, 6, AppConfig.STATUS_0, 0, 10, new DataTableRequest());
                                                // The envelope is encoded into one string and sent
                                                // as the single "par" form parameter.
                                                String s = builder.encodeRequest(builder.envelope);
                                                PostRequest<ApiResponse<ModelData>> doOperate = OkGo.<ApiResponse<ModelData>>post("https://app.freight-portal.example/app/doOperate")
                                                        .params("par", s);
                                                doOperate.execute(new LoadingCallback<ApiResponse<ModelData>>(ForgetPwdActivity.this, false) {
                                                    @Override
                                                    public void onLocalError(String msg) {
                                                        ToastUtils.showToast(ForgetPwdActivity.this,msg);
                                                    }

                                                    @Override
                                                    public void onCodeError(Response<ApiResponse<ModelData>> response, String msg) {
                                                        // Only the first returned row is used; if there are
                                                        // no rows, nothing more happens and no toast is
                                                        // shown.
                                                        List<LinkedTreeMap> rowList = response.body().getData().getRowList();
                                                        if (rowList != null && rowList.size() > 0) {
                                                            pk = (String) rowList.get(0).get("pk");
                                                            DataTableRequest tableRequest = new DataTableRequest();
                                                            tableRequest.addData("pk", pk);
                                                            tableRequest.addData("GROUP_ID", AppConfig.settings.getGroupId());
                                                            // The password comes from the second field, which
                                                            // the earlier equality check made equal to newPwd.
                                                            tableRequest.addData("USER_PWD", editNewPwd2.getText().toString().trim());
                                                            RequestBuilder<DataTableRequest> builder = new RequestBuilder<>(ForgetPwdActivity.this,
                                                                    6, AppConfig.STATUS_2, 0, 10, tableRequest);
                                                            String s = builder.encodeRequest(builder.envelope);
                                                            PostRequest<ApiResponse<Object>> doOperate = OkGo.<ApiResponse<Object>>post("https://app.freight-portal.example/app/doOperate")
                                                                    .params("par", s);
                                                            doOperate.execute(new LoadingCallback<ApiResponse<Object>>(ForgetPwdActivity.this) {
                                                                @Override
                                                                public void onLocalError(String msg) {
                                                                    // The session from the SMS login is cleared whether
                                                                    // or not the update succeeds, so the user has to log
                                                                    // in again.
                                                                    AppConfig.settings.get(ForgetPwdActivity.this).clear();
                                                                    ToastUtils.showToast(ForgetPwdActivity.this,msg);
                                                                }

                                                                @Override
                                                                public void onCodeError(Response<ApiResponse<Object>> response, String msg) {
                                                                    AppConfig.settings.get(ForgetPwdActivity.this).clear();
                                                                    ToastUtils.showToast(ForgetPwdActivity.this,"修改登录密码成功，请登录");
                                                                    // Closes this screen once the temporary session is
                                                                    // cleared and the success toast is shown.
                                                                    finish();
                                                                }
                                                            });
                                                        }
                                                    }
                                                });


                                            }
                                        } else {
                                            // With no data list, only the server message is shown
                                            // and no session is saved.
                                            ToastUtils.showToast(ForgetPwdActivity.this, msg);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        Toast.makeText(ForgetPwdActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgetPwdActivity.this, "密码6-20位且不能是特殊符号！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same phone checks as the OK button, but with a shorter prompt for the empty
                // case.
                if (TextUtils.isEmpty(editSelfPhone.getPhoneText())) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                }else if (!PhoneUtil.isMobileNumber(editSelfPhone.getPhoneText())) {
                    Toast.makeText(ForgetPwdActivity.this, "手机号码不正确",
                            Toast.LENGTH_SHORT).show();
                } else {
                    OkGo.<ApiResponse>get("https://app.freight-portal.example/app/getSmsCode")
                            .params("tel", editSelfPhone.getPhoneText()).execute(new LoadingCallback<ApiResponse>(ForgetPwdActivity.this, false) {
                        @Override
                        public void onLocalError(String msg) {
                            ToastUtils.showToast(ForgetPwdActivity.this, msg);
                        }

                        @Override
                        public void onErrorMessage(String msg) {
                            ToastUtils.showToast(ForgetPwdActivity.this, msg);
                        }

                        @Override
                        public void onCodeError(Response<ApiResponse> response, String msg) {
                            ToastUtils.showToast(ForgetPwdActivity.this, msg);
                            // The countdown starts only when this callback fires; the other two
                            // callbacks only show the message.
                            countDownTimer.start();
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs 60 seconds with a tick each second; it is created with the activity, but its callbacks
     * touch tvSendCode only after start().
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59,400 ms left shows 59 and the last tick
            // shows 0 or 1.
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
        // Cancelling stops further ticks from setting text on a view whose activity is gone.
        countDownTimer.cancel();
    }
}
