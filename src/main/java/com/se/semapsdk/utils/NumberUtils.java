package com.se.semapsdk.utils;

/**
 * Number conversions used by the map geometry helpers.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** Narrows a double to float, clamping values outside the float range. */
    public static float doubleToFloat(double value) {
        if (Double.isNaN(value)) {
            return Float.NaN;
        }
        if (value > Float.MAX_VALUE) {
            return Float.MAX_VALUE;
        }
        if (value < -Float.MAX_VALUE) {
            return -Float.MAX_VALUE;
        }
        return (float) value;
    }
}
