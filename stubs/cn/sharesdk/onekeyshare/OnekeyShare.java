// Stand-in for ShareSDK's OnekeyShare: show() hands the image straight to the chosen platform's app with an
// ACTION_SEND intent (WeChat for "Wechat"/"WechatMoments"), with no picker; the other settings change nothing.
package cn.sharesdk.onekeyshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OnekeyShare {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private String platform;
    private Bitmap imageData;

    public void setSilent(boolean silent) {
    }

    /** "Wechat" or "WechatMoments". */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode(boolean dialogMode) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void show(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if ("Wechat".equals(platform) || "WechatMoments".equals(platform)) {
            intent.setPackage(WECHAT_PACKAGE);
        }
        if (imageData != null) {
            try {
                File dir = new File(context.getCacheDir(), "share");
                dir.mkdirs();
                File file = new File(dir, "share.png");
                OutputStream out = new FileOutputStream(file);
                try {
                    imageData.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (intent.getType() == null) {
            intent.setType("text/plain");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装" + platform, Toast.LENGTH_SHORT).show();
        }
    }
}
