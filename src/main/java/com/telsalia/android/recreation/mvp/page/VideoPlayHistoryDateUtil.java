package com.telsalia.android.recreation.mvp.page;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Splits a play history, newest first, into today, the last week and earlier, and formats
 * durations. Times are epoch milliseconds.
 */
public class VideoPlayHistoryDateUtil {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** Midnight at the start of today, local time. */
    public static long getTodayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Exclusive end of the entries from today: the index of the first older entry. */
    public static int getTodayEndIndex(List<? extends ITimeProvider> data) {
        return firstIndexBefore(data, getTodayStart());
    }

    /** Exclusive end of the entries from the last seven days, today included. */
    public static int getLastWeekEndIndex(List<? extends ITimeProvider> data) {
        return firstIndexBefore(data, getTodayStart() - 6 * DAY_MS);
    }

    private static int firstIndexBefore(List<? extends ITimeProvider> data, long bound) {
        if (data == null) {
            return 0;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTime() < bound) {
                return i;
            }
        }
        return data.size();
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour up. For example 125 gives "02:05". */
    public static String parseTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
