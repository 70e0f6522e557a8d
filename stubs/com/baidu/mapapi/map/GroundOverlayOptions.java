// Stand-in for the Baidu Map SDK (not served here): groundoverlay options
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GroundOverlayOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor image;
    int width;
    int height;
    float transparency;

    public GroundOverlayOptions position(LatLng v) { position = v; return this; }
    public GroundOverlayOptions image(BitmapDescriptor v) { image = v; return this; }
    public GroundOverlayOptions width(int v) { width = v; return this; }
    public GroundOverlayOptions height(int v) { height = v; return this; }
    public GroundOverlayOptions transparency(float v) { transparency = v; return this; }

    @Override
    Overlay createOverlay() {
        GroundOverlay o = new GroundOverlay();
        o.position = position;
        o.image = image;
        o.width = width;
        o.height = height;
        o.transparency = transparency;
        return o;
    }
}
