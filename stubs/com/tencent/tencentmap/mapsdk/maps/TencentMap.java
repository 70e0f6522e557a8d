// Stand-in for the Tencent Map SDK (not served here): no renderer; holds the overlays, camera, style and listeners the app sets.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public static final int MAP_TYPE_NORMAL = 1000;
    public static final int MAP_TYPE_SATELLITE = 1011;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    /** The app adds overlays from background threads too (the history map draws off the main thread). */
    private final List<IOverlay> overlays = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Marker.RemoveListener removeListener = overlays::remove;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908823, 116.39747), 11f, 0f, 0f);
    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private int mapStyle;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private float maxZoomLevel = MapMath.MAX_ZOOM;
    private float minZoomLevel = MapMath.MIN_ZOOM;
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private boolean loaded;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    int viewWidth() {
        return mapView.getWidth();
    }

    int viewHeight() {
        return mapView.getHeight();
    }

    /** Called by the view once it has a size: the (empty) map counts as loaded. */
    void notifyLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, removeListener);
        overlays.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, removeListener);
        overlays.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, removeListener);
        overlays.add(circle);
        return circle;
    }

    /** The overlays now on the map (markers, lines, circles). */
    public List<IOverlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<>();
        for (IOverlay o : overlays) {
            if (o instanceof Marker) list.add((Marker) o);
        }
        return list;
    }

    public void clear() {
        overlays.clear();
    }

    public void clearAllOverlays() {
        overlays.clear();
    }

    public CameraPosition getCameraPosition() {
        CameraPosition c = cameraPosition;
        return new CameraPosition(c.target, c.zoom, c.tilt, c.bearing);
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        CameraPosition next = update.apply(cameraPosition, viewWidth(), viewHeight());
        if (next.target == null) {
            next = new CameraPosition(cameraPosition.target, next.zoom, next.tilt, next.bearing);
        }
        float zoom = Math.max(minZoomLevel, Math.min(maxZoomLevel, next.zoom));
        cameraPosition = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(getCameraPosition());
            cameraChangeListener.onCameraChangeFinished(getCameraPosition());
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, long durationMs, Object callback) {
        moveCamera(update);
    }

    public void stopAnimation() {
    }

    /**
     * Camera that shows the given overlays and points inside the view less the paddings
     * (either list may be null).
     */
    public CameraPosition calculateZoomToSpanLevel(List<IOverlay> overlayList, List<LatLng> points,
                                                   int left, int top, int right, int bottom) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean any = false;
        if (overlayList != null) {
            for (IOverlay o : overlayList) {
                List<LatLng> pts = pointsOf(o);
                if (!pts.isEmpty()) {
                    builder.include(pts);
                    any = true;
                }
            }
        }
        if (points != null) {
            for (LatLng p : points) {
                if (p != null) {
                    builder.include(p);
                    any = true;
                }
            }
        }
        if (!any) {
            return getCameraPosition();
        }
        return MapMath.fit(builder.build(), viewWidth(), viewHeight(), left, top, right, bottom, cameraPosition);
    }

    private static List<LatLng> pointsOf(IOverlay o) {
        List<LatLng> pts = new ArrayList<>();
        if (o instanceof Marker) {
            LatLng p = ((Marker) o).getPosition();
            if (p != null) pts.add(p);
        } else if (o instanceof Polyline) {
            pts.addAll(((Polyline) o).getPoints());
        } else if (o instanceof Circle) {
            LatLng p = ((Circle) o).getCenter();
            if (p != null) pts.add(p);
        }
        return pts;
    }

    /**
     * The map points at the corners of the marker's icon as now drawn (just its position when
     * the icon size is not known).
     */
    public List<LatLng> getBounderPoints(Marker marker) {
        List<LatLng> list = new ArrayList<>();
        if (marker == null || marker.getPosition() == null) {
            return list;
        }
        int w = marker.getWidth(mapView.getContext());
        int h = marker.getHeight(mapView.getContext());
        if (w <= 0 || h <= 0 || viewWidth() <= 0) {
            list.add(marker.getPosition());
            return list;
        }
        android.graphics.Point o = projection.toScreenLocation(marker.getPosition());
        int left = Math.round(o.x - marker.getAnchorU() * w);
        int top = Math.round(o.y - marker.getAnchorV() * h);
        list.add(projection.fromScreenLocation(new android.graphics.Point(left, top)));
        list.add(projection.fromScreenLocation(new android.graphics.Point(left + w, top)));
        list.add(projection.fromScreenLocation(new android.graphics.Point(left, top + h)));
        list.add(projection.fromScreenLocation(new android.graphics.Point(left + w, top + h)));
        return list;
    }

    /** Zoom level at which both points fit in the view (0 when the view has no size yet). */
    public float getZoomToSpanLevel(LatLng a, LatLng b) {
        if (a == null || b == null || viewWidth() <= 0 || viewHeight() <= 0) {
            return 0f;
        }
        LatLngBounds bounds = LatLngBounds.builder().include(a).include(b).build();
        return MapMath.fit(bounds, viewWidth(), viewHeight(), 0, 0, 0, 0, cameraPosition).zoom;
    }

    public void setCameraCenterProportion(float x, float y) {
        setCameraCenterProportion(x, y, false);
    }

    public void setCameraCenterProportion(float x, float y, boolean animated) {
        centerX = x;
        centerY = y;
    }

    public float getCameraCenterProportionX() {
        return centerX;
    }

    public float getCameraCenterProportionY() {
        return centerY;
    }

    public void setMapStyle(int style) {
        mapStyle = style;
    }

    public int getMapStyle() {
        return mapStyle;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMaxZoomLevel(int level) {
        maxZoomLevel = level;
    }

    public void setMinZoomLevel(int level) {
        minZoomLevel = level;
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** Passes a marker click to the listener, as a touch on the marker would. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /** There is no renderer: the snapshot is the view drawn into a bitmap. */
    public void snapshot(SnapshotReadyCallback callback) {
        if (callback == null) return;
        int w = Math.max(1, viewWidth()), h = Math.max(1, viewHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mapView.draw(new android.graphics.Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }
}
