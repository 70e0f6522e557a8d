/*
 * Limits location requests to one per calendar day. It stores the time of the last request in KV
 * storage and compares that time's year-month-day string with today's.
 */
package com.telsalia.ilife.ui.main;

import android.text.TextUtils;

import com.telsalia.ilife.sp.KV;

import java.text.SimpleDateFormat;

public class MainLocationRequestController {

    public static final String KEY_LAST_REQUEST_LOCATION_TIME_STEMP = "key_last_request_location_time_stemp";

    /**
     * Formats in the default time zone, so 23:59 and 00:01 on the next local day give different
     * strings.
     */
    public static String formatYMD2(long datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(datetime);
    }

    public static boolean isSameDate(long dateTime1, long dateTime2) {
        return TextUtils.equals(formatYMD2(dateTime1), formatYMD2(dateTime2));
    }

    public static void saveLastRequestLocationTime() {
        KV.INSTANCE.save(KEY_LAST_REQUEST_LOCATION_TIME_STEMP, "b-", System.currentTimeMillis());
    }

    public static boolean canRequestLocation() {
        long lastTimeStemp = KV.INSTANCE.getLong(KEY_LAST_REQUEST_LOCATION_TIME_STEMP, "b-", -1L);
        // -1 is returned when nothing has been saved yet, so the first request is always allowed.
        if (lastTimeStemp == -1L) {
            return true;
        }
        long currTimeStemp = System.currentTimeMillis();
        return !isSameDate(currTimeStemp, lastTimeStemp);
    }
}
