/*
 * Shows a bank-card payment page in a WebView and reports whether it succeeded. startPay launches
 * the activity for a result with a TradeInfo extra, initViews reads the extras, and initData turns
 * the trade into JSON, encrypts it with ParamEncryptor and loads the payment page with it as a
 * query parameter. PayWebViewClient keeps navigation inside the WebView and treats reaching one
 * fixed site root as success. The success path and the back key both end in postResultAndFinish,
 * which reports the outcome through the default EventBus before the activity closes.
 */
package com.dorravio.app.businss_wuliu.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.BoolParam;
import com.dorravio.app.common.d.entity.TradeInfo;
import com.dorravio.app.common.util.ToastUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 备注:  etc银联支付WEB界面
 */

public class UnionpayRechargeWebActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private TradeInfo payInfo;
    private int payCode;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_unionpay_web;
    }

    @Override
    public final void initViews() {
        super.initView();
        webView = (WebView) findViewById(R.id.wv_unipay);
        progressBar =(ProgressBar) findViewById(R.id.progressBar1);
        payInfo = (TradeInfo) getIntent().getSerializableExtra("pay");
        // Without the "cood" extra the code falls back to -1. startPay always supplies 10087.
        payCode = getIntent().getIntExtra("cood", -1);

    }

    @Override
    public final void initData() {
        // Without trade info nothing is loaded and the activity stays open with an empty WebView.
        // The user can leave with the back key, which reports failure.
        if (payInfo == null) {
            ToastUtils.showToast(this, "初始化失败，请稍后重试！");
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);

        // Gson serializes the TradeInfo fields to JSON. The encrypted result is appended to the
        // page URL as the param value.
        String json = new Gson().toJson(payInfo);
        String tmp = ParamEncryptor.encrypt(json);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.loadUrl("https://etc.freightapp.example/EtcDriver/getAndroidPayPageInfo?param=" + tmp);
        webView.setWebViewClient(new PayWebViewClient());

        ProgressWebChromeClient mUnipayChromeClient = new ProgressWebChromeClient();
        webView.setWebChromeClient(mUnipayChromeClient);
    }

    @Override
    protected final void initListeners() {

    }

    /**
     * 开启银联支付Web界面
     */
    public static void startPay(Activity context,TradeInfo info){
        Intent intent = new Intent(context, UnionpayRechargeWebActivity.class);
        intent.putExtra("pay",info);
        intent.putExtra("cood", 10087);
        // The request code is the same value that goes into the "cood" extra.
        context.startActivityForResult(intent, 10087);
    }

    private final class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is loaded in this same WebView, except ones that contain the given ads
            // address or use the two app schemes. Those are dropped without navigating. The method
            // always returns true, so the WebView never handles a URL by itself.
            if (!url.contains("https://www.95516.com/ads") && !url.startsWith("baidumap://") && !url.startsWith("upwrp://")) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This is an exact string match, so a URL that differs only in scheme, path or
            // trailing slash will not count as success.
            if ("http://www.freightapp.example/".equals(url)) {
                postResultAndFinish(true);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key never steps back through the WebView history. It always reports failure and
        // closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            postResultAndFinish(false);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 显示页面加载进度
     */
    final class ProgressWebChromeClient extends WebChromeClient {


        @Override
        public void onReceivedTitle(WebView view,String title){
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if it was hidden and sets
            // it, so 40 gives a visible bar at 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Returning true tells the WebView the alert is handled here, so no alert dialog is
            // shown.
            return true;
        }
    }

    /**
     * Posts the BoolParam first and then calls finish, so subscribers get the outcome while the
     * activity is closing.
     */
    private void postResultAndFinish(boolean isOk) {
        EventBus.getDefault().post(new BoolParam(isOk));
        finish();
    }
}
