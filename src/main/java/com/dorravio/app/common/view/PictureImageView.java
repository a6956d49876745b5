package com.dorravio.app.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * Image view that loads its picture from a URL; a tap shows it full screen (see ImageViewPhoto).
 */
public class PictureImageView extends ImageViewPhoto {

    public PictureImageView(Context context) {
        super(context);
    }

    public PictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** An empty URL clears the picture. */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }
}
