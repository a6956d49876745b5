/*
 * Shows a receipt as a web page under a title line. The URL and title come from the two-argument
 * constructor and are applied to the views in initData.
 */
package com.dorravio.app.businss_wuliu.fragment.receipt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseFragment;

@SuppressLint("ValidFragment")
public class ReceiptWebFragment extends BaseFragment {

    @BindView(R.id.wb_receipt)
    WebView wbReceipt;
    @BindView(R.id.tv_receipt)
    TextView tvReceipt;

    /**
     * Set only by the two-argument constructor; after the no-argument constructor both stay null.
     */
    String url, title2;

    public ReceiptWebFragment() {
    }

    @SuppressLint("ValidFragment")
    public ReceiptWebFragment(String receiptUrl, String title) {
        url = receiptUrl;
        title2 = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receipt_web;
    }



    @Override
    protected void initData() {
        wbReceipt.loadUrl(url);

        WebSettings settings = wbReceipt.getSettings();
        settings.setJavaScriptEnabled(true);//允许加载执行js

        // Together with setLoadWithOverviewMode below, this lays the page out with a wide viewport
        // and zooms out so the page's full width fits the WebView.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        tvReceipt.setText(title2);
    }


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills wbReceipt and tvReceipt from rootView; initData calls methods on both, so they
        // must be bound by then.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
