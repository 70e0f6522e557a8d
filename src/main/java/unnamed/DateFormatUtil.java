package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the trip share cards. Times are epoch milliseconds.
 */
public class DateFormatUtil {

    private static final String[] WEEK_CN = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_EN = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static int dayOfWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** "yyyy.MM.dd". */
    public static String formatDate(long time) {
        return format("yyyy.MM.dd", time);
    }

    /** "HH:mm". */
    public static String formatTime(long time) {
        return format("HH:mm", time);
    }

    public static String formartHHmm(long time) {
        return TimeUtils.formartHHmm(time);
    }

    public static String formartMMDDE(long time) {
        return TimeUtils.formartMMDDE(time);
    }

    /** Weekday in Chinese, e.g. "星期一". */
    public static String formatWeek(long time) {
        return WEEK_CN[dayOfWeek(time)];
    }

    /** Weekday in English, e.g. "Monday". */
    public static String formatWeekEn(long time) {
        return WEEK_EN[dayOfWeek(time)];
    }

    /** A duration in milliseconds as hours and minutes. */
    public static String remainTime(long durationMs) {
        return TimeUtils.remainTime(durationMs);
    }
}
