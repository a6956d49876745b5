/*
 * Unbinds a bank card after SMS verification. The card arrives as a JSON map in an Intent extra,
 * and its account code and phone number are shown on screen. The send-code view requests an SMS
 * code for that phone. When the code check's onCodeError callback runs, the screen builds an
 * upsert that sets BANK_BIND_FLAG to 0 for the card's pk and posts it. A list-data reply posts a
 * ValueParam event and closes the screen, and an empty-data reply closes it without the event. A
 * 60-second CountDownTimer field keeps the send-code view disabled between requests and is
 * cancelled in onDestroy.
 */
package com.dorravio.app.businss_wuliu.activity.bank;

import android.app.Activity;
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
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

public class UnBindBankCardActivity extends BaseActivity {
    @BindView(R.id.tv_bankcardnum_layout)
    TextView mTvBankCardNum;
    @BindView(R.id.tv_tphonenum_layout)
    TextView mTtSelfPhone;
    @BindView(R.id.tv_phonenum_layout)
    TextView mTvSelfPhone;
    @BindView(R.id.tv_tedit_code)
    TextView mTtCode;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.but_pay_pwd_ok)
    Button mButOk;

    /**
     * Card map parsed in initData from the "bankCardHashMap" extra; fillBankInfo reads it only
     * when it is non-null, and the confirm path reads its "pk" entry.
     */
    TypedMap<String, Object> bankCardInfo;
    /**
     * Keeps the full generic type so JsonUtil can rebuild a TypedMap<String, Object> instead of a
     * raw map.
     */
    Type bankCardType;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_unbind_bankcard;
    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        mTtSelfPhone.setText(TextJustifier.justifyText("手机号", 4));
        mTtCode.setText(TextJustifier.justifyText("验证码", 4));

        bankCardType = new TypeToken<TypedMap<String, Object>>() {
        }.getType();
        // The key must match the one written by start().
        String bankCardJson = getIntent().getStringExtra("bankCardHashMap");
        this.bankCardInfo = (TypedMap<String, Object>) JsonUtil.fromJson(bankCardJson, bankCardType);
    }

    @Override
    public final void fillBankInfo() {
        // With no parsed map, both views keep their layout text.
        if (bankCardInfo != null) {
            mTvBankCardNum.setText(bankCardInfo.getAllString("BANK_ACCOUNT_CODE"));
            mTvSelfPhone.setText(bankCardInfo.getAllString("BANK_ACCOUNT_PHONE"));
        }
    }

    @OnClick({R.id.tv_send_code, R.id.but_pay_pwd_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // The phone is read back from the displayed view, which fillBankInfo filled from
                // BANK_ACCOUNT_PHONE, so the code goes to the number the user sees.
                String tel = ViewTextExtractor.getText(mTvSelfPhone);
                OkGo.<ApiResponse>get("https://app.logistics.example/app/getSmsCode")
                        .params("tel", tel, new boolean[0])
                        .execute(new LoadingCallback<ApiResponse>(this, false) {
                            @Override
                            public void onLocalError(String msg) {
                                ToastUtils.showToast(UnBindBankCardActivity.this, msg);
                            }

                            @Override
                            public void onErrorMessage(String msg) {
                                ToastUtils.showToast(UnBindBankCardActivity.this, msg);
                            }

                            @Override
                            public void onCodeError(Response<ApiResponse> response, String msg) {
                                ToastUtils.showToast(UnBindBankCardActivity.this, msg);
                                // The countdown starts only in this callback; onLocalError and
                                // onErrorMessage just toast, so the send-code view stays enabled
                                // for another try.
                                sendCodeTimer.start();
                            }
                        });
                break;
            case R.id.but_pay_pwd_ok:
                // An empty code stops here with a toast and no request is sent.
                if (ViewTextExtractor.getText(mEditCode).isEmpty()) {
                    showToast("请输入验证码！");
                    return;
                }
                String tel2 = ViewTextExtractor.getText(mTvSelfPhone);
                String code = ViewTextExtractor.getText(mEditCode);

                OkGo.<ApiResponse>get("https://app.logistics.example/app/checkSmsCode")
                        .params("tel", tel2, new boolean[0])
                        .params("smsCode", code, new boolean[0])
                        .execute(new LoadingCallback<ApiResponse>(this, false) {
                    @Override
                    public void onLocalError(String msg) {
                        UnBindBankCardActivity.this.showToast(msg);
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        UnBindBankCardActivity.this.showToast(msg);
                    }

                    @Override
                    public void onCodeError(Response<ApiResponse> response, String msg) {
                        // Code verified: clear the bind flag of this card
                        QueryBuilder requestSQL = SessionManager.getInstance().newRequest(486, true);
                        // A failure while building the query is only printed; the post below still
                        // sends whatever getQuery returns.
                        try {
                            requestSQL.where("pk").setValue(bankCardInfo.get("pk"))
                                    .upSert("BANK_BIND_FLAG").setValue(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The whole built query travels as the single "par" parameter.
                        OkGo.<ApiResponse2<Object>>post("https://app.logistics.example/app/upsertnd")
                                .params("par", requestSQL.getQuery(), new boolean[0])
                                .execute(new StatusCallback<ApiResponse2<Object>>(UnBindBankCardActivity.this, true) {
                                    @Override
                                    public void onCodeError(int resultCode, String msg) {
                                        // The super call runs StatusCallback's own handling first,
                                        // then the message is shown; the screen stays open so the
                                        // user can retry.
                                        super.onCodeError(resultCode, msg);
                                        UnBindBankCardActivity.this.showToast(msg);
                                    }

                                    @Override
                                    public void onErrorMessage(String msg) {
                                        super.onErrorMessage(msg);
                                    }

                                    @Override
                                    public void onEmptyData(Response<ApiResponse2<Object>> response, String msg) {
                                        // An empty reply closes the screen without posting the
                                        // ValueParam event.
                                        super.onEmptyData(response, msg);
                                        UnBindBankCardActivity.this.finish();
                                    }

                                    @Override
                                    public void onListData(Response<ApiResponse2<Object>> response, String msg) {
                                        // Any EventBus subscriber for ValueParam is notified
                                        // before this screen finishes.
                                        EventBus.getDefault().post(new ValueParam(123));
                                        UnBindBankCardActivity.this.finish();
                                    }
                                });
                    }
                });
                break;

        }
    }

    /**
     * Runs 60000 ms with a tick every 1000 ms. The label uses integer division, so 59400 ms
     * remaining shows 59.
     */
    CountDownTimer sendCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the view disabled for the whole countdown; only
            // onFinish enables it again and restores the label.
            mTvSendCode.setEnabled(false);
            mTvSendCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            mTvSendCode.setEnabled(true);
            mTvSendCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching views once the activity is destroyed.
        sendCodeTimer.cancel();
    }

    /**
     * The caller passes the card map as JSON, and initData parses it back with the same TypedMap
     * type.
     */
    public static void start(Activity activity, String hashMapJson) {
        Intent intent = new Intent(activity, UnBindBankCardActivity.class);
        intent.putExtra("bankCardHashMap", hashMapJson);
        activity.startActivity(intent);
    }
}
