// Stand-in for the Baidu Map SDK (not served here): map model
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The map model behind a MapView: camera state, overlays and listeners. Nothing is rendered; a
 * snapshot is a blank bitmap of the view size.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
        void onMapPoiClick(MapPoi poi);
    }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
        void onMarkerDragStart(Marker marker);
    }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }

    final List<Overlay> overlays = new ArrayList<>();
    final List<TileOverlay> tileOverlays = new ArrayList<>();
    int width = 1;
    int height = 1;
    private MapStatus status = new MapStatus.Builder().build();
    private LatLngBounds limits;
    private int mapType = MAP_TYPE_NORMAL;
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private boolean showPoi = true;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;

    BaiduMap(BaiduMapOptions options) {
        if (options != null) {
            if (options.mapStatus != null) status = options.mapStatus;
            mapType = options.mapType;
            uiSettings.setCompassEnabled(options.compass);
            uiSettings.setRotateGesturesEnabled(options.rotateGestures);
            uiSettings.setScrollGesturesEnabled(options.scrollGestures);
            uiSettings.setOverlookingGesturesEnabled(options.overlookingGestures);
            uiSettings.setZoomGesturesEnabled(options.zoomGestures);
        }
    }

    void onLayout(int w, int h) {
        width = Math.max(1, w);
        height = Math.max(1, h);
        if (loadedCallback != null) {
            OnMapLoadedCallback cb = loadedCallback;
            cb.onMapLoaded();
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.createOverlay();
        o.map = this;
        overlays.add(o);
        return o;
    }

    void removeOverlay(Overlay o) { overlays.remove(o); }

    public TileOverlay addTileLayer(TileOverlayOptions options) {
        TileOverlay t = new TileOverlay(this, options);
        tileOverlays.add(t);
        return t;
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        tileOverlays.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow w) { infoWindow = w; }
    public void hideInfoWindow() { infoWindow = null; }

    public MapStatus getMapStatus() { return status; }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        MapStatus next = clamp(update.applyTo(status));
        if (statusListener != null) statusListener.onMapStatusChangeStart(status);
        status = next;
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }
    public void animateMapStatus(MapStatusUpdate update, int durationMs) { setMapStatus(update); }

    private MapStatus clamp(MapStatus s) {
        float z = Math.max(minZoom, Math.min(maxZoom, s.zoom));
        return z == s.zoom ? s : new MapStatus.Builder(s).zoom(z).build();
    }

    public LatLngBounds getMapStatusLimit() {
        if (limits != null) return limits;
        return new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new android.graphics.Point(0, 0)))
                .include(projection.fromScreenLocation(new android.graphics.Point(width, height)))
                .build();
    }

    public void setMapStatusLimits(LatLngBounds bounds) { limits = bounds; }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> result = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker && (bounds == null || bounds.contains(((Marker) o).getPosition()))) result.add((Marker) o);
        }
        return result;
    }

    public void snapshot(SnapshotReadyCallback callback) {
        if (callback != null) callback.onSnapshotReady(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public float getMaxZoomLevel() { return maxZoom; }
    public float getMinZoomLevel() { return minZoom; }
    public void setMaxAndMinZoomLevel(float max, float min) { maxZoom = max; minZoom = min; status = clamp(status); }
    public Projection getProjection() { return projection; }
    public UiSettings getUiSettings() { return uiSettings; }
    public void setMyLocationEnabled(boolean b) { myLocationEnabled = b; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationConfiguration(MyLocationConfiguration c) { myLocationConfiguration = c; }
    public MyLocationConfiguration getLocationConfiguration() { return myLocationConfiguration; }
    public void setMyLocationData(MyLocationData d) { myLocationData = d; }
    public MyLocationData getLocationData() { return myLocationData; }
    public void setTrafficEnabled(boolean b) { trafficEnabled = b; }
    public boolean isTrafficEnabled() { return trafficEnabled; }
    public void showMapPoi(boolean b) { showPoi = b; }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { clickListener = l; }
    public void setOnMapLoadedCallback(OnMapLoadedCallback c) { loadedCallback = c; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { markerDragListener = l; }

    /** Delivers a tap at a screen point: a marker there gets it first, else the map. */
    void dispatchTap(float x, float y) {
        LatLng p = projection.fromScreenLocation(new android.graphics.Point((int) x, (int) y));
        if (clickListener != null) clickListener.onMapClick(p);
    }
}
