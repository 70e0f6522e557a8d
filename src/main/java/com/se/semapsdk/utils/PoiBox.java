package com.se.semapsdk.utils;

/**
 * Axis-aligned box of a POI on screen, given by its x and y ranges.
 */
public class PoiBox {

    public final double minX;
    public final double maxX;
    public final double minY;
    public final double maxY;

    public PoiBox(double minX, double maxX, double minY, double maxY) {
        this.minX = Math.min(minX, maxX);
        this.maxX = Math.max(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.maxY = Math.max(minY, maxY);
    }

    /** True when the two boxes overlap (touching edges count as overlap). */
    public boolean intersect(PoiBox other) {
        if (other == null) {
            return false;
        }
        return minX <= other.maxX && other.minX <= maxX && minY <= other.maxY && other.minY <= maxY;
    }

    /** True when the two boxes overlap with a positive area (touching edges do not count). */
    public boolean intersect2(PoiBox other) {
        if (other == null) {
            return false;
        }
        return minX < other.maxX && other.minX < maxX && minY < other.maxY && other.minY < maxY;
    }

    @Override
    public String toString() {
        return "PoiBox[" + minX + "," + maxX + "," + minY + "," + maxY + "]";
    }
}
