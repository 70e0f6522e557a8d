/*
 * Formats times and durations as strings for display. Date formatting accepts either seconds or
 * milliseconds since the epoch and tells them apart by digit count. getShortTime turns a seconds
 * timestamp into a relative label or a date, depending on how long ago it was.
 */
package com.telsalia.android.news.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */

public class TimeUtil {
    public static final long TIME_SECOND = 1000;
    public static final long TIME_MINUTE = 1000 * 60;
    public static final long TIME_HOUR = 1000 * 60 * 60;
    public static final String FORMAT_YEAR_MONTH_DATE = "yyyy-MM-dd";
    public static final String FORMAT_MONTH_DATE = "MM-dd";

    public static String formatDate(String format, Long date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return formatDate(sdf, date);
    }

    /**
     * 把秒转换成时分秒
     */
    public static String formatSeconds(long seconds) {
        if (seconds <= 0) {
            return "00:00";
        } else if (seconds < 60) {
            // Under a minute the minutes field stays "00", e.g. 45 gives "00:45".
            return String.format(Locale.getDefault(), "00:%02d", seconds % 60);
        } else if (seconds < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        } else {
            // Hours are added only from 3600 on, e.g. 3725 gives "01:02:05".
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
    }

    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date(time));
    }

    /**
     * Pads to two digits: 9 gives "09", 10 gives "10".
     */
    public static String get2TimeSt(int time) {
        if (time > 9) {
            return Long.toString(time);
        }
        return "0" + time;
    }

    /**
     * 返回单个时间段 hh:mm:ss
     */
    public static String[] getMillsTimeSt(long millsecond) {
        String str[] = new String[3];
        int hour = (int) (millsecond / TIME_HOUR);
        millsecond = millsecond % TIME_HOUR;
        int min = (int) (millsecond / TIME_MINUTE);
        int sec = (int) ((millsecond % TIME_MINUTE) / TIME_SECOND);
        str[0] = get2TimeSt(hour);
        str[1] = get2TimeSt(min);
        str[2] = get2TimeSt(sec);
        return str;
    }

    public static String getShortTime(long timeTamp) {
        if (timeTamp == 0) return "";

        long now = Calendar.getInstance().getTimeInMillis();
        // The input is in seconds. It is converted to milliseconds here, and the difference from
        // now is then taken back to whole seconds.
        timeTamp = timeTamp * 1000;
        long timeRange = (now - timeTamp) / TIME_SECOND;

        // Gives a full date at a year or more, a month-day date at three days or more, and
        // otherwise a relative label. For example, 90,000 s gives day count 1, so "1天前"; 7,200 s
        // gives "2小时前"; under 60 s gives "刚刚".
        if (timeRange >= 60 * 60 * 24 * 365) {
            return formatDate(FORMAT_YEAR_MONTH_DATE, timeTamp);
        } else if (timeRange >= 3 * 24 * 60 * 60 && timeRange < 60 * 60 * 24 * 365) {
            return formatDate(FORMAT_MONTH_DATE, timeTamp);
        } else if (timeRange >= 24 * 60 * 60 && (int) (timeRange / (3600 * 24)) == 2) {
            return "2天前";
        } else if (timeRange >= 24 * 60 * 60 && (int) (timeRange / (3600 * 24)) == 1) {
            return "1天前";
        } else if (timeRange >= 60 * 60) {
            return (int) (timeRange / (3600)) + "小时前";
        } else if (timeRange >= 60) {
            return (int) (timeRange / (60)) + "分钟前";
        } else {
            return "刚刚";
        }
    }

    public static String formatDate(SimpleDateFormat sdf, Long date) {
        if (date == null || date <= 0) {
            return "";
        }
        String dateStr = String.valueOf(date);
        // A 13-digit value is taken as milliseconds and anything else as seconds, so 1,700,000,000
        // becomes 1,700,000,000,000 before formatting. Null, zero and negative values give "".
        if (dateStr.length() != 13) {
            date = date * 1000;
        }
        return sdf.format(new Date(date));
    }
}
