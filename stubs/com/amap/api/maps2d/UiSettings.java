// Stand-in for the AMap (Gaode) 2D map SDK (not served here): UI settings
package com.amap.api.maps2d;

/** Control and gesture switches; holds what it is given. */
public class UiSettings {
    private boolean compass, myLocationButton, scaleControls, zoomControls = true, scroll = true, zoom = true, zoomInByCenter;
    private int logoPosition;
    private int logoX, logoY;

    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setScaleControlsEnabled(boolean b) { scaleControls = b; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public void setScrollGesturesEnabled(boolean b) { scroll = b; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public void setZoomGesturesEnabled(boolean b) { zoom = b; }
    public void setAllGesturesEnabled(boolean b) { scroll = zoom = b; }
    public void setZoomInByScreenCenter(boolean b) { zoomInByCenter = b; }
    public void setLogoPosition(int p) { logoPosition = p; }
    public int getLogoPosition() { return logoPosition; }
    public void setLogoCenter(int x, int y) { logoX = x; logoY = y; }
}
