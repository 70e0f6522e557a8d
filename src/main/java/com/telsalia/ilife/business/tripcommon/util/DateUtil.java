/*
 * Formats epoch-millisecond timestamps into display strings and turns a millisecond duration into
 * hours-and-minutes text. Each formatter builds its own SimpleDateFormat per call, so no instance
 * of that non-thread-safe class is shared. All of them use the default time zone, and all but
 * formartEEN use the default locale.
 */
package com.telsalia.ilife.business.tripcommon.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    public static final long ONE_HOUR = 60 * 60 * 1000;//毫秒
    public static final long ONE_MINUTE = 60 * 1000;//毫秒

    public static String formartE(long time) {
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        return format.format(time);
    }

    public static String formartEEN(long time) {
        // Locale.ENGLISH forces English day names such as Monday, whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        return format.format(time);
    }

    public static String formartHHmm(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(time);
    }

    public static String formartMMDDE(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 E");
        return format.format(time);
    }

    public static String formartYYMM(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        return format.format(time);
    }

    public static String formatYYMMDD(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(time);
    }


    public static String formartDD(long time) {
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(time);
    }


    public static String remainTime(long hour) {
        // The argument is read as milliseconds: 5,400,000 gives 1 hour and 30 minutes. Seconds are
        // dropped and a zero part is left out, so anything under a minute yields an empty string.
        int hours = (int) (hour / 1000 / 60 / 60);
        int minutes = (int) (hour / 1000 / 60 % 60);

        StringBuilder stringBuilder = new StringBuilder();

        if (hours > 0) {
            stringBuilder.append(hours).append("小时");
        }
        if (minutes > 0) {
            stringBuilder.append(minutes).append("分钟");
        }
        return stringBuilder.toString();
    }
}
