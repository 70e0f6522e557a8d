// Stand-in for the AMap (Gaode) 2D map SDK (not served here): map model
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/** The map model behind a MapView: camera and settings. Nothing is rendered. */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;

    AMap(AMapOptions options) {
        if (options != null && options.getCamera() != null) camera = options.getCamera();
    }

    public CameraPosition getCameraPosition() { return camera; }
    public void moveCamera(CameraUpdate update) { if (update != null) camera = update.change.apply(camera); }
    public void animateCamera(CameraUpdate update) { moveCamera(update); }
    public UiSettings getUiSettings() { return uiSettings; }
    public int getMapType() { return mapType; }
    public void setMapType(int t) { mapType = t; }
    public float getMaxZoomLevel() { return 19f; }
    public float getMinZoomLevel() { return 3f; }
}
