/*
 * Loads image URLs into ImageViews through Glide, each method with its own error and placeholder
 * drawables. Any url that does not contain "http" is treated as relative and prefixed with a fixed
 * host. One shared instance, made by getInstance, holds the application context that every load
 * uses.
 */
package com.dorravio.app.common.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorravio.app.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

public final class GlideImageLoader {

    public Context context;
    //    使用Gson作序列化
    Gson gson;
    //    Glide请求管理器
    static RequestManager glideManager;
    //    单例
    public static GlideImageLoader instance;

    private GlideImageLoader(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    /**
     * The instance is built from the first caller's application context, so it is not tied to an
     * activity; contexts passed in later calls are ignored.
     */
    public synchronized static GlideImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new GlideImageLoader(context.getApplicationContext());
            glideManager = Glide.with(context.getApplicationContext());
        }
        return instance;
    }

    public void load2(String url, ImageView v) {
        // The check looks for "http" anywhere in the string, e.g. "a/b.png" gets the host prefix;
        // a null url throws.
        if (!url.contains("http")) {
            url = "https://biz.logistics.example/" + url;
        }
        RequestOptions options = new RequestOptions().error(R.mipmap.icon_exchanges_head);
        // Only an error drawable is set here, so nothing shows while the image loads.
        Glide.with(context).load(url).apply(options).into(v);
    }

    public void loadWithErrorPlaceholder(String url, ImageView v) {
        if (!url.contains("http")) {
            url = "https://biz.logistics.example/" + url;
        }
        RequestOptions options = new RequestOptions().error(R.mipmap.mf_add_driver_upload).placeholder(R.mipmap.mf_add_driver_upload);
        Glide.with(context).load(url).apply(options).into(v);
    }


    public void loadWithEmptyPlaceholder(String url, ImageView view) {
        if (!url.contains("http")) {
            url = "https://biz.logistics.example/" + url;
        }
        RequestOptions options = new RequestOptions().error(R.mipmap.camera_enpty).placeholder(R.mipmap.camera_enpty);
        Glide.with(context).load(url).apply(options).into(view);
        // A GONE view is made visible; an INVISIBLE one is left as it is.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void loadVisible(String url, ImageView view) {
        if (!url.contains("http")) {
            url = "https://biz.logistics.example/" + url;
        }
        // No options are set, so there is no placeholder or error drawable.
        Glide.with(context).load(url).into(view);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void loadBanner(String url, ImageView v) {
        if (!url.contains("http")) {
            url = "https://biz.logistics.example/" + url;
        }
        RequestOptions options = new RequestOptions().error(R.mipmap.banner).placeholder(R.mipmap.banner);
        Glide.with(context).load(url).apply(options).into(v);
    }
}
