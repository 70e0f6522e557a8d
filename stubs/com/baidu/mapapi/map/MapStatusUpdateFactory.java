// Stand-in for the Baidu Map SDK (not served here): camera change factory
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() { }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(c -> status != null ? status : c);
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate(c -> new MapStatus.Builder(c).target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new MapStatusUpdate(c -> new MapStatus.Builder(c).target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate(c -> bounds == null ? c : new MapStatus.Builder(c).target(bounds.getCenter()).build());
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return newLatLngBounds(bounds);
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate(c -> new MapStatus.Builder(c).zoom(zoom).build());
    }
}
