// Stand-in for the Baidu Map SDK (not served here): marker overlay
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float anchorX;
    float anchorY;
    boolean draggable;
    float rotate;
    float alpha;

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng v) { position = v; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor v) { icon = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public float getAnchorX() { return anchorX; }
    public void setAnchorX(float v) { anchorX = v; }
    public float getAnchorY() { return anchorY; }
    public void setAnchorY(float v) { anchorY = v; }
    public boolean getDraggable() { return draggable; }
    public void setDraggable(boolean v) { draggable = v; }
    public float getRotate() { return rotate; }
    public void setRotate(float v) { rotate = v; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float v) { alpha = v; }
}
