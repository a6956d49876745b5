// Stand-in for SmartRefreshLayout 1.x: a plain header row, a small spinner and "正在刷新...".
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView title = new TextView(context);
        // Fixed text and spinner; the library's header changes both with the pull state.
        title.setText("正在刷新...");
        title.setPadding(padding, 0, 0, 0);
        addView(title);
    }

    @Override
    public View getView() {
        return this;
    }
}
