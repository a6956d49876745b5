/*
 * Shows an ad link in a WebView: start puts the URL into the intent, initView reads it and sets up
 * the WebView and toolbar, and initData, which BaseActivity.onCreate runs after initView, loads it
 * or shows a toast when it is empty. Links clicked in the page load in the same WebView, page
 * titles replace the toolbar title, Back walks the page history first, and onDestroy tears the
 * WebView down.
 */
package com.dorravio.app.businss_wuliu.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * 广告页面: shows the link of a home banner ad (ad_link) in a WebView; the page title becomes the
 * toolbar title.
 */
public class AdWebViewActivity extends BaseActivity {

    CommonToolbar cmToolbar;
    WebView mWebView;

    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_web_view;
    }

    @Override
    public void initView() {
        // Read here rather than in initData because initView runs first; a missing extra leaves
        // url null, which initData treats like an empty string.
        url = getIntent().getStringExtra("url");
        cmToolbar.setTitle("详情");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Links inside the page stay in this WebView instead of opening a browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    view.loadUrl(link);
                }
                // Returning true for every link keeps the WebView from navigating on its own; only
                // http and https links are loaded, and any other scheme goes nowhere.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title keeps whatever the toolbar already shows, at first "详情".
                if (!TextUtils.isEmpty(title)) {
                    cmToolbar.setTitle(title);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(url)) {
            showToast("链接地址无效");
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading stops and the WebView is destroyed before super.onDestroy runs the base
            // cleanup.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 打开广告链接
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, AdWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
