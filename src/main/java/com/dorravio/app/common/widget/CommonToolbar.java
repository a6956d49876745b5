package com.dorravio.app.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.common.util.DimenUtils;

/**
 * Title bar of the screens: a back arrow on the left that closes the activity, the title in the
 * middle, and on the right a text button and two image buttons. The title comes from
 * android:title, the right button's text from android:text and the right images from
 * android:src and android:icon in the layout; each right-hand view shows only once it has content
 * or a listener.
 */
public class CommonToolbar extends RelativeLayout {

    private final TextView backView;
    private final TextView titleView;
    private final TextView btnRight;
    private final ImageView imgRightOne;
    private final ImageView imgRightTow;

    public CommonToolbar(Context context) {
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int height = DimenUtils.dpToPx(getContext(), 48);
        int padding = DimenUtils.dpToPx(getContext(), 12);
        setMinimumHeight(height);
        setBackgroundColor(Color.parseColor("#628DD2"));

        backView = new TextView(context);
        backView.setText("\u2039");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        backView.setTextColor(Color.WHITE);
        backView.setGravity(Gravity.CENTER);
        backView.setPadding(padding, 0, padding, 0);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DimenUtils.dpToPx(getContext(), 72), 0, DimenUtils.dpToPx(getContext(), 72), 0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        addView(titleView, titleParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);

        imgRightTow = newRightImage(context, padding);
        right.addView(imgRightTow, new LinearLayout.LayoutParams(DimenUtils.dpToPx(getContext(), 40), height));
        imgRightOne = newRightImage(context, padding);
        right.addView(imgRightOne, new LinearLayout.LayoutParams(DimenUtils.dpToPx(getContext(), 40), height));

        btnRight = new TextView(context) {
            @Override
            public void setOnClickListener(OnClickListener l) {
                super.setOnClickListener(l);
                setVisibility(VISIBLE);
            }

            @Override
            public void setText(CharSequence text, BufferType type) {
                super.setText(text, type);
                if (!TextUtils.isEmpty(text)) {
                    setVisibility(VISIBLE);
                }
            }
        };
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        btnRight.setTextColor(Color.WHITE);
        btnRight.setGravity(Gravity.CENTER);
        btnRight.setPadding(padding, 0, padding, 0);
        btnRight.setVisibility(GONE);
        right.addView(btnRight, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.icon, android.R.attr.src, android.R.attr.text, android.R.attr.title});
            imgRightTow.setImageDrawable(a.getDrawable(0));
            Drawable src = a.getDrawable(1);
            CharSequence text = a.getText(2);
            CharSequence title = a.getText(3);
            a.recycle();
            if (src != null) {
                imgRightOne.setImageDrawable(src);
                imgRightOne.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(text)) {
                btnRight.setText(text);
                btnRight.setVisibility(VISIBLE);
            }
            if (title != null) {
                titleView.setText(title);
            }
        }
    }

    private ImageView newRightImage(Context context, int padding) {
        ImageView image = new ImageView(context) {
            @Override
            public void setOnClickListener(OnClickListener l) {
                super.setOnClickListener(l);
                setVisibility(VISIBLE);
            }
        };
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.setPadding(DimenUtils.dpToPx(getContext(), 8), padding, DimenUtils.dpToPx(getContext(), 8), padding);
        image.setVisibility(GONE);
        return image;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The right-hand text button; setting a listener or text on it makes it show. */
    public TextView getBtnRight() {
        return btnRight;
    }

    public ImageView getImgRightOne() {
        return imgRightOne;
    }

    public ImageView getImgRightTow() {
        return imgRightTow;
    }
}
