package xyz.calretra.common.v2.tool.date;

import java.util.concurrent.TimeUnit;

public final class DateUtil {
    private DateUtil() {
    }

    /** The time in milliseconds the given number of days before now. */
    public static long getTimeMillisBeforeDay(int day) {
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(day);
    }
}
