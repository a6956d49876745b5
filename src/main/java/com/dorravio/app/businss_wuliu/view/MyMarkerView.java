package com.dorravio.app.businss_wuliu.view;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.h.e;
import com.github.mikephil.charting.h.i;

/**
 * 图表标记视图，显示选中数据点的数值
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private TextView valueView;

    @Override
    public final void a(Entry e, com.github.mikephil.charting.d.d highlight) {
        // Candle entries show their own field a, while other entries use a(); both pass through
        // i.b before display.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            valueView.setText("¥:" + i.b(ce.a));
        } else {
            valueView.setText("¥:" + i.b(e.a()));
        }
        super.a(e, highlight);
    }

    /**
     * The offset centres the marker horizontally and sits it directly above the touched point.
     */
    @Override
    public e getOffset() {
        return new e(-(getWidth() / 2), -getHeight());
    }

}
