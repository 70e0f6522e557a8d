package com.telsalia.android.feeds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm:ss", local time. */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * A span in milliseconds split into two-digit hours, minutes and seconds; hours may exceed 99.
     * For example 3,725,000 gives {"01", "02", "05"}. A negative span counts as 0.
     */
    public static String[] getMillsTimeSt(long spanMillis) {
        long totalSeconds = Math.max(0, spanMillis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return new String[]{
                String.format(Locale.US, "%02d", hours),
                String.format(Locale.US, "%02d", minutes),
                String.format(Locale.US, "%02d", seconds)
        };
    }
}
