// Stand-in for the Baidu map SDK's Polyline: a line through points.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int width;
    private final int color;

    Polyline(List<LatLng> points, int width, int color) {
        this.points = points;
        this.width = width;
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 1; i < points.size(); i++) {
            Point a = projection.toScreenLocation(points.get(i - 1));
            Point b = projection.toScreenLocation(points.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, paint);
        }
    }

    @Override
    boolean hit(float x, float y, Projection projection) {
        float slack = Math.max(width / 2f, 8f);
        for (int i = 1; i < points.size(); i++) {
            Point a = projection.toScreenLocation(points.get(i - 1));
            Point b = projection.toScreenLocation(points.get(i));
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
            if (Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy)) <= slack) {
                return true;
            }
        }
        return false;
    }
}
