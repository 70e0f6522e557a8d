// Stand-in for the Baidu Map SDK (not served here): map camera state
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** Camera of the map: centre, zoom, rotation and overlook. */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float overlook;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, float rotate, float overlook, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
        this.bound = bound;
    }

    public static final class Builder {
        private LatLng target = new LatLng(39.915, 116.404);
        private float zoom = 12f;
        private float rotate;
        private float overlook;
        private LatLngBounds bound;

        public Builder() { }

        public Builder(MapStatus s) {
            if (s != null) { target = s.target; zoom = s.zoom; rotate = s.rotate; overlook = s.overlook; bound = s.bound; }
        }

        public Builder target(LatLng t) { if (t != null) target = t; return this; }
        public Builder zoom(float z) { zoom = z; return this; }
        public Builder rotate(float r) { rotate = r; return this; }
        public Builder overlook(float o) { overlook = o; return this; }
        public MapStatus build() { return new MapStatus(target, zoom, rotate, overlook, bound); }
    }
}
