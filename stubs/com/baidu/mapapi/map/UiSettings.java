// Stand-in for the Baidu Map SDK (not served here): map UI settings
package com.baidu.mapapi.map;

/** Gesture and control switches of a map; holds what it is given. */
public class UiSettings {
    private boolean compass = true, rotate = true, scroll = true, overlook = true, zoom = true;

    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isCompassEnabled() { return compass; }
    public void setRotateGesturesEnabled(boolean b) { rotate = b; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public void setScrollGesturesEnabled(boolean b) { scroll = b; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public void setOverlookingGesturesEnabled(boolean b) { overlook = b; }
    public boolean isOverlookingGesturesEnabled() { return overlook; }
    public void setZoomGesturesEnabled(boolean b) { zoom = b; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public void setAllGesturesEnabled(boolean b) { rotate = scroll = overlook = zoom = b; }
}
