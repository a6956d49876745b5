// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, map status and info window of a MapView,
// draws them plainly onto it and reports taps on markers to the registered listener.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    private final MapView view;
    /** Kept in drawing order: lines under markers, then by zIndex, then in the order added. */
    private final List<Overlay> overlays = new ArrayList<>();
    /** Starts over Beijing at zoom 12. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    /** A box-fitting update given before the view had a size; applied once it has one. */
    private MapStatusUpdate pendingFit;
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    static float clampZoom(float zoom) {
        return Math.max(3f, Math.min(21f, zoom));
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        int i = overlays.size();
        while (i > 0 && drawOrder(overlays.get(i - 1)) > drawOrder(overlay)) {
            i--;
        }
        overlays.add(i, overlay);
        view.invalidate();
        return overlay;
    }

    private static long drawOrder(Overlay overlay) {
        return (overlay instanceof Marker ? 1L << 32 : 0L) + overlay.zIndex;
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlay.map = null;
            view.invalidate();
        }
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.bounds != null && (view.getWidth() == 0 || view.getHeight() == 0)) {
            pendingFit = update;
            return;
        }
        pendingFit = null;
        status = update.apply(status, view.getWidth(), view.getHeight());
        view.requestLayout();
        view.invalidate();
    }

    /** Kept only; the stand-in draws no location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Shows the window's view above its position, replacing any window shown before. */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.showInfoWindowView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public List<Marker> getMarkersInRect(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).getPosition())) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    void onSizeChanged() {
        if (pendingFit != null) {
            setMapStatus(pendingFit);
        }
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    void draw(Canvas canvas) {
        Projection projection = getProjection();
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.draw(canvas, projection);
        }
    }

    /** A tap at (x, y): the topmost marker hit goes to the marker listener. */
    boolean onTap(float x, float y) {
        Projection projection = getProjection();
        List<Overlay> copy = new ArrayList<>(overlays);
        for (int i = copy.size() - 1; i >= 0; i--) {
            Overlay overlay = copy.get(i);
            if (overlay instanceof Marker && ((Marker) overlay).hit(x, y, projection)) {
                return markerClickListener != null && markerClickListener.onMarkerClick((Marker) overlay);
            }
        }
        return false;
    }
}
