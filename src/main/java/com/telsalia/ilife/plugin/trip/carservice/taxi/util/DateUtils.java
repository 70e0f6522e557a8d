/*
 * Date helpers for relative day labels and formatted strings, all working in the device's default
 * time zone. getDatePart truncates a timestamp to local midnight, and crossDays and
 * getDaysOverString step those midnights one day at a time to count calendar days. getDateDiff
 * reaches a similar count by formatting and reparsing. Each format method builds its own
 * SimpleDateFormat on every call, so no formatter is shared between threads.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final long HALF_AN_HOUR = 1800000;
    public static final long ONE_DAY = 86400000;
    public static final String ONE_DAY_AGO = "天前";
    public static final long ONE_HOUR = 3600000;
    public static final String ONE_HOUR_AGO = "小时前";
    public static final long ONE_MINUTE = 60000;
    public static final String ONE_MINUTE_AGO = "分钟前";
    public static final String ONE_MONTH_AGO = "月前";
    public static final long ONE_SECOND = 1000;
    public static final String ONE_SECOND_AGO = "秒前";
    public static final long ONE_WEEK = 604800000;
    public static final String ONE_YEAR_AGO = "年前";

    /**
     * Counts how many calendar days endTime's date lies before startTime's date, and returns 0
     * when it is on or after it; the result is capped at 366. An end late one evening and a start
     * at noon three days later give 3.
     */
    public static int crossDays(long startTime, long endTime) {
        Calendar datePart = getDatePart(startTime);
        Calendar datePart2 = getDatePart(endTime);
        int i = 0;
        while (datePart2.before(datePart)) {
            // Stepping midnight-truncated dates counts calendar days
            // regardless of hour length.
            datePart2.add(Calendar.DAY_OF_MONTH, 1);
            i++;
            if (i > 365) {
                break;
            }
        }
        return i;
    }

    public static String formatMD(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
        return simpleDateFormat.format(Long.valueOf(time));
    }

    public static String formatMMDD(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        return simpleDateFormat.format(Long.valueOf(time));
    }

    public static String formatMMDDE(long time) {
        // E adds the weekday name in the default locale's language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 E");
        return simpleDateFormat.format(Long.valueOf(time));
    }

    public static String formatMMDDHHMM(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        return simpleDateFormat.format(Long.valueOf(time));
    }

    public static String formatMMSS(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        return simpleDateFormat.format(Long.valueOf(time));
    }

    public static String formatYYYYMMDD(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(Long.valueOf(time));
    }

    public static int getDateDiff(long targetDate, long currentDate) {
        int result;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Formatting and then parsing each timestamp drops its time of day, so the difference
            // is in whole local days. It is negative when targetDate falls after currentDate: a
            // target one day later gives -1.
            result = (int) ((simpleDateFormat.parse(simpleDateFormat.format(new Date(currentDate))).getTime() - simpleDateFormat.parse(simpleDateFormat.format(new Date(targetDate))).getTime()) / 86400000);
        } catch (ParseException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    public static Calendar getDatePart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * day is an offset from today: 0 and 1 get fixed labels, and any other value, including a
     * negative one, is shown as the month and day of that date.
     */
    public static String getDayOverString(int day) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.MILLISECOND, 0);
        instance.add(Calendar.DAY_OF_MONTH, day);
        long timeInMillis = instance.getTimeInMillis();
        if (day == 0) {
            return "今天";
        }
        if (day == 1) {
            return "明天";
        }
        return formatMD(timeInMillis);
    }

    /**
     * The argument is a timestamp, not a day count. The loop stops after three steps, so i ends at 0
     * for today or earlier, 1 for tomorrow, 2 for the day after, and 3 for anything later.
     */
    public static String getDaysOverString(long days) {
        Calendar datePart = getDatePart(days);
        Calendar datePart2 = getDatePart(System.currentTimeMillis());
        int i = 0;
        while (datePart2.before(datePart)) {
            datePart2.add(Calendar.DAY_OF_MONTH, 1);
            i++;
            if (i > 2) {
                break;
            }
        }
        if (i == 0) {
            return "今天";
        }
        if (i == 1) {
            return "明天";
        }
        if (i == 2) {
            return "后天";
        }
        // Reached only when i is 3, so the label is the month and day of the given timestamp.
        return formatMD(days);
    }

    public static long getTimestamp(String trainDate) {
        if (TextUtils.isEmpty(trainDate)) {
            return 0;
        }
        // Parses with default leniency and time zone; a string without the time part fails to
        // parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(trainDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparsable date is treated like an empty one
        return date == null ? 0 : date.getTime();
    }

    /**
     * Counts whole elapsed 24-hour periods in either direction, unlike crossDays: 23:00 to 01:00
     * the next day gives 0, and 36 hours gives 1.
     */
    public static long intervalDays(long startTime, long endTime) {
        long abs = Math.abs(endTime - startTime);
        return abs / 86400000;
    }
}
