// Stand-in for the Baidu map SDK's Marker: an icon (or a dot) at a position.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private static final float DOT_RADIUS = 10f;
    private static final Paint DOT_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        DOT_PAINT.setColor(0xFFE53935);
    }

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorX;
    private final float anchorY;
    private final String title;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY, String title) {
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    private Bitmap bitmap() {
        return icon != null ? icon.getBitmap() : null;
    }

    @Override
    void draw(Canvas canvas, Projection projection) {
        Point p = projection.toScreenLocation(position);
        Bitmap bitmap = bitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, p.x - anchorX * bitmap.getWidth(), p.y - anchorY * bitmap.getHeight(), null);
        } else {
            canvas.drawCircle(p.x, p.y, DOT_RADIUS, DOT_PAINT);
        }
    }

    /** Whether a tap at (x, y) in view pixels hits this marker. */
    boolean hit(float x, float y, Projection projection) {
        Point p = projection.toScreenLocation(position);
        Bitmap bitmap = bitmap();
        if (bitmap == null) {
            return Math.hypot(x - p.x, y - p.y) <= DOT_RADIUS * 2;
        }
        float left = p.x - anchorX * bitmap.getWidth();
        float top = p.y - anchorY * bitmap.getHeight();
        // A pixel of slack so a tap right on the position hits an icon anchored at its edge.
        return x >= left - 1 && x <= left + bitmap.getWidth() + 1 && y >= top - 1 && y <= top + bitmap.getHeight() + 1;
    }
}
