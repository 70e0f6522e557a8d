/*
 * Turns a distance in metres into a label: below 1000 as whole metres, up to 100000 as km with at
 * most one decimal (1500 gives 1.5km), and beyond that a fixed label.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import java.text.DecimalFormat;

public class CalculateDistanceUtil {
    public static final int ONE_KILOMETER = 1000;

    public static String calculateDistanceString(int i) {
        if (i < 1000) {
            return i + "m";
        } else if (i < 1000 || i > 100000) {
            return "＞100km";
        } else {
            return new DecimalFormat("#.#").format(i * 1.0f / 1000.0f) + "km";
        }
    }
}
