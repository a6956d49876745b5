/*
 * A screen for resetting a payment password with an SMS code. initData looks up a user of the
 * current group and shows that user's phone number. Tapping send code requests an SMS for that
 * number and starts a 60-second countdown that locks the view. Confirm validates the two password
 * fields and the code locally, then chains three requests, each started from a callback of the one
 * before: check the SMS code, query the group's records with DELETE_FLAG 1, then write the new
 * password to the first record's pk. Each step reads its inputs from the views at the moment it
 * runs.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.lzy.okgo.OkGo;

import java.util.List;

public class ForgerPayPwdActivity extends BaseActivity {


    /**
     * Filled by initData. send code refuses to run while this view is empty, and both SMS requests
     * read the number from it.
     */
    @BindView(R.id.tv_phonenum_layout)
    TextView mTvSelfPhone;
    /**
     * mTtSelfPhone, mTtNewPwd and mTtSendCode are caption labels that initView fills. The input
     * values live in the other views.
     */
    @BindView(R.id.tv_tphonenum_layout)
    TextView mTtSelfPhone;
    @BindView(R.id.et_tnewpwd_layout)
    TextView mTtNewPwd;
    @BindView(R.id.et_newpwd_layout)
    EditText mEdNewPwd;
    @BindView(R.id.et_againnewpwd_layout)
    EditText mEdAgainNewPwd;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.tv_tedit_code)
    TextView mTtSendCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.but_pay_pwd_ok)
    Button mButOk;
    /**
     * 倒计时器
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Runs once per second for 60000 ms. Each tick disables the send-code view and shows the
        // whole seconds left; for example, 42500 ms remaining shows 42 because of integer
        // division.
        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendCode.setEnabled(false);
            mTvSendCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        // Re-enables the send-code view after the full minute so a new code can be requested.
        // Cancelling in onDestroy keeps this from running after the screen is gone.
        @Override
        public void onFinish() {
            mTvSendCode.setEnabled(true);
            mTvSendCode.setText("获取验证码");
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit_paypwd;
    }

    @Override
    public final void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        // All three captions go through TextJustifier with the same width of 4, so the labels are
        // formatted alike.
        mTtSelfPhone.setText(TextJustifier.justifyText("手机号", 4));
        mTtNewPwd.setText(TextJustifier.justifyText("新密码", 4));
        mTtSendCode.setText(TextJustifier.justifyText("验证码", 4));

    }

    @Override
    public final void initData() {
        // Queries users of the current group with ROLE_ID 2, ordered by USER_CREATE_TIME, with at
        // most 10 rows starting at 0.
        QueryBuilder qb = SessionManager.getInstance().newRequest(6, true);
        // If building the condition throws, the stack trace is printed and the request is still
        // sent with whatever qb holds.
        try {
            qb.where("GROUP_ID").equal(UserSession.getGroupId()).and("ROLE_ID").equal(2)
                    .and("USER_CREATE_TIME").setSort(-1).setStart(0).setLength(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The query goes out as the q parameter. The error and empty-data overrides below only
        // defer to StatusCallback's defaults.
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.service.example/app/query")
                .params("q", qb.getQuery(), new boolean[0])
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(ForgerPayPwdActivity.this, true) {
                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                    }

                    @Override
                    public void onEmptyData(com.lzy.okgo.model.Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                        super.onEmptyData(response, msg);
                    }

                    // Only the first row is used. With a null or empty list the phone view stays
                    // empty, which later blocks send code.
                    @Override
                    public void onListData(com.lzy.okgo.model.Response<ApiResponse2<List<TypedMap<String, Object>>>> output, String msg) {
                        List<TypedMap<String, Object>> result = output.body().getData();
                        if (result != null && result.size() > 0) {
                            mTvSelfPhone.setText(result.get(0).getAllString("USER_TEL"));
                        }
                    }
                });

    }


    /**
     * Both clickable views share this handler, and the view id selects the branch.
     */
    @OnClick({R.id.tv_send_code, R.id.but_pay_pwd_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code://第一步 获取验证码
                // An empty phone view means initData found no user or has not returned yet.
                if (ViewTextExtractor.getText2(mTvSelfPhone).isEmpty()) {
                    showToast("手机号为空，请联系管理员");
                } else {
                    OkGo.<ApiResponse>get("https://api.service.example/app/getSmsCode")
                            .params("tel", ViewTextExtractor.getText2(mTvSelfPhone), new boolean[0])
                            .execute(new LoadingCallback<ApiResponse>(ForgerPayPwdActivity.this, false) {
                                // Local and server failures only show a toast, and the countdown
                                // does not start, so the user can tap again.
                                @Override
                                public void onLocalError(String msg) {
                                    ToastUtils.showToast(ForgerPayPwdActivity.this, msg);
                                }

                                @Override
                                public void onErrorMessage(String msg) {
                                    ToastUtils.showToast(ForgerPayPwdActivity.this, msg);
                                }

                                // The countdown starts only here, when the server has answered,
                                // not at the tap. A failed request therefore leaves the send-code
                                // view enabled.
                                @Override
                                public void onCodeError(com.lzy.okgo.model.Response<ApiResponse> output, String msg) {
                                    //获取验证码成功
                                    ToastUtils.showToast(ForgerPayPwdActivity.this, msg);
                                    countDownTimer.start();
                                }
                            });
                }
                break;
            case R.id.but_pay_pwd_ok:
                // The checks run in order and stop at the first failure: new password present,
                // exactly 6 characters, repeat present, exactly 6 characters, both equal, code
                // present. For example, "12345" fails at the length check, while "123456" with
                // repeat "123457" fails only at the equality check. Only the length is checked,
                // not the characters.
                if (ViewTextExtractor.getText2(mEdNewPwd).isEmpty()) {
                    showToast("请输入您的新密码！");
                } else if (ViewTextExtractor.getText2(mEdNewPwd).length() != 6) {
                    showToast("新密码6位数字！");
                } else if (ViewTextExtractor.getText2(mEdAgainNewPwd).isEmpty()) {
                    showToast("再次输入新密码！");
                } else if (ViewTextExtractor.getText2(mEdAgainNewPwd).length() != 6) {
                    showToast("新密码6位数字！");
                } else if (!(ViewTextExtractor.getText2(mEdNewPwd).equals(ViewTextExtractor.getText2(mEdAgainNewPwd)))) {
                    showToast("两次密码不一致");
                } else if (ViewTextExtractor.getText2(mEditCode).isEmpty()) {
                    showToast("请输入验证码！");
                } else {
                    //先检查验证码是否正确
                    OkGo.<ApiResponse>get("https://api.service.example/app/checkSmsCode")
                            .params("tel", ViewTextExtractor.getText2(mTvSelfPhone), new boolean[0])
                            .params("smsCode", ViewTextExtractor.getText2(mEditCode), new boolean[0])
                            .execute(new LoadingCallback<ApiResponse>(ForgerPayPwdActivity.this, false) {
                                // If the code check fails locally or on the server, a toast is
                                // shown and no further request runs.
                                @Override
                                public void onLocalError(String msg) {
                                    showToast(msg);
                                }

                                @Override
                                public void onErrorMessage(String msg) {
                                    showToast(msg);
                                }

                                // Reached once the code check answers. It starts the second
                                // request, which filters the current group's records with
                                // DELETE_FLAG 1 and sends them as par.
                                @Override
                                public void onCodeError(com.lzy.okgo.model.Response<ApiResponse> output, String msg) {
                                    //查询机构账户
                                    QueryBuilder qb = SessionManager.getInstance().newRequest(44, true);
                                    // As in initData, a failure while building the condition is
                                    // only printed, and the request is sent anyway.
                                    try {
                                        qb.where("GROUP_ID").equal(UserSession.getGroupId())
                                                .and("DELETE_FLAG").equal(1);
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                    OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.service.example/app/query")
                                            .params("par", qb.getQuery(), new boolean[0])
                                            .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(ForgerPayPwdActivity.this, true) {
                                                // A server error code or an empty result ends the
                                                // flow with a toast, and the password is left
                                                // unchanged.
                                                @Override
                                                public void onCodeError(int code, String msg) {
                                                    super.onCodeError(code, msg);
                                                    showToast(msg);
                                                }

                                                @Override
                                                public void onErrorMessage(String msg) {
                                                    super.onErrorMessage(msg);
                                                }

                                                @Override
                                                public void onEmptyData(com.lzy.okgo.model.Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                                    super.onEmptyData(response, msg);
                                                    showToast("机构查询异常，请联系管理员");
                                                }

                                                @Override
                                                public void onListData(com.lzy.okgo.model.Response<ApiResponse2<List<TypedMap<String, Object>>>> output, String msg) {
                                                    // The first row's pk identifies the record to update
                                                    // and any other rows are ignored. With a null or
                                                    // empty list nothing happens here.
                                                    List<TypedMap<String, Object>> result = output.body().getData();

                                                    if (result != null && result.size() > 0) {
                                                        //用查询到的主键更新支付密码
                                                        QueryBuilder qb = SessionManager.getInstance().newRequest(44, true);
                                                        // If this condition fails to build, the trace is
                                                        // printed and the upsert is still sent.
                                                        try {

                                                            qb.where("pk").equal(result.get(0).get("pk"))
                                                                    .upSert("ACCOUNT_PASSWD").setValue(ViewTextExtractor.getText2(mEdNewPwd));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();

                                                        }
                                                        OkGo.<ApiResponse2<Object>>post("https://api.service.example/app/upsertnd")
                                                                .params("par", qb.getQuery(), new boolean[0])
                                                                .execute(new StatusCallback<ApiResponse2<Object>>(ForgerPayPwdActivity.this, true) {
                                                                    @Override
                                                                    public void onCodeError(int code, String msg) {
                                                                        super.onCodeError(code, msg);
                                                                        showToast(msg);
                                                                    }

                                                                    @Override
                                                                    public void onErrorMessage(String msg) {
                                                                        super.onErrorMessage(msg);
                                                                    }

                                                                    // An empty-data reply closes the screen directly,
                                                                    // without the success dialog.
                                                                    @Override
                                                                    public void onEmptyData(com.lzy.okgo.model.Response<ApiResponse2<Object>> response, String msg) {
                                                                        super.onEmptyData(response, msg);
                                                                        ForgerPayPwdActivity.this.finish();
                                                                    }

                                                                    // A reply with data shows a confirmation dialog.
                                                                    // Only confirming closes the screen; cancelling
                                                                    // leaves it open.
                                                                    @Override
                                                                    public void onListData(com.lzy.okgo.model.Response<ApiResponse2<Object>> output, String msg) {
                                                                        ConfirmDialog confirmDialog = new ConfirmDialog(ForgerPayPwdActivity.this);
                                                                        confirmDialog.cancelText = "取消";
                                                                        confirmDialog.confirmText = "确定";
                                                                        confirmDialog.title = "温馨提示";
                                                                        confirmDialog.message = "支付密码修改成功！";
                                                                        confirmDialog.listener = new ConfirmDialog.OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm(Dialog dialog, boolean isSure) {
                                                                                if (isSure) {
                                                                                    finish();
                                                                                }
                                                                            }
                                                                        };
                                                                        confirmDialog.show();

                                                                    }
                                                                });

                                                    }
                                                }
                                            });
                                }
                            });
                }
                break;
        }
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * Opens this screen with no extras, since initData loads everything it shows.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ForgerPayPwdActivity.class));
    }
}
