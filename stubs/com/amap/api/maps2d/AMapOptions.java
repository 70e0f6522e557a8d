// Stand-in for the AMap (Gaode) 2D map SDK (not served here): map view options
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

/** Options for a new map view; holds what it is given. */
public class AMapOptions {
    public static final int LOGO_POSITION_BOTTOM_LEFT = 0;
    public static final int LOGO_POSITION_BOTTOM_CENTER = 1;
    public static final int LOGO_POSITION_BOTTOM_RIGHT = 2;

    private CameraPosition camera;
    private boolean compass, scaleControls, scrollGestures = true, zoomControls = true, zoomGestures = true;
    private int logoPosition = LOGO_POSITION_BOTTOM_LEFT;

    public AMapOptions camera(CameraPosition c) { camera = c; return this; }
    public CameraPosition getCamera() { return camera; }
    public AMapOptions compassEnabled(boolean b) { compass = b; return this; }
    public Boolean getCompassEnabled() { return compass; }
    public AMapOptions logoPosition(int p) { logoPosition = p; return this; }
    public int getLogoPosition() { return logoPosition; }
    public AMapOptions scaleControlsEnabled(boolean b) { scaleControls = b; return this; }
    public Boolean getScaleControlsEnabled() { return scaleControls; }
    public AMapOptions scrollGesturesEnabled(boolean b) { scrollGestures = b; return this; }
    public Boolean getScrollGesturesEnabled() { return scrollGestures; }
    public AMapOptions zoomControlsEnabled(boolean b) { zoomControls = b; return this; }
    public Boolean getZoomControlsEnabled() { return zoomControls; }
    public AMapOptions zoomGesturesEnabled(boolean b) { zoomGestures = b; return this; }
    public Boolean getZoomGesturesEnabled() { return zoomGestures; }
}
