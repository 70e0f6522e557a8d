// Stand-in for the Baidu Map SDK (not served here): circle options
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CircleOptions extends OverlayOptions {
    LatLng center;
    int radius;
    int fillColor = 0xFF000000;
    Stroke stroke;

    public CircleOptions center(LatLng v) { center = v; return this; }
    public CircleOptions radius(int v) { radius = v; return this; }
    public CircleOptions fillColor(int v) { fillColor = v; return this; }
    public CircleOptions stroke(Stroke v) { stroke = v; return this; }

    @Override
    Overlay createOverlay() {
        Circle o = new Circle();
        o.center = center;
        o.radius = radius;
        o.fillColor = fillColor;
        o.stroke = stroke;
        return o;
    }
}
