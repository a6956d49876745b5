package com.dorravio.app.businss_wuliu.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

/**
 * What WeChat does after the user authorises the app: it answers the SendAuth request by starting the
 * app's .wxapi.WXEntryActivity through the SDK's message channel, with the SendAuth.Resp as extras.
 */
public final class WeChat {
    /**
     * Holds only static helpers.
     */
    private WeChat() {
    }

    /** The intent WeChat starts WXEntryActivity with for an authorisation that gave this code. */
    public static Intent authorised(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The token the SDK checks on arrival; the same value is put under wx_token_key below.
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // Robolectric records the start that the channel makes through the application, and the
        // recorded intent is returned rather than launched.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // the mark WeChat's side of the channel adds, which WXAPI.handleIntent looks for
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }
}
