// Stand-in for the Tencent Map SDK (not served here): converts between map points and view pixels.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Projection {
    private final TencentMap map;

    Projection(TencentMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double scale = Math.pow(2, c.zoom);
        double x = (MapMath.worldX(latLng.longitude) - MapMath.worldX(c.target.longitude)) * scale;
        double y = (MapMath.worldY(latLng.latitude) - MapMath.worldY(c.target.latitude)) * scale;
        return new Point((int) Math.round(map.viewWidth() / 2.0 + x), (int) Math.round(map.viewHeight() / 2.0 + y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        double scale = Math.pow(2, c.zoom);
        double wx = MapMath.worldX(c.target.longitude) + (point.x - map.viewWidth() / 2.0) / scale;
        double wy = MapMath.worldY(c.target.latitude) + (point.y - map.viewHeight() / 2.0) / scale;
        return new LatLng(MapMath.latOf(wy), MapMath.lngOf(wx));
    }

    /** Metres per pixel at the given latitude for the current zoom. */
    public double metersPerPixel(double latitude) {
        double scale = Math.pow(2, map.getCameraPosition().zoom);
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0 / (256.0 * scale);
    }
}
