package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers for trip views. Times are epoch milliseconds in the default time zone.
 */
public class TimeUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** "HH:mm". */
    public static String formartHHmm(long time) {
        return format("HH:mm", time);
    }

    public static String formartHHmm(Long time) {
        return time == null ? "" : formartHHmm(time.longValue());
    }

    /** "MM月dd日 周E", e.g. "03月05日 周二". */
    public static String formartMMDDE(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return format("MM月dd日", time) + " " + WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String formartMMDDE(Long time) {
        return time == null ? "" : formartMMDDE(time.longValue());
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** A duration as "x小时y分" (hours left out when zero). */
    public static String remainTime(long durationMs) {
        long minutes = Math.max(0L, durationMs) / 60000L;
        long hours = minutes / 60;
        long rest = minutes % 60;
        if (hours == 0) {
            return rest + "分";
        }
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分";
    }

    /** Number of calendar days from the day of start to the day of end (negative when end is earlier). */
    public static long crossDays(long end, long start) {
        long endDay = getDatePart(end).getTimeInMillis();
        long startDay = getDatePart(start).getTimeInMillis();
        return Math.round((endDay - startDay) / 86400000.0);
    }

    /** The calendar at midnight of the given time's day. */
    public static Calendar getDatePart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Now, with seconds and milliseconds cut off. */
    public static long getCurrentTimeIgnoreSeconds() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Month of today, 0-based as in {@link Calendar#MONTH}. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The time of the given date (month 0-based) at the given hour. */
    public static long getTimeInMillis(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0, 0);
        return c.getTimeInMillis();
    }
}
