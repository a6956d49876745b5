package com.dorravio.app.businss_wuliu.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay管理: a subclass returns the overlays it wants (getOverlayOptions); addToMap() draws them
 * in place of the ones it drew before, zoomToSpan() fits the map to them. The click methods serve
 * when the manager is registered as the map's marker/line listener.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    protected BaiduMap baiduMap;
    /**
     * Holds only the overlays drawn by the last addToMap, so removeFromMap leaves overlays added
     * to the map by others.
     */
    private final List<Overlay> added = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * Both addToMap and zoomToSpan call this again, so zoomToSpan fits what it returns now, which
     * may differ from what is drawn.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Removes the overlays added before, then adds the current ones. */
    public final void addToMap() {
        removeFromMap();
        for (OverlayOptions option : getOverlayOptions()) {
            // The returned Overlay is kept so that removeFromMap can take it off later.
            added.add(baiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : added) {
            overlay.remove();
        }
        added.clear();
    }

    /** Centres and zooms the map on the points of the current overlays (whether added or not). */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (OverlayOptions option : getOverlayOptions()) {
            // Markers without a position are skipped. Option types other than markers and
            // polylines add no points.
            if (option instanceof MarkerOptions && ((MarkerOptions) option).getPosition() != null) {
                builder.include(((MarkerOptions) option).getPosition());
            } else if (option instanceof PolylineOptions) {
                for (LatLng point : ((PolylineOptions) option).getPoints()) {
                    builder.include(point);
                }
            }
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, so the click is not handled here. A subclass overrides this to react to a
        // click.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
