// Stand-in for the Tencent Map SDK (not served here): a camera move, applied by TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdate {
    final CameraPosition position;
    final LatLng target;
    final Float zoom;
    final float zoomBy;
    final LatLngBounds bounds;
    final int left;
    final int right;
    final int top;
    final int bottom;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom, float zoomBy, LatLngBounds bounds,
                 int left, int right, int top, int bottom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /** The camera after this move, given the current one and the view size in pixels. */
    CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight) {
        if (position != null) {
            return position;
        }
        if (bounds != null) {
            return MapMath.fit(bounds, viewWidth, viewHeight, left, top, right, bottom, current);
        }
        LatLng t = target != null ? target : current.target;
        float z = zoom != null ? zoom : current.zoom + zoomBy;
        return new CameraPosition(t, MapMath.clampZoom(z), current.tilt, current.bearing);
    }
}
