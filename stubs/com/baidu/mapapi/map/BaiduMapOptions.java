// Stand-in for the Baidu Map SDK (not served here): map view options
package com.baidu.mapapi.map;

/** Options for a new map view; holds what it is given. */
public class BaiduMapOptions {
    boolean rotateGestures = true, scrollGestures = true, compass = true, scaleControl = true,
            overlookingGestures = true, zoomGestures = true, zoomControls = true;
    LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;
    MapStatus mapStatus;
    int mapType = BaiduMap.MAP_TYPE_NORMAL;

    public BaiduMapOptions rotateGesturesEnabled(boolean b) { rotateGestures = b; return this; }
    public BaiduMapOptions scrollGesturesEnabled(boolean b) { scrollGestures = b; return this; }
    public BaiduMapOptions compassEnabled(boolean b) { compass = b; return this; }
    public BaiduMapOptions scaleControlEnabled(boolean b) { scaleControl = b; return this; }
    public BaiduMapOptions overlookingGesturesEnabled(boolean b) { overlookingGestures = b; return this; }
    public BaiduMapOptions zoomGesturesEnabled(boolean b) { zoomGestures = b; return this; }
    public BaiduMapOptions zoomControlsEnabled(boolean b) { zoomControls = b; return this; }
    public BaiduMapOptions logoPosition(LogoPosition p) { if (p != null) logoPosition = p; return this; }
    public BaiduMapOptions mapStatus(MapStatus s) { mapStatus = s; return this; }
    public BaiduMapOptions mapType(int t) { mapType = t; return this; }
}
