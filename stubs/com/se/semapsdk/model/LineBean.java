// Stand-in for the SE map SDK (not served here): a data holder with the fields this app reads and writes.
package com.se.semapsdk.model;

import java.util.List;

public class LineBean {
    private android.graphics.PointF start;
    private android.graphics.PointF end;
    private com.se.semapsdk.geometry.LatLng startLatLng;
    private com.se.semapsdk.geometry.LatLng endLatLng;
    private List<com.se.semapsdk.geometry.LatLng> latLngs;
    private List<com.se.semapsdk.geometry.LatLng> arcPoints;
    private int lineNum;
    private boolean arc;
    private float arcValue;

    public android.graphics.PointF getStart() { return start; }
    public void setStart(android.graphics.PointF start) { this.start = start; }
    public android.graphics.PointF getEnd() { return end; }
    public void setEnd(android.graphics.PointF end) { this.end = end; }
    public com.se.semapsdk.geometry.LatLng getStartLatLng() { return startLatLng; }
    public void setStartLatLng(com.se.semapsdk.geometry.LatLng startLatLng) { this.startLatLng = startLatLng; }
    public com.se.semapsdk.geometry.LatLng getEndLatLng() { return endLatLng; }
    public void setEndLatLng(com.se.semapsdk.geometry.LatLng endLatLng) { this.endLatLng = endLatLng; }
    public List<com.se.semapsdk.geometry.LatLng> getLatLngs() { return latLngs; }
    public void setLatLngs(List<com.se.semapsdk.geometry.LatLng> latLngs) { this.latLngs = latLngs; }
    public List<com.se.semapsdk.geometry.LatLng> getArcPoints() { return arcPoints; }
    public void setArcPoints(List<com.se.semapsdk.geometry.LatLng> arcPoints) { this.arcPoints = arcPoints; }
    public int getLineNum() { return lineNum; }
    public void setLineNum(int lineNum) { this.lineNum = lineNum; }
    public boolean isArc() { return arc; }
    public void setArc(boolean arc) { this.arc = arc; }
    public float getArcValue() { return arcValue; }
    public void setArcValue(float arcValue) { this.arcValue = arcValue; }
}
