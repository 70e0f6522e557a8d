package pelmelix.common.utils;

import android.icu.util.ChineseCalendar;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers shared by the trip pages: formatting, day arithmetic and relative day names.
 * Every formatter is created per call (SimpleDateFormat is not thread-safe) and uses the default
 * time zone.
 */
public class DateUtils {
    public static final long ONE_SECOND = 1000L;
    public static final long ONE_MINUTE = 60 * ONE_SECOND;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static String format(String pattern, long timestamp) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    private static Date parse(String pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Local midnight of the day holding the timestamp. */
    public static Calendar getDatePart(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /** Milliseconds from local midnight to the timestamp, seconds dropped. */
    public static long getHHmmPart(long timestamp) {
        long sinceMidnight = timestamp - getDatePart(timestamp).getTimeInMillis();
        return sinceMidnight - sinceMidnight % ONE_MINUTE;
    }

    /** Number of calendar days from startDate's day up to timestamp's day; 0 when not after. */
    public static long crossDays(long timestamp, long startDate) {
        Calendar end = getDatePart(timestamp);
        Calendar start = getDatePart(startDate);
        long count = 0;
        while (start.before(end)) {
            start.add(Calendar.DAY_OF_MONTH, 1);
            count++;
        }
        return count;
    }

    public static String formartHHmm(long timestamp) {
        return format("HH:mm", timestamp);
    }

    public static String formartMMdd(long timestamp) {
        return format("MM月dd日", timestamp);
    }

    public static String formartMMDD(long timestamp) {
        return format("MM-dd", timestamp);
    }

    public static String formartMMDDE(long timestamp) {
        return format("MM月dd日 E", timestamp);
    }

    public static String formatMMDDE(long timestamp) {
        return format("MM月dd日 E", timestamp);
    }

    public static String formartEE(long timestamp) {
        return format("EE", timestamp);
    }

    public static String formartMMDDEEEE(long timestamp) {
        return format("MM月dd日 EEEE", timestamp);
    }

    public static String formartYYMMDD(long timestamp) {
        return format("yyyy年MM月dd日", timestamp);
    }

    public static String formartYYMMDDHHmm(long timestamp) {
        return format("yyyy年MM月dd日 HH:mm", timestamp);
    }

    public static String formatSimpleYYMMDDHHmm(long timestamp) {
        return format("yyyy-MM-dd HH:mm", timestamp);
    }

    public static String formatYMD(long timestamp) {
        return format("yy/MM/dd", timestamp);
    }

    public static String formatYMD1(long timestamp) {
        return format("yyyy-MM-dd", timestamp);
    }

    public static String formatYMD2(long timestamp) {
        return format("yyyyMMdd", timestamp);
    }

    public static String formatYMD3(long timestamp) {
        return format("yyyy.MM.dd", timestamp);
    }

    public static String formatYYMMDDHHMMSS(long timestamp) {
        return format("yyyy-MM-dd HH:mm:ss", timestamp);
    }

    /** "1小时30分钟" style duration; seconds dropped, empty under one minute. */
    public static String remainTime(long millis) {
        long hours = millis / ONE_HOUR;
        long minutes = (millis % ONE_HOUR) / ONE_MINUTE;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (minutes > 0) {
            sb.append(minutes).append("分钟");
        }
        return sb.toString();
    }

    public static long getCurrentTimeIgnoreSeconds() {
        return getTimeIgnoreSeconds(System.currentTimeMillis());
    }

    public static long getTimeIgnoreSeconds(long timestamp) {
        return timestamp - timestamp % ONE_MINUTE;
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /** Parses the text with the given pattern; 0 when it does not match. */
    public static long getTimeStamp(String text, String pattern) {
        Date date = parse(pattern, text);
        return date != null ? date.getTime() : 0;
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; 0 when empty or unparsable. */
    public static long getTimestamp(String time) {
        Date date = parse("yyyy-MM-dd HH:mm:ss", time);
        return date != null ? date.getTime() : 0;
    }

    public static long getTimeInMillis(int year, int month, int day, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, hour, 0, 0);
        return cal.getTimeInMillis();
    }

    /** "yyyy-MM-dd" with month 1..12, zero padded. */
    public static String getDateStr(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    public static String getTodayString() {
        return formatYMD2(System.currentTimeMillis());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Current month, 0-based like Calendar.MONTH. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameDate(long time1, long time2) {
        return getDatePart(time1).getTimeInMillis() == getDatePart(time2).getTimeInMillis();
    }

    public static boolean isToday(long time) {
        return isSameDate(time, System.currentTimeMillis());
    }

    public static boolean isTomorrow(long time) {
        Calendar tomorrow = getDatePart(System.currentTimeMillis());
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return getDatePart(time).getTimeInMillis() == tomorrow.getTimeInMillis();
    }

    /** Last millisecond of the day holding the date. */
    public static long getDayEndTime(Date date) {
        Calendar cal = getDatePart(date.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis() - 1;
    }

    /** Last millisecond of the current week (weeks run Monday to Sunday). */
    public static long getEndDayOfWeek() {
        Calendar cal = getDatePart(System.currentTimeMillis());
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        int daysToSunday = dow == Calendar.SUNDAY ? 0 : 8 - dow;
        cal.add(Calendar.DAY_OF_MONTH, daysToSunday + 1);
        return cal.getTimeInMillis() - 1;
    }

    /** Last millisecond of the current month. */
    public static long getEndDayOfMonth() {
        Calendar cal = getDatePart(System.currentTimeMillis());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, 1);
        return cal.getTimeInMillis() - 1;
    }

    /** Local midnight, day days from today. */
    public static long getDayOverMillis(int day) {
        Calendar cal = getDatePart(System.currentTimeMillis());
        cal.add(Calendar.DAY_OF_MONTH, day);
        return cal.getTimeInMillis();
    }

    /** "今天", "明天", or the M月d日 date day days from today. */
    public static String getDayOverString(int day) {
        if (day == 0) {
            return "今天";
        }
        if (day == 1) {
            return "明天";
        }
        return format("M月d日", getDayOverMillis(day));
    }

    /** "今天"/"明天"/"后天" for a "yyyy-MM-dd" date, "" beyond or when unparsable. */
    public static String getTodayTomorrowAfter(String date) {
        Date day = parse("yyyy-MM-dd", date);
        if (day == null) {
            return "";
        }
        long days = crossDays(day.getTime(), System.currentTimeMillis());
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        } else if (days == 2) {
            return "后天";
        }
        return "";
    }

    public static String dayForWeek(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return WEEK_NAMES[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Week day name ("周一") of a "yyyy-MM-dd" date; today's when unparsable. */
    public static String dayForWeek(String date) {
        Date day = parse("yyyy-MM-dd", date);
        return dayForWeek(day != null ? day.getTime() : System.currentTimeMillis());
    }

    /** Full week day name ("星期一") of a "yyyy-MM-dd" date; today's when unparsable. */
    public static String dayForWeek1(String date) {
        return "星期" + dayForWeek(date).substring(1);
    }

    /** The "yyyy-MM-dd" date that is offset days after the given "yyyy-MM-dd" date. */
    public static String getSpecifiedDayBefore(String date, int offset) {
        Date day = parse("yyyy-MM-dd", date);
        Calendar cal = getDatePart(day != null ? day.getTime() : System.currentTimeMillis());
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return formatYMD1(cal.getTimeInMillis());
    }

    /**
     * Moves the "yyyy-MM-dd" date by offset days, writes year, month (1..12) and day into out,
     * and returns the new date as "yyyy-MM-dd".
     */
    public static String getSpecifiedDayBefore(String date, int[] out, int offset) {
        Date day = parse("yyyy-MM-dd", date);
        Calendar cal = getDatePart(day != null ? day.getTime() : System.currentTimeMillis());
        cal.add(Calendar.DAY_OF_MONTH, offset);
        if (out != null && out.length >= 3) {
            out[0] = cal.get(Calendar.YEAR);
            out[1] = cal.get(Calendar.MONTH) + 1;
            out[2] = cal.get(Calendar.DAY_OF_MONTH);
        }
        return formatYMD1(cal.getTimeInMillis());
    }

    /** True when the first "yyyy-MM-dd" date is after the second. */
    public static boolean isDateOneBigger(String first, String second) {
        Date a = parse("yyyy-MM-dd", first);
        Date b = parse("yyyy-MM-dd", second);
        if (a == null || b == null) {
            return false;
        }
        return a.getTime() > b.getTime();
    }

    /**
     * True when the day before the "yyyy-MM-dd" date falls earlier than beforeDay days before
     * today, i.e. no earlier day may be chosen.
     */
    public static boolean judgePreDay(String date, int beforeDay) {
        Date day = parse("yyyy-MM-dd", date);
        if (day == null) {
            return true;
        }
        Calendar earliest = getDatePart(System.currentTimeMillis());
        earliest.add(Calendar.DAY_OF_MONTH, -beforeDay);
        return getDatePart(day.getTime()).getTimeInMillis() <= earliest.getTimeInMillis();
    }

    /** Chinese lunar date of the timestamp, e.g. "正月初一". */
    public static String getLunarDate(long timestamp) {
        ChineseCalendar lunar = new ChineseCalendar(new Date(timestamp));
        int month = lunar.get(ChineseCalendar.MONTH);
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        StringBuilder sb = new StringBuilder();
        if (leap) {
            sb.append("闰");
        }
        sb.append(LUNAR_MONTHS[month]);
        if (day == 10) {
            sb.append("初十");
        } else if (day == 20) {
            sb.append("二十");
        } else if (day == 30) {
            sb.append("三十");
        } else {
            sb.append(LUNAR_TENS[day / 10]).append(LUNAR_DIGITS[day % 10]);
        }
        return sb.toString();
    }
}
