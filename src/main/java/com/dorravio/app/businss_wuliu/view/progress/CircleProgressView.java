/*
 * The paints are set up once in the constructor, with sizes scaled by screen density. setProgress
 * clamps the value and asks for a redraw, and onDraw works out the ring's square bounds from the
 * current view size every time it draws.
 */
package com.dorravio.app.businss_wuliu.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percentage (0-100): a grey track, a blue arc for the progress and the number in
 * the middle.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always 0 to 100, because setProgress clamps it; starts at 0.
     */
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // A 6 dp stroke is 18 px on a screen with density 3.
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#628DD2"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setProgress(int progress) {
        // Example: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the path, so the oval is inset by half the stroke; without this
        // the outer edge of the ring would be cut off at the view's bounds.
        float inset = trackPaint.getStrokeWidth() / 2;
        // Uses the smaller side, centred: a 300 x 200 view gives size 200, left 50 + inset and top
        // 0 + inset.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starting at -90 puts zero at the top, and the positive sweep runs clockwise; progress 25
        // sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, arcPaint);
        // Ascent is negative and descent positive, so subtracting half their sum centres the text
        // vertically on the ring.
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", oval.centerX(), baseline, textPaint);
    }
}
