// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom, or a box to fit.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The status after this update, for a map view of the given size. */
    MapStatus apply(MapStatus current, int width, int height) {
        if (bounds != null) {
            LatLng centre = bounds.getCenter();
            double dLat = bounds.northeast.latitude - bounds.southwest.latitude;
            double dLon = bounds.northeast.longitude - bounds.southwest.longitude;
            float fitZoom = current.zoom;
            if (dLat > 0 || dLon > 0) {
                // Pixels per degree that fit the box into 80% of the view, turned into a zoom level.
                double ppd = Math.min(dLon > 0 ? width * 0.8 / dLon : Double.MAX_VALUE,
                        dLat > 0 ? height * 0.8 / dLat : Double.MAX_VALUE);
                fitZoom = (float) (Math.log(ppd * 360 / 256) / Math.log(2));
            }
            return new MapStatus(centre, BaiduMap.clampZoom(fitZoom));
        }
        return new MapStatus(target != null ? target : current.target,
                Float.isNaN(zoom) ? current.zoom : BaiduMap.clampZoom(zoom));
    }
}
