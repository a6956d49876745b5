// Stand-in for the Baidu map SDK's Projection: maps lat/lng to view pixels, linearly around the map's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;
    /** Pixels per degree: 256 pixels span the world at zoom 0, doubling with each level. */
    private final double ppd;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
        this.ppd = 256 * Math.pow(2, status.zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        // Latitude is not stretched here as it is on the SDK's Mercator map.
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - status.target.longitude) * ppd),
                (int) Math.round(height / 2.0 - (latLng.latitude - status.target.latitude) * ppd));
    }
}
