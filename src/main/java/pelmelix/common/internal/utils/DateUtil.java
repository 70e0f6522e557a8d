package pelmelix.common.internal.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small date formatting and day arithmetic helpers (default time zone).
 */
public class DateUtil {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** e.g. "05月12日 08:30". */
    public static String formatMMDDHH(long time) {
        return format("MM月dd日 HH:mm", time);
    }

    /** e.g. "05-12 08:30". */
    public static String formatMMDDHHLine(long time) {
        return format("MM-dd HH:mm", time);
    }

    /** Hour of day, e.g. "08". */
    public static String formartHH(long time) {
        return format("HH", time);
    }

    /** Number of calendar days from the first time to the second (negative when it is earlier). */
    public static int getDayInterval(long from, long to) {
        Calendar a = startOfDay(from);
        Calendar b = startOfDay(to);
        long diff = b.getTimeInMillis() - a.getTimeInMillis();
        // Round to cope with days of 23 or 25 hours around clock changes.
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
