// Stand-in for the Baidu Map SDK (not served here): marker options
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float anchorX = 0.5f;
    float anchorY = 1f;
    boolean draggable;
    float rotate;
    float alpha = 1f;

    public MarkerOptions position(LatLng v) { position = v; return this; }
    public MarkerOptions icon(BitmapDescriptor v) { icon = v; return this; }
    public MarkerOptions title(String v) { title = v; return this; }
    public MarkerOptions anchorX(float v) { anchorX = v; return this; }
    public MarkerOptions anchorY(float v) { anchorY = v; return this; }
    public MarkerOptions draggable(boolean v) { draggable = v; return this; }
    public MarkerOptions rotate(float v) { rotate = v; return this; }
    public MarkerOptions alpha(float v) { alpha = v; return this; }

    @Override
    Overlay createOverlay() {
        Marker o = new Marker();
        o.position = position;
        o.icon = icon;
        o.title = title;
        o.anchorX = anchorX;
        o.anchorY = anchorY;
        o.draggable = draggable;
        o.rotate = rotate;
        o.alpha = alpha;
        return o;
    }
}
