// Stand-in for the Baidu Map SDK (not served here): groundoverlay overlay
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GroundOverlay extends Overlay {
    LatLng position;
    BitmapDescriptor image;
    int width;
    int height;
    float transparency;

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng v) { position = v; }
    public BitmapDescriptor getImage() { return image; }
    public void setImage(BitmapDescriptor v) { image = v; }
    public int getWidth() { return width; }
    public void setWidth(int v) { width = v; }
    public int getHeight() { return height; }
    public void setHeight(int v) { height = v; }
    public float getTransparency() { return transparency; }
    public void setTransparency(float v) { transparency = v; }
}
