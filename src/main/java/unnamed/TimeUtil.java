package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the trip share card. Times are epoch milliseconds.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** e.g. "2024年05月01日". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(millis));
    }

    /** e.g. "08:05". */
    public static String formartHHmm(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A duration as hours and minutes, e.g. "4小时28分" or "45分"; negative counts as 0. */
    public static String remainTime(long durationMillis) {
        long minutes = Math.max(0L, durationMillis) / 60000L;
        long hours = minutes / 60L;
        long rest = minutes % 60L;
        return hours > 0 ? hours + "小时" + rest + "分" : rest + "分";
    }
}
