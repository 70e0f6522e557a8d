/*
 * Date and time helpers working on epoch milliseconds. The formatters build a new SimpleDateFormat
 * on each call, using the default locale and time zone. crossDays counts days on top of
 * getDatePart's cut to local midnight. remainTime splits a duration with ONE_HOUR and ONE_MINUTE,
 * and getCurrentTimeIgnoreSeconds rounds the clock down to the whole minute.
 */
package com.telsalia.trip.tripcard.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间日期工具类
 *
 */
public class DateUtil {

    /**
     * 时长常量（毫秒）
     */
    public static final long ONE_HOUR = 3600000;
    /**
     * 60 × 1000 ms; remainTime divides what is left after whole hours by this.
     */
    public static final long ONE_MINUTE = 60000;

    /**
     * 计算 otherTime对应的时间 到 subjectTime对应时间，跨越的天数，相同的天数计为0
     * 例如： 1号 和 2号跨越天数为 1
     *
     * @param subjectTime 参考日期
     * @param otherTime   计算跨越天数的时间
     * @return 跨越的天数
     */
    public static long crossDays(long subjectTime, long otherTime) {
        // Both times are cut to local midnight first, so only the calendar day counts: subject on
        // the 2nd at 08:00 and other on the 1st at 23:00 give 1, not 0.
        Calendar subjectCalendar = getDatePart(subjectTime);

        Calendar tmpCalendar = getDatePart(otherTime);
        long ret = 0;
        // Steps other forward one day at a time until it reaches subject's day, so the work grows
        // with the gap. If other falls on the same day or later, the loop never runs and the
        // result is 0.
        while (tmpCalendar.before(subjectCalendar)) {
            ret++;
            tmpCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return ret;
    }


    public static Calendar getDatePart(long time) {
        // Calendar.getInstance uses the default time zone, so the same instant can land on
        // different dates in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;

    }

    /**
     * 将日期转换HH:MM 如 22:00
     *
     * @param time date
     * @return string
     */
    public static String formartHHmm(long time) {
        return new SimpleDateFormat("HH:mm").format(time);
    }

    /**
     * 转换剩余距离时间
     * 例如： “xx小时xx分钟”
     *
     */
    public static String remainTime(long time) {
        // Example: 5,400,000 ms gives 1 hour with 1,800,000 ms left, so 30 minutes and 1小时30分钟.
        // Leftover seconds are dropped.
        int hours = (int) (time / ONE_HOUR);
        int minutes = (int) (time % ONE_HOUR / ONE_MINUTE);

        StringBuilder builder = new StringBuilder();
        // A zero part is left out, so a value under one minute, or a negative one, yields an empty
        // string.
        if (hours > 0) {
            builder.append(hours).append("小时");
        }
        if (minutes > 0) {
            builder.append(minutes).append("分钟");
        }
        return builder.toString();
    }

    /**
     * 时间转化 MM月dd日 E
     *
     * @param time
     */
    public static String formartMMDDE(long time) {
        // E adds the day-of-week name in the default locale.
        return new SimpleDateFormat("MM月dd日 E").format(time);
    }

    /**
     * 时间转化 yyyy年MM月dd日
     *
     * @param time
     */
    public static String formartYYMMDD(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(time);
    }


    /**
     * 时间转化 yyyy/MM/dd
     *
     * @param time
     */
    public static String formartYearSlash(long time) {
        return new SimpleDateFormat("yyyy/MM/dd").format(time);
    }

    /**
     * 忽略秒数
     */
    public static long getCurrentTimeIgnoreSeconds() {
        long now = System.currentTimeMillis();
        // Cuts off seconds and milliseconds: 125,000 leaves a remainder of 5,000, so 120,000 is
        // returned.
        long reminder = now % (1000 * 60);
        return now - reminder;
    }
}
