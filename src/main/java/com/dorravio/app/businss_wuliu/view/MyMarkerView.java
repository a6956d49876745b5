/*
 * Chart marker that shows the highlighted entry's value after a ¥ prefix and sits centered above
 * the touched point.
 */
package com.dorravio.app.businss_wuliu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * 图表标记视图，显示选中数据点的数值
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private TextView valueView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show getHigh(), while other entries use getY(); both pass through
        // Utils.formatNumber before display.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // formatNumber with 0 digits and separators on shows 12345 as ¥:12,345.
            valueView.setText("¥:" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            valueView.setText("¥:" + Utils.formatNumber(e.getY(), 0, true));
        }
        // The base call measures and lays out the marker after the text has changed.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Example: a 120×60 marker gets the offset (-60, -60), which centers it horizontally over
        // the point with its bottom edge on it; integer division drops half a pixel for odd
        // widths.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
