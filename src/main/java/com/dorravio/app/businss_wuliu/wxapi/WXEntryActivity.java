/*
 * Receives the WeChat SDK's results for authorization and share requests, and turns a successful
 * authorization into an app login or a binding event. onResp drops repeated results, then
 * exchanges an auth code for an access token over OkHttp and passes the reply body to the handler
 * as message 1. Message 1 requests the user profile and passes it back as message 2. Message 2
 * stores openid and unionid in UserSession, then logs in by unionid through OkGo when no user id
 * is stored, or posts a WxLoginEvent and closes. Share results and failed authorizations show a
 * toast and close.
 */
package com.dorravio.app.businss_wuliu.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.MainActivity;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.util.ToastUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    /**
     * Created in getLayoutId, and needed there because handleIntent dispatches the launching
     * intent to this activity's onReq or onResp.
     */
    private IWXAPI wxApi;
    /**
     * Filled from the profile reply in message 2 and copied into UserSession straight away.
     */
    private String openId, unionId;

    @Override
    public final int getLayoutId() {
        // The SDK object is built and given the launching intent while the layout id is fetched,
        // so a result can be handled before initData runs.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        return R.layout.activity_entry;
    }

    @Override
    public final void initData() {

    }

    /**
     * Time of the last result onResp accepted. A result at t=1000 is stored, one at t=1300 is
     * dropped (300 < 500), and one at t=1600 is accepted.
     */
    long lastRespTime = 0;


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (System.currentTimeMillis() - lastRespTime < 500) {
            return;
        }
        lastRespTime = System.currentTimeMillis();
        // The successful auth path leaves this empty, so no toast is shown while the token and
        // profile requests run.
        String result = "";
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The cast is sound because the type was checked as COMMAND_SENDAUTH. The code
                    // the SDK returned is exchanged for an access token.
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret="
                            + "YOUR_WX_APP_SECRET&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Call call = okHttpClient.newCall(request);
                    // OkHttp calls back on a worker thread, so the body goes through the handler,
                    // which was built on the activity's thread, before any UI or session work.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Message message = new Message();
                            message.what = 1;
                            // string() reads the whole body at once; the text becomes the message
                            // object.
                            message.obj = response.body().string();
                            handler.sendMessage(message);

                        }
                    });
                    // The activity stays open; the handler closes it or starts the next screen.
                    break;
                // Cancel, denial and any other error each set a toast text and close the activity.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "用户取消";
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "用户拒绝授权";
                    finish();
                    break;
                default:
                    result = "调用微信失败";
                    finish();
                    break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//2
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "分享成功";
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "分享取消";
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "分享被拒绝";
                    finish();
                    break;
                default:
                    result = "分享返回";
                    finish();
                    break;
            }

        }
        // An empty string means no toast; this covers the successful auth path and any other
        // response type.
        if (!result.isEmpty()) {
            showToast(result);
        }
    }



    /**
     * Runs the second and third steps of the login in order. Message 1 carries the token reply and
     * message 2 carries the profile reply.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//获取到access_token
                String data = msg.obj.toString();
                // A reply without the text openid is dropped silently. Nothing is finished or
                // shown, and the activity stays open.
                if (data.contains("openid")) {
                    try {
                        final JSONObject jsonObject = new JSONObject(data);
                        // Uses the access_token and openid from the token reply to build the
                        // profile request.
                        String userUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
                                + jsonObject.getString("access_token") +
                                "&openid="
                                + jsonObject.getString("openid");
                        Request userRequest = new Request.Builder()
                                .url(userUrl)
                                .build();
                        OkHttpClient okHttpClient = new OkHttpClient();
                        Call call2 = okHttpClient.newCall(userRequest);
                        call2.enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                Message message = new Message();
                                message.obj = response.body().string();
                                // Tagging the message 2 routes the profile reply to the branch
                                // below.
                                message.what = 2;
                                handler.sendMessage(message);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } else if (msg.what == 2) {
                String data = msg.obj.toString();
                if (data.contains("openid")) {
                    try {
                        final JSONObject jsonObject = new JSONObject(data);
                        WXEntryActivity.this.openId = jsonObject.getString("openid");
                        // getString throws JSONException if unionid is absent. The catch is then
                        // reached before either id is written to UserSession.
                        WXEntryActivity.this.unionId = jsonObject.getString("unionid");
                        UserSession.INSTANCE.setWxUnionId(unionId);
                        UserSession.INSTANCE.setWxOpenId(openId);
                        // With no stored user id, the ids are used to log in. Otherwise a user is
                        // already signed in and the ids are announced for binding.
                        if (TextUtils.isEmpty(UserSession.INSTANCE.getUserId())) {
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                            OkGo.<ApiResponse>get("https://app.freightapp.example/AppWechatLoginDriver/unionidLogin?")
                                    .params("openid", UserSession.INSTANCE.getWxOpenId(), new boolean[0])
                                    .params("unionid", UserSession.INSTANCE.getWxUnionId(), new boolean[0])
                                    .params("clientType", "11", new boolean[0])
                                    .params("type", "2", new boolean[0])
                                    .params("customImei", telephonyManager.getDeviceId(), new boolean[0])
                                    .execute(new LoadingCallback<ApiResponse>(WXEntryActivity.this, false) {
                                        // If the request fails locally, the user is sent to
                                        // WXLoginActivity to continue there.
                                        @Override
                                        public final void onLocalError(String msg) {
                                            Intent intent = new Intent(WXEntryActivity.this, WXLoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public final void onErrorMessage(String msg) {
                                            ToastUtils.showToast(WXEntryActivity.this, msg);
                                        }

                                        // Code 1 with at least one record saves the first record
                                        // and nextSecret. Code 1 with an empty list shows a toast
                                        // and leaves the activity open. Any other code goes to
                                        // WXLoginActivity.
                                        @Override
                                        public final void onCodeError(com.lzy.okgo.model.Response<ApiResponse> response, String msg) {
                                            // An unchecked cast: data is expected to hold a list
                                            // of records parsed as maps.
                                            List<LinkedTreeMap> list = (List<LinkedTreeMap>) response.body().data;
                                            if (response.body().code == 1) {
                                                if (list != null && list.size() > 0) {
                                                    UserSession.INSTANCE.saveUser(msg, list.get(0));
                                                    UserSession.INSTANCE.setSecret(response.body().nextSecret);
                                                    // A saved user who fails isAllowedUser is cleared
                                                    // again and gets the alert string instead of
                                                    // MainActivity.
                                                    if (UserSession.INSTANCE.isAllowedUser())
                                                        startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                                                    else {
                                                        UserSession.INSTANCE.clearUser();
                                                        ToastUtils.showToast(WXEntryActivity.this,
                                                                getResources().getString(R.string.app_alter));
                                                    }
                                                    // Closes the activity whether or not MainActivity
                                                    // was started.
                                                    finish();
                                                } else {
                                                    ToastUtils.showToast(WXEntryActivity.this, "该微信号已经被绑定");
                                                }
                                            } else {
                                                Intent intent = new Intent(WXEntryActivity.this, WXLoginActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    });
                        }else {
                            // Subscribers receive the event with the tag WX; the ids are already
                            // in UserSession for them to read.
                            EventBus.getDefault().post(new WxLoginEvent("WX"));
                            finish();
                        }
                    } catch (JSONException e) {
                        // A parse failure leaves the activity open with nothing shown.
                        e.printStackTrace();
                    }


                }
            }
        }
    };
}
