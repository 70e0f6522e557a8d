// Stand-in for the AMap (Gaode) 2D map SDK (not served here): camera change factory
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    private static LatLng center(LatLngBounds b) {
        return new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
    }

    public static CameraUpdate changeLatLng(final LatLng t) { return new CameraUpdate(c -> new CameraPosition(t, c.zoom, c.tilt, c.bearing)); }
    public static CameraUpdate newLatLng(LatLng t) { return changeLatLng(t); }
    public static CameraUpdate newCameraPosition(final CameraPosition p) { return new CameraUpdate(c -> p == null ? c : p); }
    public static CameraUpdate newLatLngZoom(final LatLng t, final float zoom) { return new CameraUpdate(c -> new CameraPosition(t, zoom, c.tilt, c.bearing)); }
    public static CameraUpdate zoomTo(final float zoom) { return new CameraUpdate(c -> new CameraPosition(c.target, zoom, c.tilt, c.bearing)); }
    public static CameraUpdate newLatLngBounds(final LatLngBounds b, int padding) {
        return new CameraUpdate(c -> b == null ? c : new CameraPosition(center(b), c.zoom, c.tilt, c.bearing));
    }
    public static CameraUpdate newLatLngBounds(LatLngBounds b, int width, int height, int padding) { return newLatLngBounds(b, padding); }
}
