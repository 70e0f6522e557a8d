// Stand-in for the SE map SDK (not served here): a data holder with the fields this app reads and writes.
package com.se.semapsdk.utils;

import java.util.List;

public class LatLngZoom {
    private com.se.semapsdk.geometry.LatLng latLng;
    private double zoom;

    public com.se.semapsdk.geometry.LatLng getLatLng() { return latLng; }
    public void setLatLng(com.se.semapsdk.geometry.LatLng latLng) { this.latLng = latLng; }
    public double getZoom() { return zoom; }
    public void setZoom(double zoom) { this.zoom = zoom; }
}
