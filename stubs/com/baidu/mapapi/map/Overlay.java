// Stand-in for the Baidu map SDK's Overlay: something BaiduMap keeps and draws.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    Bundle extraInfo;
    int zIndex;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** Takes the overlay off its map; harmless when it is not on one. */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    abstract void draw(Canvas canvas, Projection projection);
}
