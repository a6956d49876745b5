/*
 * Shows a full-width bottom dialog with a QR share image for an order, plus buttons to share to
 * Wechat or Wechat Moments through ShareSDK's OnekeyShare, copy the tracking link, save the image
 * or close. One click handler serves every button and dispatches on view id. showOrder fills
 * orderNo, shareUrl and shareBitmap and then shows the dialog, and every button action reads those
 * fields. Before showOrder runs, the URL and order number are empty strings and the bitmap is
 * null.
 */
package com.dorravio.app.businss_wuliu.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.FileUtils;
import com.dorravio.app.common.util.QrCodeUtil;
import com.test.demo.bluetooth.untils.ToastUtil;

public final class ShareDialog implements View.OnClickListener {
    private final Context context;
    private Dialog dialog;
    TextView wechatButton;
    TextView momentsButton;
    TextView linkButton;
    TextView saveButton;
    ImageView qrImage;
    private String orderNo = "";
    private String shareUrl = "";
    /**
     * When true and the context is an Activity, the close button also finishes that Activity.
     */
    public boolean finishOnClose = false;
    Bitmap shareBitmap;

    public ShareDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_share_dialog, null);

        qrImage = (ImageView) view.findViewById(R.id.iv_sharepic_share);

        saveButton = (TextView) view.findViewById(R.id.tv_baocunpic_share);
        wechatButton = (TextView) view.findViewById(R.id.tv_weixin_share);
        momentsButton = (TextView) view.findViewById(R.id.tv_pengyouquan_share);
        linkButton = (TextView) view.findViewById(R.id.tv_lianjie_share);

        view.findViewById(R.id.tv_closeshare).setOnClickListener(this);

        saveButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);

        dialog.setContentView(view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Full screen width and content height, anchored to the bottom of the window.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    public ShareDialog disableOutsideCancel() {
        this.dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the close button dismisses the dialog; sharing, copying and saving leave it open.
        switch (v.getId()) {
            case R.id.tv_weixin_share: {
                shareToPlatform("Wechat");
                break;
            }
            case R.id.tv_pengyouquan_share: {
                shareToPlatform("WechatMoments");
                break;
            }
            case R.id.tv_lianjie_share: {
                // Copies the tracking URL as plain text through the system clipboard service.
                ClipboardManager cmb = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareUrl);
                ToastUtil.showToast(context, "已经复制，快去分享吧！");
                break;
            }
            case R.id.tv_baocunpic_share: {
                // No separator is added between picturesDir and the name; an order number "A123"
                // gives picturesDir + "Wl_order_A123.jpg".
                String savePath = AppConfig.picturesDir + "Wl_order_" + orderNo + ".jpg";
                FileUtils.saveBitmap(shareBitmap, savePath);
                ToastUtil.showToast(context, "图片保存至 " + savePath);
                break;
            }
            case R.id.tv_closeshare: {
                this.dialog.dismiss();
                // Finishing needs both conditions, so a non-Activity context only dismisses.
                if (this.context instanceof Activity) {
                    if (this.finishOnClose) {
                        ((Activity) this.context).finish();
                    }
                }
                break;
            }
        }
    }

    public ShareDialog showOrder(String plateNumber, String orderNo) {
        this.orderNo = orderNo;
        // The order number is appended unencoded as the "num" query value.
        shareUrl = "https://wx.example/logistics/plan/order/orderTrack?num=" + orderNo;
        // This one bitmap is displayed, saved and shared; it is built from the plate number, the
        // order number and the URL.
        shareBitmap = QrCodeUtil.createShareBitmap(this.context, plateNumber, orderNo, shareUrl);
        this.qrImage.setImageBitmap(shareBitmap);
        this.dialog.show();
        return this;
    }

    private void shareToPlatform(String platformName) {
        // A fresh OnekeyShare is built per tap and fixed to the given platform name, such as
        // "Wechat" or "WechatMoments", with the current bitmap as image data.
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(true);
        oks.setPlatform(platformName);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode(true);
        oks.disableSSOWhenAuthorize();
        oks.setImageData(shareBitmap);
        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");
        oks.show(context);
    }
}
