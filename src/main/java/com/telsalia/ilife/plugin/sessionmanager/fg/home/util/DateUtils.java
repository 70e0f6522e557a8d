/*
 * Static helpers that turn millisecond timestamps and date strings into display text, whole-unit
 * counts and calendar fields, all in the device's default time zone and locale. The formatters
 * build a new SimpleDateFormat on each call, and the parsing helpers return 0 or null when a
 * string cannot be parsed, logging some failures through CRGTLog. The relative-time methods
 * (formartMessageTime2/3/4 and getElapseTime) pick a wording by comparing the timestamp with local
 * midnight or with the elapsed duration; their String overloads first parse the text through
 * getTimestamp. Lunar dates are produced by LunarCalendarUtils. The class keeps no mutable state,
 * only the constants below.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.util;

import android.text.TextUtils;

import com.telsalia.ilife.xlog.CRGTLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pelmelix.common.utils.LunarCalendarUtils;

/**
 * 功能说明：时间帮助类
 * <p/>
 * 主要提供对时间的转换，比如转换成时间戳，或者是显示某个事件在列表显示的可读方式
 */
public class DateUtils {
    public static final String TAG = "DateUtils";
    /**
     * Int millisecond sizes used by the millis2* conversions; the long ONE_* values below drive
     * the relative-time arithmetic instead.
     */
    public static final int ONE_MIN_MILLIONS = 60 * 1000;
    public static final int ONE_HOUR_MILLIONS = 60 * 60 * 1000;
    public static final int ONE_DAY_MILLIONS = 24 * 60 * 60 * 1000;
    public static final long ONE_SECOND = 1000 * 1;
    public static final long ONE_MINUTE = ONE_SECOND * 60;
    public static final long ONE_HOUR = ONE_MINUTE * 60;
    public static final long ONE_DAY = ONE_HOUR * 24;
    public static final long ONE_WEEK = ONE_DAY * 7;

    /**
     * Suffixes that getElapseTime appends after a count, so 5 minutes reads "5分钟前".
     */
    public static final String ONE_SECOND_AGO = "秒前";
    public static final String ONE_MINUTE_AGO = "分钟前";
    public static final String ONE_HOUR_AGO = "小时前";
    public static final String ONE_DAY_AGO = "天前";
    public static final String ONE_MONTH_AGO = "月前";
    public static final String ONE_YEAR_AGO = "年前";

    /**
     * Twelve signs indexed 0..11 by date2Constellation; constellationEdgeDay at the same index is
     * the day of the month from which that sign begins.
     */
    public static final String[] constellationArr = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};

    public static final int[] constellationEdgeDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Window used by isCloseEnough: 30,000 ms.
     */
    public static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;


    /**
     * The to* conversions chain truncating integer division, so 90,000,000 ms gives 90,000 s,
     * 1,500 min, 25 h and 1 day; negative input truncates toward zero.
     */
    public static long toSeconds(long date) {
        return date / 1000L;
    }

    public static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    public static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    public static long toDays(long date) {
        return toHours(date) / 24L;
    }

    /**
     * A month is counted as exactly 30 days and, below, a year as exactly 365 days.
     */
    public static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    public static long toYears(long date) {
        return toDays(date) / 365L;
    }

    /**
     * Returns local midnight of the timestamp's day in the default time zone, the basis for
     * counting whole calendar days.
     */
    public static Calendar getDatePart(long timestamp) {
        Calendar cal = Calendar.getInstance(); // 获得当前时间
        cal.setTimeInMillis(timestamp);
        cal.set(Calendar.HOUR_OF_DAY, 0); // 时
        cal.set(Calendar.MINUTE, 0);      // 分
        cal.set(Calendar.SECOND, 0);      // 秒
        cal.set(Calendar.MILLISECOND, 0); // 毫秒
        return cal;
    }

    /**
     * Counts calendar-day boundaries by stepping the start midnight forward one day until it is no
     * longer before the end midnight, so 23:50 on one day to 00:10 the next gives 1. A start on
     * the same day as, or later than, the end gives 0, and the loop runs once per day of span.
     */
    public static long crossDays(long timestamp, long starDate) {
        Calendar endCalendar = getDatePart(timestamp);
        Calendar startCalendar = getDatePart(starDate);
        long cnt = 0;
        while (startCalendar.before(endCalendar)) {
            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
            cnt++;
        }
        return cnt;
    }

    /**
     * Each formatter makes its own SimpleDateFormat, because that class is not thread-safe; the
     * long is boxed and DateFormat.format treats a Number as epoch milliseconds.
     */
    public static String formartHHmm(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(timestamp);
    }

    public static String formartMMdd(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(timestamp);
    }

    public static String formartMMDDHHmm(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        return sdf.format(timestamp);
    }

    public static String formartYYMMDDHHmm(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(timestamp);
    }

    /**
     * EEEE and E produce the weekday name in the default locale, so the text depends on device
     * language.
     */
    public static String formartYYMMDDEEEE(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EEEE");
        return sdf.format(timestamp);
    }

    public static String formartMMDDEEEE(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 EEEE");
        return sdf.format(timestamp);
    }

    public static String formartMMDDE(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 E");
        return sdf.format(timestamp);
    }

    public static String formartEEEE(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(timestamp);
    }

    public static String formartYYMMDD(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(timestamp);
    }

    public static String formartEEEEHHmm(long timestamp) {
        String format = "EEEE HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(timestamp);
    }

    /**
     * Two-digit year form, used by formartMessageTime3 for its oldest tier.
     */
    public static String formatYMD(long timestamp) {
        return new SimpleDateFormat("yy/MM/dd").format(timestamp);
    }

    public static String formatYMD1(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(timestamp);
    }

    /**
     * Same yyyyMMdd shape that intervalDays parses and getTodayString returns.
     */
    public static String formatYMD2(long timestamp) {
        return new SimpleDateFormat("yyyyMMdd").format(timestamp);
    }

    public static String formatYYMM(long timestamp) {
        return new SimpleDateFormat("yyyy年MM月").format(timestamp);
    }


    public static String formatYYMMDDHHMMSS(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);
    }

    /**
     * 功能描述：得到农历日期,如一月初一
     */
    public static String getLunarDate(int aftDate) {
        // aftDate is a day offset from today (negative goes back). Calendar.MONTH is 0-based, so
        // it is raised by one for the Solar value.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, aftDate);
        LunarCalendarUtils.Solar solar = new LunarCalendarUtils.Solar(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
        LunarCalendarUtils.Lunar lunar = LunarCalendarUtils.solarToLunar(solar);
        StringBuilder str = new StringBuilder();
        int lunarMonth = lunar.lunarMonth;
        // Only lunar months 1..12 get a month prefix; any other value leaves the result as just
        // the day string.
        if (lunarMonth >= 1 && lunarMonth <= 12) {
            str.append(LunarCalendarUtils.getLunarFirstDayString(lunarMonth, false));
        }
        str.append(LunarCalendarUtils.getLunarDayString(lunar.lunarDay));
        return str.toString();
    }

    /**
     * Plain month/day text aftDate days from today, with a trailing space, e.g. one day after the
     * last day of March gives "4月1日 ".
     */
    public static String getSolarDate(int aftDate) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, aftDate);
        StringBuilder str = new StringBuilder();
        str.append(cal.get(Calendar.MONTH) + 1).append("月")
                .append(cal.get(Calendar.DATE)).append("日 ");
        return str.toString();
    }


    /**
     * 格式化消息提示时间。
     * 1、今天时分秒：今天，;
     * 2、昨天 时分秒
     */
    public static String formartMessageTime2(long timestamp) {
        // Tiers: after today's midnight shows HH:mm; within the 24 hours before that shows 昨天 plus
        // time; then this week, this year, and older.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        long todayLong = now.getTimeInMillis();
        if (timestamp > todayLong) {
            return formartHHmm(timestamp);
        }
        if (timestamp > todayLong - ONE_DAY) {
            return "昨天  " + formartHHmm(timestamp);
        }
        // DAY_OF_WEEK moves within the calendar's current week, whose first day depends on locale;
        // where weeks start on Sunday and today is Sunday, Monday lands tomorrow, so seven days
        // are taken off to reach the Monday already passed.
        now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (now.getTimeInMillis() > todayLong) {
            now.add(Calendar.DAY_OF_MONTH, -7);
        }
        long thisWeekLong = now.getTimeInMillis();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (timestamp > thisWeekLong) {
            return formartEEEEHHmm(timestamp);
        } else {
            // At this point now holds this week's Monday, so the year compared is that Monday's
            // year.
            if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                return formartMMDDHHmm(timestamp);
            }
            return formartYYMMDDHHmm(timestamp);
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string first; empty or unparseable text becomes 0 and falls
     * through to the oldest tier.
     */
    public static String formartMessageTime3(String chatTime, long currentTime) {
        return formartMessageTime3(DateUtils.getTimestamp(chatTime), currentTime);
    }

    /**
     * 格式化消息提示时间。
     * 1、今天时分
     * 2、昨天
     * 3、一周内显示星期
     * 4、更早显示年月日
     */
    public static String formartMessageTime3(long timestamp, long currentTime) {
        // The caller's currentTime is used as "now" only when it is positive and not earlier than
        // timestamp; otherwise the device clock is used.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTime > 0 && currentTime >= timestamp) {
            currentTimeMillis = currentTime;
        }
        Calendar now = Calendar.getInstance();
        if (currentTimeMillis > 0) {
            now.setTimeInMillis(currentTimeMillis);
        }
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        long todayLong = now.getTimeInMillis();
        if (timestamp > todayLong) {
            return formartHHmm(timestamp);
        }
        if (timestamp > todayLong - ONE_DAY) {
            return "昨天";
        }
        // The week window counts seven days back from today's midnight: with now Wednesday 10:00,
        // Tuesday 20:00 gives 昨天, the previous Thursday noon gives a weekday name, and anything
        // before the previous Wednesday 00:00 falls to yy/MM/dd.
        if (timestamp > todayLong - ONE_WEEK) {
            return formartEEEE(timestamp);
        }
        return formatYMD(timestamp);
    }

    /**
     * 功能描述：格式化消息提示时间。
     */
    public static String formartMessageTime4(long timestamp) {
        // Same tiering as formartMessageTime2: time today, 昨天 with time, weekday with time this
        // week, then month-day or full date.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        long todayLong = now.getTimeInMillis();
        if (timestamp > todayLong) {
            return formartHHmm(timestamp);
            //格式化为hh:mm 21:50
        }
        if (timestamp > todayLong - ONE_DAY) {
            return "昨天  " + formartHHmm(timestamp);
            //昨天 21:50
        }
        now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (now.getTimeInMillis() > todayLong) {
            now.add(Calendar.DAY_OF_MONTH, -7);
        }
        long thisWeekLong = now.getTimeInMillis();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (timestamp > thisWeekLong) {
            return formartEEEEHHmm(timestamp);
        } else {
            if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                return formartMMDDHHmm(timestamp);
            }
            return formartYYMMDDHHmm(timestamp);
        }
    }

    /**
     * 格式化消息提示时间。返回时间差
     */
    public static String getElapseTime(String timeString, long currentTime) {
        // Parses the string with getTimestamp; unparseable text becomes 0, which reads as a very
        // large elapsed time.
        return getElapseTime(DateUtils.getTimestamp(timeString), currentTime);
    }

    /**
     * 格式化消息提示时间。返回时间差
     * 传进来的timestamp是毫秒
     */
    public static String getElapseTime(long timestamp, long currentTimeMillis) {
        // Same choice of reference clock as formartMessageTime3. A timestamp ahead of the chosen
        // clock gives negative elapsed time, which lands in the first tier and is clamped to
        // "1秒前".
        long currentTime = System.currentTimeMillis();
        if (currentTimeMillis > 0 && currentTimeMillis >= timestamp) {
            currentTime = currentTimeMillis;
        }
        long elapseTime = currentTime - timestamp;
        long count = 1;
        // Each tier clamps its count to at least 1, so 0 ms elapsed reads "1秒前".
        if (elapseTime < ONE_MINUTE) {
            count = toSeconds(elapseTime);
            if (count <= 0) {
                count = 1;
            }
            return count + ONE_SECOND_AGO;
        }
        // Minutes are used only below 45 minutes; from 45 to 59 minutes toHours gives 0, clamped
        // to "1小时前".
        if (elapseTime < ONE_HOUR * 3 / 4) {
            count = toMinutes(elapseTime);
            if (count <= 0) {
                count = 1;
            }
            return count + ONE_MINUTE_AGO;
        }
        if (elapseTime < ONE_DAY) {
            count = toHours(elapseTime);
            if (count <= 0) {
                count = 1;
            }
            return count + ONE_HOUR_AGO;
        }
        // Anything from 24 hours up to 48 hours reads 昨天 regardless of calendar day.
        if (elapseTime < ONE_DAY * 2) {
            return "昨天";
        }
        if (elapseTime < ONE_DAY * 30) {
            count = toDays(elapseTime);
            if (count <= 0) {
                count = 1;
            }
            return count + ONE_DAY_AGO;
        }

        // The month tier ends at 48 weeks, i.e. 336 days: 300 days gives "10月前", while 340 days
        // gives toYears 0, clamped to "1年前".
        if (elapseTime < ONE_WEEK * 4 * 12) {
            count = toMonths(elapseTime);
            if (count <= 0) {
                count = 1;
            }
            return count + ONE_MONTH_AGO;
        }
        count = toYears(elapseTime);
        if (count <= 0) {
            count = 1;
        }
        return count + ONE_YEAR_AGO;
    }

    /**
     * Truncating division into int: 119,999 ms gives 1 minute.
     */
    public static int millis2Min(long millis) {
        return (int) (millis / ONE_MIN_MILLIONS);
    }

    public static int millis2Day(long millis) {
        return (int) (millis / ONE_DAY_MILLIONS);
    }

    public static int millis2Hour(long millis) {
        return (int) (millis / ONE_HOUR_MILLIONS);
    }

    /**
     * The string is parsed as local midnight of that day and compared with the current instant in
     * fractional days. Today's midnight is already past, so today and any earlier day read 今天; at
     * 15:00, tomorrow's midnight is 0.375 days ahead and reads 明天, the next day 后天. Later days, or
     * a parse failure (logged), return "".
     */
    public static String getTodayTomorrowAfter(String date) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date begin = null;
            Date end = new Date();
            begin = dfs.parse(date);
            double between = (begin.getTime() - end.getTime()) / (double) (24 * 60 * 60 * 1000);
            if (between < 0) {
                return "今天";
            } else if (between >= 0 && between < 1) {
                return "明天";
            } else if (between >= 1 && between < 2) {
                return "后天";
            }
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
        }
        return "";
    }

    /**
     * Both yyyyMMdd strings are parsed, turned into epoch seconds, and their absolute difference
     * divided into whole days, so argument order does not matter; three days apart gives 259,200 s
     * and 3. Parse failures are swallowed and return 0.
     */
    public static long intervalDays(String startTime, String endTime) {
        int st = 0;
        int et = 0;
//获取时间的格式
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");

        long d = 0;
        try {

            java.util.Date afterDate = day.parse(endTime);
            java.util.Date beforeDate = day.parse(startTime);
            st = (int) (afterDate.getTime() / (1000l));
            et = (int) (beforeDate.getTime() / (1000l));// 除以1000是为了转换成秒
//算出两个时间的天数
            d = (Math.abs((long) st - et)) / (24 * 60 * 60);

        } catch (Exception e) {
        }
        return d;


    }

    /**
     * Today as yyyyMMdd, the format intervalDays expects.
     */
    public static String getTodayString() {
        return DateUtils.formatYMD2(System.currentTimeMillis());
    }

    /* 当前小时数加一 */
    public static int getHourOfDay() {
        // Range is 1..24 because of the added one.
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY) + 1;
    }

    /* 当前分钟数加一 */
    public static int getMinute() {
        // Range is 1..60.
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MINUTE) + 1;
    }

    public static int getYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    /**
     * Returns the 0-based Calendar month, so January is 0; a parse failure also returns 0 after
     * printing the stack trace.
     */
    public static int getMonth(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date now;
        try {
            now = format.parse(date);
            cal.setTime(now);
            return cal.get(Calendar.MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Day of month 1..31, or 0 when parsing fails.
     */
    public static int getDay(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date now;
        try {
            now = format.parse(date);
            cal.setTime(now);
            return cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Null or empty input returns 0 without parsing; parse failures are silently returned as 0.
     */
    public static int getTimeYear(String timeStr) {
        if (TextUtils.isEmpty(timeStr))
            return 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = df.parse(timeStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.get(Calendar.YEAR);
        } catch (ParseException e) {
        }

        return 0;

    }

    /**
     * The month is 0-based, as with getMonth.
     */
    public static int getTimeMonth(String timeStr) {
        if (TextUtils.isEmpty(timeStr))
            return 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = df.parse(timeStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.get(Calendar.MONTH);
        } catch (ParseException e) {
        }

        return 0;
    }

    public static int getTimeDay(String timeStr) {
        if (TextUtils.isEmpty(timeStr))
            return 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = df.parse(timeStr);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
        }

        return 0;
    }

    // 将 yyyy-MM-dd 字符串转换为日期
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            CRGTLog.e(TAG, e.toString());
        }
        return date;
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * Returns 0 for empty input and for unparseable text; the String overloads of the
     * relative-time formatters rely on this.
     */
    public static long getTimestamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            CRGTLog.e(TAG, e.toString());
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Month and day are written as given, zero-padded below 10, so month 3 and day 5 end in
     * "-03-05".
     */
    public static String getTimeString(int year, int month, int day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append("-");
        if (month < 10) {
            builder.append("0");
        }
        builder.append(month);
        builder.append("-");
        if (day < 10) {
            builder.append("0");
        }

        builder.append(day);
        return builder.toString();
    }

    /**
     * Because of the extra day, i = 0 gives tomorrow and i = -1 gives today.
     */
    public static String getAfterDayDate(int i) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar canlendar = Calendar.getInstance(); // 得到日历
        canlendar.add(Calendar.DATE, i + 1);// 把日期往后增加 i + 1 天.整数往后推,负数往前移动
        Date date = canlendar.getTime(); // 这个时间就是日期往后推 i + 1 天的结果
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 功能描述：获取当前时间，并忽略秒
     */
    public static long getCurrentTimeIgnoreSeconds() {
        // Subtracts the remainder within the current minute, e.g. a remainder of 42,517 ms drops
        // seconds and milliseconds.
        long now = System.currentTimeMillis();
        long n = now % ONE_MINUTE;
        return now - n;
    }

    /**
     * Builds "yyyy-MM-dd HH:00:00" with zero padding and parses it in the default time zone; month
     * is 1-based as written. SimpleDateFormat parses leniently by default, so out-of-range fields
     * roll over rather than fail; a parse error leaves 0.
     */
    public static long getTimeInMillis(int year, int month, int day, int h) {
        long millis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = "" + year + "-";
        if (month >= 10) {
            date += (month + "-");
        } else {
            date += ("0" + month + "-");
        }
        if (day >= 10) {
            date += (day);
        } else {
            date += ("0" + day);
        }
        date += " ";
        if (h >= 10)
            date += h;
        else
            date += ("0" + h);
        date += ":00:00";
        try {
            millis = sdf.parse(date).getTime();
        } catch (Exception e) {
            CRGTLog.e(TAG, e.toString());
        }
        return millis;
    }


    // 计算当前日期是否当天
    public static boolean isToday(long time) {
        // Matches on year and day-of-year in the default time zone, so any instant between local
        // midnights counts.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_YEAR);
        cal.setTime(new Date());
        return year == cal.get(Calendar.YEAR) && day == cal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Splits into whole hours and leftover whole minutes, dropping seconds and omitting zero
     * parts: 5,400,000 ms gives "1小时30分钟", under a minute gives "".
     */
    public static String remainTime(long milis) {
        int hours = (int) (milis / (60 * 60 * 1000));
        int smi = (int) (milis % (60 * 60 * 1000));
        int min = smi / (60 * 1000);
        StringBuilder timetosde = new StringBuilder();
        if (hours > 0) {
            timetosde.append(hours); // 小时
            timetosde.append("小时");
        }
        if (min > 0) {
            timetosde.append(min); // 分钟
            timetosde.append("分钟");
        }
        return timetosde.toString();
    }

    /**
     * If parsing fails, c keeps the current time, so today's weekday is returned.
     */
    public static String dayForWeek(String pTime) {

        String Week = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c = Calendar.getInstance();
        try {

            c.setTime(format.parse(pTime));

        } catch (ParseException e) {

            e.printStackTrace();

        }

        int dayForWeek = 0;

        // Calendar numbers Sunday as 1; this remaps so Monday is 1 and Sunday 7, e.g. Wednesday
        // (4) becomes 3 and 周三.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {

            dayForWeek = 7;

        } else {

            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;

        }


        switch (dayForWeek) {

            case 1:

                Week = "周一";

                break;

            case 2:

                Week = "周二";

                break;

            case 3:

                Week = "周三";

                break;

            case 4:

                Week = "周四";

                break;

            case 5:

                Week = "周五";

                break;

            case 6:

                Week = "周六";

                break;

            case 7:

                Week = "周日";

                break;

        }
        return Week;

    }

    /**
     * month is 0-based here: month 0 day 25 is at or past edge 20 and gives 水瓶座, while day 10
     * drops the index to -1, which wraps to the last sign, 魔羯座.
     */
    public static String date2Constellation(int month, int day) {
        int index = month;
        if (day < constellationEdgeDay[index]) {
            index = index - 1;
        }
        if (index >= 0) {
            return constellationArr[index];
        }
        return constellationArr[11];
    }


    /**
     * Throws when the parsed birthday lies after the device clock, and returns 0 when it does not
     * parse. nowDate is the reference only if it is after the birthday; otherwise the device clock
     * is used.
     */
    public static int getAgeByBirthday(String strBirthday, long nowDate) {
        int age = 0;
        Date birthDay = DateUtils.stringToDate(strBirthday, "yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        if (birthDay != null && cal.getTime().before(birthDay)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        if (birthDay == null)
            return 0;

        int yearNow = 0;
        int monthNow = 0;
        int dayOfMonthNow = 0;
        if (nowDate > birthDay.getTime()) {
            cal.setTimeInMillis(nowDate);
            yearNow = cal.get(Calendar.YEAR);  //当前年份
            monthNow = cal.get(Calendar.MONTH) + 1;  //当前月份
            dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        } else {
            yearNow = cal.get(Calendar.YEAR);  //当前年份
            monthNow = cal.get(Calendar.MONTH) + 1;  //当前月份
            dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        }
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // The year difference is reduced by one when the reference month/day has not reached the
        // birth month/day: born month 8 day 5, reference month 8 day 3 ten years later gives 9.
        age = yearNow - yearBirth;   //计算整岁数
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;//当前日期在生日之前，年龄减一
                }
            } else {
                // monthNow<monthBirth
                age--;//当前月份在生日之前，年龄减一
            }
        }
        return age;
    }

    /**
     * 功能描述：将秒数转换为 mm:ss 格式的时间
     */
    public static String toTimeBySecond(int duration) {
        // Output is always minutes and seconds; from an hour upward the minutes wrap modulo 60, so
        // 3,725 s gives "02:05" and 754 s gives "12:34".
        int h = duration / 60;
        int m;
        if (h >= 60) {
            h = h / 60;
            m = (duration / 60) % 60;
        } else {
            m = duration / 60;
        }
        int s = duration % 60;
        return String.format("%02d:%02d", m, s);
    }

    /**
     * Same as toTimeBySecond after truncating milliseconds to seconds, so 61,999 ms gives "01:01".
     */
    public static String toTime(int duration) {
        int timeT = duration / 1000;
        int h = timeT / 60;
        int m;
        if (h >= 60) {
            h = h / 60;
            m = (timeT / 60) % 60;
        } else m = timeT / 60;
        int s = timeT % 60;
        return String.format("%02d:%02d", m, s);
    }

    /**
     * Parses with any caller-supplied pattern; returns null after logging when the text does not
     * match. getAgeByBirthday depends on that null.
     */
    public static Date stringToDate(String strDate, String pattern) {
        Date date = null;
        DateFormat formatter = new SimpleDateFormat(pattern);
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            CRGTLog.e(TAG, e.toString());
        }
        return date;
    }

    // 两个时间相差是否小于 INTERVAL_IN_MILLISECONDS
    public static boolean isCloseEnough(long time1, long time2) {
        // Strictly below the window: times exactly 30,000 ms apart are not close enough.
        long delta = time1 - time2;
        if (delta < 0) {
            delta = -delta;
        }
        return delta < INTERVAL_IN_MILLISECONDS;
    }
}
