/*
 * Formats millisecond timestamps into display strings and computes two simple differences: a
 * remaining-time label and a month distance between two Calendars. Each format method builds a new
 * SimpleDateFormat per call. Those without an explicit Locale use the device's default locale, and
 * all use the default time zone.
 */
package com.telsalia.ilife.plugin.trip.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * 60*60*1000 is evaluated in int arithmetic as 3,600,000, which fits, and ONE_DAY then
     * multiplies as long.
     */
    public static final long ONE_HOUR = 60*60*1000;
    public static final long ONE_DAY = 24*ONE_HOUR;
    public static final long ONE_MINUTE = 60*1000;
    public static String formartE(long datatime){
        Date date=new Date(datatime);
        SimpleDateFormat sdf=new SimpleDateFormat("EEEE");
        return sdf.format(date);
    }

    public static String formartEEN(long datatime){
        Date date=new Date(datatime);
        // Fixed to English so the weekday name does not depend on the device language.
        SimpleDateFormat sdf=new SimpleDateFormat("EEEE", Locale.ENGLISH);
        return sdf.format(date);
    }

    public static String formartHHmm(long datatime){
        Date date=new Date(datatime);
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    public static String formartDD(long datatime){
        Date date=new Date(datatime);
        SimpleDateFormat sdf=new SimpleDateFormat("dd");
        return sdf.format(date);
    }
    public static String formartYYMM(long datatime){
        Date date=new Date(datatime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM");
        return sdf.format(date);
    }
    public static String formartMMDDE(long datatime){
        Date date=new Date(datatime);
        SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日 E");
        return sdf.format(date);
    }
    public static String formatMMDD(long datatime){
        Date date=new Date(datatime);
        SimpleDateFormat sdf=new SimpleDateFormat("MM/dd");
        return sdf.format(date);
    }
    public static String formatYYMMDDPoint(long datatime){
        Date date=new Date(datatime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }
    public static String formatYYMMDD(long datatime){
        Date date=new Date(datatime);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }
    public static String remainTime(long remainTime){
        // Whole hours first, then the whole minutes left after removing them; seconds are dropped.
        // For example, 5,400,000 ms gives 1 hour and 30 minutes, which becomes "1小时30分钟".
        int hour=(int)( remainTime/ONE_HOUR);
        int minuters=(int) ((remainTime%ONE_HOUR)/ONE_MINUTE);
        StringBuilder builder=new StringBuilder();
        // Zero parts are skipped, so anything under one minute, including zero or negative input,
        // yields an empty string.
        if(hour>0){
            builder.append(hour+"小时");
        }
        if(minuters>0){
            builder.append(minuters+"分钟");
        }
        return builder.toString();
    }
    public static int completeDate(Calendar start,Calendar end){
        // Fallback value returned only when computing the difference throws, for example when
        // either Calendar is null.
        int count=5;
        try{
            int monthLong=end.get(Calendar.MONTH)-start.get(Calendar.MONTH);
            int year=end.get(Calendar.YEAR)-start.get(Calendar.YEAR);
            // Folds the year difference into months and drops the sign. For example, start month
            // index 10 and end month index 1 of the following year give 1 - 10 + 12 = 3, and
            // swapping start and end gives 3 as well.
            return Math.abs(monthLong+year*12);
        }catch (Exception exception){
        }
            return count;
    }
}
