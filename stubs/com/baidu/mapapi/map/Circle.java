// Stand-in for the Baidu Map SDK (not served here): circle overlay
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Circle extends Overlay {
    LatLng center;
    int radius;
    int fillColor;
    Stroke stroke;

    public LatLng getCenter() { return center; }
    public void setCenter(LatLng v) { center = v; }
    public int getRadius() { return radius; }
    public void setRadius(int v) { radius = v; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int v) { fillColor = v; }
    public Stroke getStroke() { return stroke; }
    public void setStroke(Stroke v) { stroke = v; }
}
