/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu.location, com.baidu.mapapi), which
 * no registry serves here. A plain stand-in for a map service: location fixes come from the
 * device's own LocationManager, addresses from the platform Geocoder, and the map is a blank view
 * that keeps its status, overlays and listeners.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12);
    private OnMapStatusChangeListener statusChangeListener;
    private boolean myLocationEnabled;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** Moves the map and tells the status listener the move started, went on and finished. */
    public void animateMapStatus(MapStatusUpdate update) {
        // Listeners run synchronously before return, without the animation the Baidu SDK plays.
        mapStatus = new MapStatus(update.target, update.zoom);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(mapStatus);
            statusChangeListener.onMapStatusChange(mapStatus);
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** The map view as drawn now. */
    public void snapshot(SnapshotReadyCallback callback) {
        // Captures only this blank view, synchronously, not map tiles.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mapView.getWidth()), Math.max(1, mapView.getHeight()),
                Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }

    void clear() {
        overlays.clear();
        statusChangeListener = null;
    }
}
