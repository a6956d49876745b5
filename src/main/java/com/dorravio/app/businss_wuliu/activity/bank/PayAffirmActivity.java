/*
 * Confirms a bank-card recharge with two requests to one endpoint, each sending a Gson JSON map
 * encrypted by ParamEncryptor. initViews parses the card from the bankCardHashMap extra into
 * cardInfo, and initData shows it. Send-code posts consumeType "1" with the holder's details; its
 * success message becomes serialNumber and starts a 60-second resend lock. Confirm posts
 * consumeType "2" with the amount, operator data, serialNumber and the typed code, then opens the
 * success or error screen.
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
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeErrorActivity;
import com.dorravio.app.businss_wuliu.activity.finance.EtcRechargeSuccessActivity;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.NumberParam;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值界面
 */

public class PayAffirmActivity extends BaseActivity {

  @BindView(R.id.tv_bankcardnum_layout) TextView mTvBankCardNum;
  @BindView(R.id.tv_thavecardname_layout) TextView mTtHaveCardName;
  @BindView(R.id.tv_havecardname_layout) TextView mTvHaveCardName;
  @BindView(R.id.tv_tphonenum_layout) TextView mTtSelfPhone;
  @BindView(R.id.tv_phonenum_layout) TextView mTvSelfPhone;
  @BindView(R.id.tv_tedit_code) TextView mTvCode;
  @BindView(R.id.edit_code) EditText mEditCode;
  @BindView(R.id.tv_send_code) TextView mTvSendCode;
  @BindView(R.id.but_pay_pwd_ok) Button mButOk;
  //数据类型
  Type mapType;
  //上一个界面传过来的银行卡信息
  TypedMap <String,Object> cardInfo;
  //验证码倒计时
  CountDownTimer countDownTimer=new CountDownTimer(60000, 1000) {
    // Runs 60 s and ticks each second. It shows whole seconds left, e.g. 45,500 ms left shows 45,
    // and keeps the send text disabled until onFinish turns it back on.
    @Override public void onTick(long millisUntilFinished) {
      mTvSendCode.setEnabled(false);
      mTvSendCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }
    @Override public void onFinish() {
      mTvSendCode.setEnabled(true);
      mTvSendCode.setText("获取验证码");
    }
  };
  //流水号
  String serialNumber = "";

  @Override public int getLayoutId() {
    return R.layout.activity_pay_affirm;
  }

  @Override public void initViews() {
    ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
    EventBus.getDefault().register(this);
    mTtHaveCardName.setText(TextJustifier.justifyText("姓名", 4));
    mTtSelfPhone.setText(TextJustifier.justifyText("手机号", 4));
    mTvCode.setText(TextJustifier.justifyText("验证码", 4));
    // A TypeToken subclass keeps the TypedMap<String,Object> generic type, so Gson can parse the
    // card JSON into it.
    mapType = new TypeToken <TypedMap <String,Object>>(){}.getType();
    // initData and the send-code branch both check cardInfo for null before using it.
    cardInfo = JsonUtil.fromJson(getIntent().getStringExtra("bankCardHashMap"), mapType);
  }


  @Override public void initData() {
    if(cardInfo != null){
      mTvBankCardNum.setText(cardInfo.getAllString("BANK_ACCOUNT_CODE"));
      mTvHaveCardName.setText(cardInfo.getAllString("BANK_ACCOUNT_NAME"));
      mTvSelfPhone.setText(cardInfo.getAllString("BANK_ACCOUNT_PHONE"));
    }
  }

  @OnClick({ R.id.tv_send_code, R.id.but_pay_pwd_ok }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_send_code: {
        if (cardInfo == null)
        {
          showToast("信息错误，请返回重试");
          return;
        }
        Map<String,Object> map = new HashMap<String,Object>();
        // This first request carries only consumeType "1" and the holder's name, phone, card
        // number and identification number, with no amount or serial number.
        map.put("consumeType","1");
        Map<String,String> pars = new HashMap<String,String>();
        pars.put("ACCOUNT_NAME",cardInfo.getAllString("BANK_ACCOUNT_NAME"));
        pars.put("ACCOUNT_PHONE",cardInfo.getAllString("BANK_ACCOUNT_PHONE"));
        pars.put("ACCOUNT_NUM",cardInfo.getAllString("BANK_ACCOUNT_CODE"));
        pars.put("IDENTIFICATION_NUM",cardInfo.getAllString("BANK_IDENTIFICATION_NUM"));
        map.put("pars",pars);
        ((com.lzy.okgo.request.GetRequest)com.lzy.okgo.OkGo.<ApiResponse2>get("https://pay.freight-pay.example/EtcRechargeDriver/doRecharge")
            .params("param", ParamEncryptor.encrypt(new Gson().toJson(map)))).execute(new StatusDialogCallback<ApiResponse2>(PayAffirmActivity.this,false) {
          // Code errors get only the base class handling; transport errors are toasted without
          // calling super. In neither case does the timer start, so the user can tap again at
          // once.
          @Override public void onCodeError(int code, String message) {
            super.onCodeError(code, message);
          }
          @Override public void onErrorMessage(String msg) {
            ToastUtils.showToast(PayAffirmActivity.this, msg);
          }
          @Override public void onDataSuccess(Response<ApiResponse2> response, String message) {
            // The success message is stored as the serial number that confirm later sends as txSN.
            // The countdown then disables the send text until it finishes.
            serialNumber  = message;
            countDownTimer.start();
          }
        });
        break;
      }
      case R.id.but_pay_pwd_ok:
        // Checks run in order: empty code first, then missing serial number.
        if (ViewTextExtractor.getText2(mEditCode).isEmpty())
        {
          showToast("请输入验证码");
        } else if (serialNumber.isEmpty())
        {
          showToast("流水号为空，请关闭页面重试！");
        } else
        {
          // The else branch needs a non-empty serialNumber, which only a successful send-code
          // sets, and send-code runs only with a non-null cardInfo. amount is the summoney that
          // BankCardListActivity put into the card map.
          Map<String,Object> map = new HashMap<String,Object>();
          //充值金额
          map.put("amount",cardInfo.getDouble("summoney"));
          //充值类型
          map.put("consumeType","2");
          //充值人员
          map.put("operator",AppConfig.settings.getUserName());
          map.put("operatorID",AppConfig.settings.getUserId());
          map.put("operatorGroupID",AppConfig.settings.getGroupId());
          // payCard is the cardids string that BankCardListActivity copied into the card map from
          // its own extras.
          map.put("payCard",cardInfo.getAllString("cardids"));
          //终端类型
          map.put("terminal","11");
          Map<String,Object> pars = new HashMap<String,Object>();
          //用户的姓名
          pars.put("ACCOUNT_NAME",cardInfo.getAllString("BANK_ACCOUNT_NAME"));
          //手机号
          pars.put("ACCOUNT_PHONE",cardInfo.getAllString("BANK_ACCOUNT_PHONE"));
          //卡号
          pars.put("ACCOUNT_NUM",cardInfo.getAllString("BANK_ACCOUNT_CODE"));
          //身份证号
          pars.put("IDENTIFICATION_NUM",cardInfo.getAllString("BANK_IDENTIFICATION_NUM"));
          // txSN repeats the serial number from the send-code step, and SMSValidationCode is the
          // typed code, which ties this payment to that earlier request.
          pars.put("txSN",serialNumber);
          pars.put("SMSValidationCode",ViewTextExtractor.getText2(mEditCode));
          map.put("pars",pars);
          ((com.lzy.okgo.request.GetRequest)com.lzy.okgo.OkGo.<ApiResponse2>get("https://pay.freight-pay.example/EtcRechargeDriver/doRecharge")
              .params("param", ParamEncryptor.encrypt(new Gson().toJson(map)))).execute(new StatusDialogCallback<ApiResponse2>(PayAffirmActivity.this,false) {
            // Both kinds of failure open the error screen with the server or transport message; a
            // code error passes through the base class first.
            @Override public void onCodeError(int code, String message) {
              super.onCodeError(code, message);
              EtcRechargeErrorActivity.start(PayAffirmActivity.this,message,true);
            }
            @Override public void onErrorMessage(String msg) {
              EtcRechargeErrorActivity.start(PayAffirmActivity.this,msg,true);
            }
            // The response's data and time are added to cardInfo, so the success screen gets card
            // details, amounts and result as one JSON string, with rechargeCardList passed on
            // unchanged.
            @Override public void onDataSuccess(Response<ApiResponse2> response, String message) {
              ToastUtils.showToast(PayAffirmActivity.this, message);
              cardInfo.put("data",response.body().data);
              cardInfo.put("time",response.body().time);
              //跳转下一个页面
              EtcRechargeSuccessActivity.start(PayAffirmActivity.this,new Gson().toJson(cardInfo),getIntent().getStringExtra("rechargeCardList"),true);
            }
          });
        }
        break;
    }
  }
  //关闭当前页面
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(NumberParam event) {
    // Same close signal that BankCardListActivity handles.
    if (event.status == 10003)
    {
      finish();
    }
  }
  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Cancelling stops pending ticks that would otherwise keep writing to mTvSendCode after the
    // screen is gone.
    countDownTimer.cancel();
  }

  /**
   * bankcardhashmap must be the card map as JSON, which initViews parses back; rechargeCardList
   * goes on unchanged to the success screen.
   */
  public static void launch(Activity activity, String bankcardhashmap,String rechargeCardList) {
    Intent intent = new Intent(activity, PayAffirmActivity.class);
    intent.putExtra("bankCardHashMap",bankcardhashmap);
    intent.putExtra("rechargeCardList",rechargeCardList);
    activity.startActivity(intent);
  }
}
