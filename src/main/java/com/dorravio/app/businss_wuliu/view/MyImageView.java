/*
 * Image view with press feedback. On touch down it shrinks to 90% over 70 ms and, when the app
 * settings allow, vibrates for 50 ms; on touch up it grows back to full size over 50 ms. The event
 * is then passed on unchanged, so normal click handling still runs.
 */
package com.dorravio.app.businss_wuliu.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorravio.app.common.d.config.AppConfig;

/**
 * Description：<br>
 * 自定义ImageView，按下时缩放并可按设置震动
 */
public class MyImageView extends AppCompatImageView {
    Context context;

    public MyImageView(Context context) {
        super(context);
        this.context = context;
        // A clickable view claims the down event, so the up event that restores the scale also
        // arrives here.
        this.setClickable(true);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setClickable(true);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setClickable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1.0f);
            objectAnimatorScaleX.setDuration(50);
            ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1.0f);
            objectAnimatorScaleY.setDuration(50);
            objectAnimatorScaleX.start();
            objectAnimatorScaleY.start();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.9f);
            objectAnimatorScaleX.setDuration(70);
            ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.9f);
            objectAnimatorScaleY.setDuration(70);
            objectAnimatorScaleX.start();
            objectAnimatorScaleY.start();

            if (AppConfig.settings.isVibrateEnabled()) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // The pattern is no delay, then 50 ms on; -1 means it does not repeat. This needs
                // the VIBRATE permission.
                vibrator.vibrate(new long[]{0, 50}, -1);

            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
