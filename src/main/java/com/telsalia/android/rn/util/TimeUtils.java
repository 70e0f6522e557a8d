package com.telsalia.android.rn.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 时间戳转字符串
     * @param timeStamp 毫秒的时间戳
     * @param format 目标格式，为空时使用 yyyy-MM-dd HH:mm:ss
     * @return 成功返回格式化后的字符串，时间戳为负时返回空字符串
     */
    public static String timeStampToStr(long timeStamp, String format) {
        // Negative timestamps return an empty string; zero is accepted and formats as the epoch.
        if (timeStamp < 0) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        // Uses the device's default time zone and locale; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format).format(new Date(timeStamp));
    }

}
