// Stand-in for the Baidu Map SDK (not served here): polygon options
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions extends OverlayOptions {
    List<LatLng> points = new ArrayList<>();
    int fillColor = 0xFF000000;
    Stroke stroke;

    public PolygonOptions points(List<LatLng> v) { points = v; return this; }
    public PolygonOptions fillColor(int v) { fillColor = v; return this; }
    public PolygonOptions stroke(Stroke v) { stroke = v; return this; }

    @Override
    Overlay createOverlay() {
        Polygon o = new Polygon();
        o.points = points;
        o.fillColor = fillColor;
        o.stroke = stroke;
        return o;
    }
}
