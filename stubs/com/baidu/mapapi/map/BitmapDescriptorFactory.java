// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: turns a resource or a view into a marker bitmap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {
    /** Needs SDKInitializer.initialize to have run (it gives the resources). */
    public static BitmapDescriptor fromResource(int resId) {
        Context context = SDKInitializer.getContext();
        if (context == null) {
            return new BitmapDescriptor(null);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            // Not a bitmap file (e.g. a vector or shape drawable): draw the drawable instead.
            Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
            bitmap = draw(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable, null);
        }
        return new BitmapDescriptor(bitmap);
    }

    /** Measures and lays the view out at its wanted size and draws it into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return new BitmapDescriptor(draw(view.getMeasuredWidth(), view.getMeasuredHeight(), null, view));
    }

    private static Bitmap draw(int width, int height, Drawable drawable, View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable != null) {
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
        } else {
            view.draw(canvas);
        }
        return bitmap;
    }
}
