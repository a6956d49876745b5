package com.dorravio.app.common.view.keyview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * The pay-password keypad: a three-column grid of twelve keys (1-9, blank, 0, delete). Its owner
 * (PasswordView2) fills the grid and handles the key presses.
 */
public class VirtualKeyboardView2 extends LinearLayout {

    private final GridView gridView;

    public VirtualKeyboardView2(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D1D5DB"));
        gridView = new GridView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // All four rows are always shown, also inside scrolling or unbounded parents.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        gridView.setNumColumns(3);
        int gap = (int) getResources().getDisplayMetrics().density;
        gridView.setHorizontalSpacing(gap);
        gridView.setVerticalSpacing(gap);
        gridView.setPadding(0, gap, 0, 0);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public GridView getGridView() {
        return gridView;
    }
}
