/*
 * A single-line text view that scrolls overflowing text as a marquee; every constructor applies
 * the single-line and MARQUEE settings.
 */
package com.dorravio.app.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 自定义跑马灯文本框
 */
public class MarqueeText extends AppCompatTextView {
    public MarqueeText(Context context) {
        super(context);
        setupMarquee();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupMarquee();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupMarquee();
    }

    private void setupMarquee(){
        // The marquee only runs on single-line text, so this must come with the ellipsize setting.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    // 始终视为获得焦点，使跑马灯保持滚动
    @Override
    public boolean isFocused() {
        return true;
    }
}
