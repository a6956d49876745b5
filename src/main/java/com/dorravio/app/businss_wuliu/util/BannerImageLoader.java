/*
 * Loads a banner image into its ImageView through the shared Glide loader, accepting either a
 * plain image path string or a TypedMap whose "ad_image_path" entry holds the path.
 */
package com.dorravio.app.businss_wuliu.util;

import android.content.Context;
import android.widget.ImageView;

import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.GlideImageLoader;
import com.youth.banner.loader.ImageLoader;

final public class BannerImageLoader extends ImageLoader
{
    @Override
    public void displayImage(Context context, Object objectPath, ImageView imageView)
    {
        if (objectPath instanceof String)
        {
            GlideImageLoader.getInstance(context).loadBanner((String) objectPath, imageView);
        }
        // The two checks are independent, so an object of any other type loads nothing and leaves
        // the ImageView unchanged.
        if (objectPath instanceof TypedMap)
        {
            GlideImageLoader.getInstance(context).loadBanner(((TypedMap) objectPath).getAllString("ad_image_path"), imageView);
        }
    }
}
