// Stand-in for the Tencent Map SDK (not served here): Web-Mercator sums for the stand-in map (not SDK API).
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

final class MapMath {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE = 256.0;

    private MapMath() {
    }

    static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    /** World pixel x at zoom 0 (0..256). */
    static double worldX(double lng) {
        return (lng + 180.0) / 360.0 * TILE;
    }

    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * TILE;
    }

    static double lngOf(double worldX) {
        return worldX / TILE * 360.0 - 180.0;
    }

    static double latOf(double worldY) {
        double n = Math.PI - 2.0 * Math.PI * worldY / TILE;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** Camera that shows the bounds inside the view less the paddings. */
    static CameraPosition fit(LatLngBounds b, int w, int h, int left, int top, int right, int bottom,
                              CameraPosition current) {
        int availW = Math.max(1, w - left - right);
        int availH = Math.max(1, h - top - bottom);
        double dx = Math.abs(worldX(b.northeast.longitude) - worldX(b.southwest.longitude));
        double dy = Math.abs(worldY(b.southwest.latitude) - worldY(b.northeast.latitude));
        float zoom = MAX_ZOOM;
        if (dx > 0 || dy > 0) {
            double zx = dx > 0 ? Math.log(availW / dx) / Math.log(2) : MAX_ZOOM;
            double zy = dy > 0 ? Math.log(availH / dy) / Math.log(2) : MAX_ZOOM;
            zoom = clampZoom((float) Math.min(zx, zy));
        }
        // Centre of the padded area, shifted back to the view centre.
        double scale = Math.pow(2, zoom);
        double cx = (worldX(b.southwest.longitude) + worldX(b.northeast.longitude)) / 2
                - (left - right) / 2.0 / scale;
        double cy = (worldY(b.southwest.latitude) + worldY(b.northeast.latitude)) / 2
                - (top - bottom) / 2.0 / scale;
        float tilt = current != null ? current.tilt : 0f;
        float bearing = current != null ? current.bearing : 0f;
        return new CameraPosition(new LatLng(latOf(cy), lngOf(cx)), zoom, tilt, bearing);
    }
}
