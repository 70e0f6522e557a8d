// Stand-in for the Baidu Map SDK (not served here): map projection
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Screen/geographic conversion for a map drawn as a plain equirectangular view centred on the
 * current status (256 px per degree at zoom 0, doubling per zoom level).
 */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) { this.map = map; }

    private double scale() { return 256.0 / 360.0 * Math.pow(2, map.getMapStatus().zoom); }

    public Point toScreenLocation(LatLng p) {
        MapStatus s = map.getMapStatus();
        double k = scale();
        int x = (int) Math.round(map.width / 2.0 + (p.longitude - s.target.longitude) * k);
        int y = (int) Math.round(map.height / 2.0 - (p.latitude - s.target.latitude) * k);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point p) {
        MapStatus s = map.getMapStatus();
        double k = scale();
        return new LatLng(s.target.latitude - (p.y - map.height / 2.0) / k, s.target.longitude + (p.x - map.width / 2.0) / k);
    }

    public float metersToEquatorPixels(float meters) {
        return (float) (meters / 111320.0 * scale());
    }
}
