/*
 * Builds a loading dialog with the dialog_background style that plays an animated GIF. The content
 * view is inflated and the GIF started in onCreate rather than in the constructor, so imageView
 * stays null until the dialog is first created, which happens on its first show.
 */
package com.dorravio.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorravio.app.common.R;
import com.bumptech.glide.Glide;

public final class LoadingDialog extends Dialog {
   ImageView imageView;
   Context context;
    public LoadingDialog(Context context) {
        super(context, R.style.dialog_background);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_background_layout, null);

        imageView = contentView.findViewById(R.id.img);

        // Uses the context saved by the constructor and asks Glide to decode the resource as an
        // animated GIF, not as a still bitmap.
        Glide.with(context).asGif().load(R.mipmap.gif_loading).into(imageView);

        setContentView(contentView);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
