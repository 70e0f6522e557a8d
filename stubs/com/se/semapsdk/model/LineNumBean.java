// Stand-in for the SE map SDK (not served here): a data holder with the fields this app reads and writes.
package com.se.semapsdk.model;

import java.util.List;

public class LineNumBean {
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    public double getMinX() { return minX; }
    public void setMinX(double minX) { this.minX = minX; }
    public double getMaxX() { return maxX; }
    public void setMaxX(double maxX) { this.maxX = maxX; }
    public double getMinY() { return minY; }
    public void setMinY(double minY) { this.minY = minY; }
    public double getMaxY() { return maxY; }
    public void setMaxY(double maxY) { this.maxY = maxY; }

    public LineNumBean() {
    }

    public LineNumBean(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }
}
