// Stand-in for the Baidu map SDK's BitmapDescriptor: the bitmap a marker is drawn with.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** May be null when the source could not be decoded; the marker is then drawn as a dot. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
