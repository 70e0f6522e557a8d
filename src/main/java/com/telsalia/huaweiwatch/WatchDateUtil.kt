package com.telsalia.huaweiwatch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time helpers for the watch notices: minute-truncated times and "HH:mm" labels.
 */
object WatchDateUtil {

    /**
     * The time with seconds and milliseconds dropped, e.g. 10:00:37.250 gives 10:00:00.000.
     */
    @JvmStatic
    fun getTimeIgnoreSeconds(timeMillis: Long): Long {
        return timeMillis - timeMillis % (60 * 1000L)
    }

    @JvmStatic
    fun formatHHmm(timeMillis: Long): String {
        return SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(timeMillis))
    }
}
