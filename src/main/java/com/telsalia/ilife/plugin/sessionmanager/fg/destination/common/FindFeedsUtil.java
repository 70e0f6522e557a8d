/*
 * City list helpers: a section key for grouping titles, and a keyword search over the quanpin,
 * jianpin and name fields.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.destination.common;

import Protocol.Discover.City;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @ClassName: FindFeedsUtil
 */
public class FindFeedsUtil {

    public static final String LOG_TAG = "FindFeedsUtil";

    public static String getSection(String title) {
        if (TextUtils.isEmpty(title)) {
            return "#";
        }
        // A letter title maps to its uppercase first letter, so "beijing" gives "B". Titles
        // starting with one of the three listed characters keep the whole title as key, and all
        // others, empty ones included, get "#".
        String firstChar = title.substring(0, 1);
        Pattern p = Pattern.compile("[a-zA-Z]");
        if (p.matcher(firstChar).matches()) {
            return firstChar.toUpperCase();
        }
        if (TextUtils.equals(firstChar, "沿") || TextUtils.equals(firstChar, "热") || TextUtils.equals(firstChar, "定")) {
            return title;
        }
        return "#";
    }

    public static List<City> searchCityForResult(List<City> orgList, String searchKeyword) {
        List<City> result = new ArrayList<>();
        // An empty keyword gives an empty list; orgList is iterated directly and must not be null.
        if (TextUtils.isEmpty(searchKeyword)) {
            return result;
        }
        for (City city : orgList) {
            if ("定位".equals(city.quanpin)) {  // 排除当前城市
                continue;
            }
            // The else-if chain adds each city at most once. quanpin is prefix-matched against the
            // lowercased keyword without being lowercased itself, and jianpin is lowercased on
            // both sides, so "BJ" can match jianpin "bj".
            if (!TextUtils.isEmpty(city.quanpin)
                    && city.quanpin.indexOf(searchKeyword.toLowerCase()) == 0) {
                result.add(city);
            } else if (!TextUtils.isEmpty(city.jianpin)
                    && city.jianpin.toLowerCase().indexOf(searchKeyword.toLowerCase()) == 0) {
                result.add(city);
            } else if (!TextUtils.isEmpty(city.name) && city.name.contains(searchKeyword)) {
                result.add(city);
            }
        }
        return result;
    }

}
