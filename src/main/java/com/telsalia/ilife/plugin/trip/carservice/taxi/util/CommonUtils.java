/*
 * Stateless helpers for formatting distances, sizing a button grid and checking phone number
 * input.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {
    public static String formatDistance(double d) {
        String str = String.valueOf(d);
        try {
            // Always prints one decimal place, so 3 becomes 3.0 and 2.46 becomes 2.5; the decimal
            // separator follows the default locale.
            return new DecimalFormat("0.0").format(d);
        } catch (Exception e) {
            return str;
        }
    }

    public static int getTaxiOptionSpanCount(List<OrderInfoEntity.BtnItem> list) {
        if (CommonUtil.isListEmpty(list)) {
            return 1;
        }
        // Clamps the span count to 1..3: an empty list still gets one column, and four or more
        // buttons share three.
        return list.size() > 3 ? 3 : list.size();
    }

    public static boolean isMobileNumber(String str) {
        // Matches exactly eleven ASCII digits, with no prefix or separators.
        return Pattern.compile("^[0-9]{11}$").matcher(str).matches();
    }

    public static ArrayList<Integer> toArraylist(int[] values) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int value : values) {
            arrayList.add(Integer.valueOf(value));
        }
        return arrayList;
    }
}
