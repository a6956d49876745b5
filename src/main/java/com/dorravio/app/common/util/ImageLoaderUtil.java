/*
 * Static Glide helpers that load a URL into an ImageView and prefix a fixed host when the value
 * does not contain "http".
 */
package com.dorravio.app.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorravio.app.businss_wuliu.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoaderUtil {

    public static void loadImage(Context cxt, String url,
                                 ImageView imageView) {
        // For a null or empty url nothing is loaded, and the view keeps what it showed before.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http")) {
                Glide.with(cxt).load(url).into(imageView);
            } else {
                Glide.with(cxt).load("https://biz.logistics.example/" + url).into(
                        imageView);
            }
        }
    }

    /**
     * Takes any non-null model, tests its toString for "http", and uses one drawable for both
     * placeholder and error.
     */
    public static void loadImage(Context cxt, Object url, ImageView imageView) {
        if (url != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_exchanges_head)
                    .error(R.mipmap.icon_exchanges_head);
            if (url.toString().contains("http")) {
                // The object itself goes to Glide, while a relative value is joined to the host
                // through its toString.
                Glide.with(cxt).load(url).apply(options).into(imageView);
            } else {
                Glide.with(cxt).load("https://biz.logistics.example/" + url).apply(options).into(
                        imageView);
            }
        }
    }
}
