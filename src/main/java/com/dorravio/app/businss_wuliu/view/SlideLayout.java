/*
 * Measures the first child at exactly the row's width and the others at their natural width, then
 * lays all of them side by side from x = 0. The menu is revealed by scrolling the view's content
 * by the menu's total width, not by moving children. onLayout reapplies the open state, so an open
 * row stays open after a relayout.
 */
package com.dorravio.app.businss_wuliu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row with a hidden menu: the first child fills the width, the other children (the menu buttons)
 * sit to its right, out of sight. setOpen(true, ...) slides the row left to show them.
 */
public class SlideLayout extends ViewGroup {

    /**
     * Target state. Setting it directly, without setOpen, only takes effect at the next layout,
     * and only when it is true.
     */
    public boolean open;
    private ValueAnimator animator;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpen(boolean open, boolean animate) {
        this.open = open;
        // Cancelling first keeps two animations from fighting over the scroll; the new one starts
        // at the current scrollX, so reversing halfway is smooth.
        if (animator != null) {
            animator.cancel();
        }
        // Example: buttons 80 px and 120 px wide give a target of 200, animated from 0 to 200 over
        // 200 ms.
        animator = ValueAnimator.ofInt(getScrollX(), open ? menuWidth() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private int menuWidth() {
        int width = 0;
        // Starts at 1 to skip the content child; with a single child the width is 0 and nothing
        // slides.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Tallest child, limited by the parent's height constraint.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child gets the full row height, whatever its measured height.
            child.layout(left, 0, left + child.getMeasuredWidth(), height);
            left += child.getMeasuredWidth();
        }
        if (open) {
            // Jumps straight to the open position with no animation.
            scrollTo(menuWidth(), 0);
        }
    }
}
