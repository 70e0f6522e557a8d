// Stand-in for the Baidu Map SDK (not served here): polyline overlay
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {
    List<LatLng> points;
    int width;
    int color;
    boolean dottedLine;

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> v) { points = v; }
    public int getWidth() { return width; }
    public void setWidth(int v) { width = v; }
    public int getColor() { return color; }
    public void setColor(int v) { color = v; }
    public boolean getDottedLine() { return dottedLine; }
    public void setDottedLine(boolean v) { dottedLine = v; }
}
