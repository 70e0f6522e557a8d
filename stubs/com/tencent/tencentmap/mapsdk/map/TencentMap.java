// Stand-in for the Tencent raster Map SDK (not served here): no renderer; holds the overlays, centre, zoom and listeners the app sets.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.Polyline;
import com.tencent.mapsdk.raster.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    private final MapView mapView;
    private final List<Object> overlays = new ArrayList<>();
    private LatLng center = new LatLng(39.908823, 116.39747);
    private float zoom = 11f;
    private boolean satelliteEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapCameraChangeListener cameraChangeListener;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] holder = new Marker[1];
        holder[0] = new Marker(options, () -> overlays.remove(holder[0]));
        overlays.add(holder[0]);
        return holder[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] holder = new Polyline[1];
        holder[0] = new Polyline(options, () -> overlays.remove(holder[0]));
        overlays.add(holder[0]);
        return holder[0];
    }

    public List<Object> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clearAllOverlays() {
        overlays.clear();
    }

    public void setCenter(LatLng latLng) {
        center = latLng;
        notifyCamera();
    }

    public LatLng getMapCenter() {
        return center;
    }

    public float getZoomLevel() {
        return zoom;
    }

    public void setZoom(int level) {
        zoom = level;
        notifyCamera();
    }

    /** Centres on the two corners and picks the largest zoom at which both fit in the view. */
    public void zoomToSpan(LatLng a, LatLng b) {
        center = new LatLng((a.getLatitude() + b.getLatitude()) / 2, (a.getLongitude() + b.getLongitude()) / 2);
        double dLng = Math.abs(a.getLongitude() - b.getLongitude());
        double dLat = Math.abs(a.getLatitude() - b.getLatitude());
        int w = Math.max(1, mapView.getWidth()), h = Math.max(1, mapView.getHeight());
        double zx = dLng > 0 ? Math.log(w * 360.0 / (256.0 * dLng)) / Math.log(2) : 18;
        double zy = dLat > 0 ? Math.log(h * 170.0 / (256.0 * dLat)) / Math.log(2) : 18;
        zoom = (float) Math.max(4, Math.min(18, Math.floor(Math.min(zx, zy))));
        notifyCamera();
    }

    private void notifyCamera() {
        if (cameraChangeListener != null) {
            CameraPosition p = new CameraPosition(center, zoom);
            cameraChangeListener.onCameraChange(p);
            cameraChangeListener.onCameraChangeFinish(p);
        }
    }

    public void setSatelliteEnabled(boolean enabled) {
        satelliteEnabled = enabled;
    }

    public boolean isSatelliteEnabled() {
        return satelliteEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** There is no renderer: the shot is the view drawn into a bitmap. */
    public void getScreenShot(OnScreenShotListener listener) {
        if (listener == null) return;
        int w = Math.max(1, mapView.getWidth()), h = Math.max(1, mapView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
    }
}
