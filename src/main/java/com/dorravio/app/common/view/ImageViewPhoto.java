/*
 * An image view that opens its current drawable in a fullscreen dialog with a zoomable PhotoView
 * when clicked. Each constructor registers the view as its own click listener. onClick tells the
 * image apart from the dialog's back button by id and dismisses the dialog for the latter. The
 * dialog is built on the first click and reused afterwards.
 */
package com.dorravio.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorravio.app.common.R;
import uk.co.senab.photoview.PhotoView;

public class ImageViewPhoto extends AppCompatImageView implements View.OnClickListener {

    private Dialog fullscreenDialog;
    PhotoView photoView;
    public ImageViewPhoto(Context context) {
        super(context);
        setClickable(true);
        // A listener set later with setOnClickListener replaces this one, and the viewer no longer
        // opens.
        setOnClickListener(this);
    }

    public ImageViewPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(this);
    }

    public ImageViewPhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back_photoviewer){
            fullscreenDialog.dismiss();
        }else{
            Drawable mDrawable=getDrawable();
            // Later clicks skip inflation and only load the current drawable into the existing
            // PhotoView.
            if (fullscreenDialog==null){
                fullscreenDialog=new Dialog(getContext(), R.style.Dialog_Fullscreen);
                View view=LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_viewer,null);
                photoView=(PhotoView)view.findViewById(R.id.photo_show);
                ImageView imageView=(ImageView)view.findViewById(R.id.iv_back_photoviewer);
                photoView.setImageDrawable(mDrawable);
                imageView.setOnClickListener(this);
                // The content is sized to the full display in pixels.
                view.setLayoutParams(new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels));
                fullscreenDialog.setContentView(view);
                fullscreenDialog.getWindow().setGravity(Gravity.RIGHT);  //此处可以设置dialog显示的位置
                fullscreenDialog.getWindow().setWindowAnimations(R.style.rightDialog_Animation);  //添加动画
            }else{
                photoView.setImageDrawable(mDrawable);
            }
            fullscreenDialog.show();
        }
    }
}
