// Stand-in for the Baidu Map SDK (not served here): polyline options
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    List<LatLng> points = new ArrayList<>();
    int width = 5;
    int color = 0xAA0000FF;
    boolean dottedLine;

    public PolylineOptions points(List<LatLng> v) { points = v; return this; }
    public PolylineOptions width(int v) { width = v; return this; }
    public PolylineOptions color(int v) { color = v; return this; }
    public PolylineOptions dottedLine(boolean v) { dottedLine = v; return this; }

    @Override
    Overlay createOverlay() {
        Polyline o = new Polyline();
        o.points = points;
        o.width = width;
        o.color = color;
        o.dottedLine = dottedLine;
        return o;
    }
}
