package com.alipay.mobile.beehive.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * format the duration to string, mm:ss or hh:mm:ss, "00:00" if empty
     *
     * @param duration, duration in millisecond
     */
    public static String formatDuration(long duration) {
        String result = formatTime(duration);
        // formatTime returns an empty string for anything under half a second, so this substitutes
        // a fixed zero display.
        if (TextUtils.isEmpty(result)) {
            result = "00:00";
        }
        return result;
    }

    /**
     * Format milliseconds time into string, hh:mm:ss or mm:ss
     *
     * @param duration, duration in millisecond
     * @return hh:mm:ss string, ex. "12:23:23", or empty string if not positive
     */
    public static String formatTime(long duration) {
        if (duration < 0) {
            duration = 0;
        }

        // Rounds to the nearest second: 1499 ms gives 1 s and 1500 ms gives 2 s. Negative input
        // was clamped to 0 above.
        int totalSeconds = Math.round(duration / 1000.0f);

        if (totalSeconds <= 0) {
            return "";
        }

        //多余1个小时，格式化成 hh:mm:ss
        duration = totalSeconds * 1000l;
        String pattern = duration >= (3600 * 1000) ? "HH:mm:ss" : "mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        // GMT keeps the local zone offset from shifting the elapsed time, so new Date(65000)
        // formats as "01:05".
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(new Date(duration));
    }
}
