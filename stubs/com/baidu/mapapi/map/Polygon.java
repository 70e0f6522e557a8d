// Stand-in for the Baidu Map SDK (not served here): polygon overlay
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polygon extends Overlay {
    List<LatLng> points;
    int fillColor;
    Stroke stroke;

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> v) { points = v; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int v) { fillColor = v; }
    public Stroke getStroke() { return stroke; }
    public void setStroke(Stroke v) { stroke = v; }
}
