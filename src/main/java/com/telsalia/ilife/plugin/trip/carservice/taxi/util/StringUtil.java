/*
 * Trims trailing suffixes from place names: a final '市' from a city name and a trailing '附近' from
 * a point-of-interest title.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import android.text.TextUtils;

public class StringUtil {

    public static final String TPP_SEARCH_END_STRING = "附近";
    public static String getCityName(String sourceCity) {
        String city = sourceCity;
        // For example, "北京市" becomes "北京"; null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(sourceCity) && "市".equals(sourceCity.substring(sourceCity.length() - 1,
                sourceCity.length()))) {
            city = sourceCity.substring(0, sourceCity.length() - 1);
        }
        return city;
    }

    public static String getTppPoiTitle(String title) {
        if (TextUtils.isEmpty(title)
                || !title.endsWith(TPP_SEARCH_END_STRING))
            return title;
        // lastIndexOf finds the suffix that endsWith matched, so only that final occurrence is cut
        // off.
        return title.substring(0, title.lastIndexOf(TPP_SEARCH_END_STRING));
    }
}
