// Stand-in for the SE map SDK's CameraUpdateFactory (not served here): camera moves to a point, a zoom or a box.
package com.se.semapsdk.camera;

import com.se.semapsdk.geometry.LatLng;
import com.se.semapsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return current -> new CameraPosition(latLng, current == null ? 0 : current.zoom,
                current == null ? 0 : current.tilt, current == null ? 0 : current.bearing);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final double zoom) {
        return current -> new CameraPosition(latLng, zoom,
                current == null ? 0 : current.tilt, current == null ? 0 : current.bearing);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return current -> new CameraPosition(bounds.getCenter(), current == null ? 0 : current.zoom, 0, 0);
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return current -> position;
    }

    public static CameraUpdate zoomTo(final double zoom) {
        return current -> new CameraPosition(current == null ? null : current.target, zoom,
                current == null ? 0 : current.tilt, current == null ? 0 : current.bearing);
    }
}
