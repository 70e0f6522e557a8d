/*
 * Holds mutable process-wide flags as static fields, all starting as true.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

public class VariableUtil {

    public static boolean shouldRequest = true;

    public static boolean showPriceTips = true;

    public static boolean showRecommend = true;

}
