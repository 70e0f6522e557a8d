/*
 * Formats a file's modification time for the list, choosing one of four patterns by comparing the
 * calendar year and day of year with the current time in the default time zone. SimpleDateFormat
 * is not thread-safe, so each pattern is kept per thread in a ThreadLocal.
 */
package com.mpaas.mriver.jsapi.filepicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static final ThreadLocal<SimpleDateFormat> fullFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };
    public static final ThreadLocal<SimpleDateFormat> todayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("今天 HH:mm");
        }
    };
    public static final ThreadLocal<SimpleDateFormat> yesterdayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("昨天 HH:mm");
        }
    };
    public static final ThreadLocal<SimpleDateFormat> monthDayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm");
        }
    };
    public static String getFileTimeText(long time){

        Calendar calendarNow=Calendar.getInstance();
        Calendar calendarBefore=Calendar.getInstance();
        calendarBefore.setTime(new Date(time));
        int yearNow=calendarNow.get(Calendar.YEAR);
        int yearBefore=calendarBefore.get(Calendar.YEAR);

        // A different year always gets the full pattern, so the day difference below only compares
        // days inside one year; a file from Dec 31 viewed on Jan 1 shows the full date rather than
        // the previous-day text.
        if (yearNow!=yearBefore){
            return fullFormat.get().format(calendarBefore.getTime());
        }
        int dayDiff=calendarNow.get(Calendar.DAY_OF_YEAR)-calendarBefore.get(Calendar.DAY_OF_YEAR);
        // A negative difference means a later day this year, that is a future time, and also gets
        // the full pattern; 0 and 1 use the same-day and previous-day patterns, and 2 or more,
        // such as a file modified five days ago, use month and day.
        if(dayDiff < 0){
            return fullFormat.get().format(calendarBefore.getTime());
        } else if(dayDiff == 0){
            return todayFormat.get().format(calendarBefore.getTime());
        } else if(dayDiff == 1){
            return yesterdayFormat.get().format(calendarBefore.getTime());
        } else {
            return monthDayFormat.get().format(calendarBefore.getTime());
        }
    }
}
