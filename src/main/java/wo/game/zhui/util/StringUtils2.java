/*
 * Static, independent string helpers for date formatting, relative time labels in Chinese,
 * half-width and full-width conversion, emptiness checks and capitalizing; date methods build a
 * fresh SimpleDateFormat per call with the default locale and time zone.
 */
package wo.game.zhui.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <b>字符串工具类</b>
 */
public class StringUtils2 {

    public static final String TAG = "StringUtils";

    /**
     * 天数转为昨天的分界线
     */
    public static final int DAYS_TO_YESTERDAY = 2;

    public static final int HOURS_PER_DAY = 24;
    public static final int SECONDS_PER_MINUTE = 60;

    /**
     * 格式化时间
     *
     * @param time    时间
     * @param pattern 时间格式
     * @return
     */
    public static String formatTime(long time, String pattern) {

        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String str = format.format(date);
        return str;
    }

    /**
     * 半角转换为全角
     *
     * @param src 字符串
     * @return 全角字符串
     */
    public static String toFullWidth(String src) {
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The space maps to U+3000, the ideographic space, because it lies outside the shifted
            // range.
            if (chars[i] == ' ') {
                chars[i] = (char) 12288;
            } else if (chars[i] < 127 && chars[i] > 32) {
                // Printable ASCII 33 to 126 moves up by 65248 into the full-width block; for
                // example 'A' (65) becomes 65313.
                chars[i] = (char) (chars[i] + 65248);
            }
        }
        return new String(chars);
    }

    public static boolean isEmpty(String str) {
        // Only null and "" count as empty; whitespace-only strings do not.
        if (str == null)
            return true;
        if (str.equals(""))
            return true;
        return false;
    }

    public static String capitalize(String str) {
        // Needs at least one character; "" makes substring(0, 1) throw.
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * 获取相对时间
     *
     * @param dateTime 时间
     * @param pattern  时间格式
     * @return
     */
    public static String getRelativeTime(String dateTime, String pattern) {
        DateFormat sdf = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = sdf.parse(dateTime);
            long now = calendar.getTimeInMillis();
            calendar.setTime(date);
            // The absolute difference is used, so a future time is labeled like the same distance
            // in the past.
            long delta = Math.abs(now - date.getTime());
            long deltaSeconds = delta / 1000;
            long deltaMinutes = deltaSeconds / SECONDS_PER_MINUTE;
            long deltaHours = deltaMinutes / SECONDS_PER_MINUTE;
            long deltaDays = deltaHours / HOURS_PER_DAY;
            // Calendar.HOUR is the 12-hour clock hour, 0 at midnight and at noon, which a
            // date-only pattern always yields; such times get day-level labels only.
            int is12Hour = calendar.get(Calendar.HOUR);
            if (is12Hour == 0) {
                if (deltaDays == 0) {
                    // Under 24 hours gives today, under 48 hours yesterday, otherwise the date as
                    // yyyy-MM-dd.
                    return "今天";
                } else if (deltaDays < DAYS_TO_YESTERDAY) {
                    return "昨天";
                } else {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    return sdf2.format(date);
                }
            } else {
                // Example: a time 90 minutes ago at 9:30 gives deltaMinutes 90 and deltaHours 1,
                // so the result is "1小时前".
                if (deltaSeconds < SECONDS_PER_MINUTE) {
                    return deltaSeconds + "秒前";
                } else if (deltaMinutes < SECONDS_PER_MINUTE) {
                    return deltaMinutes + "分钟前";
                } else if (deltaHours < HOURS_PER_DAY) {
                    return deltaHours + "小时前";
                } else if (deltaDays < DAYS_TO_YESTERDAY) {
                    return "昨天";
                } else {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    return sdf2.format(date);
                }
            }
        } catch (ParseException e) {
            // An unparseable string is printed and falls through to "".
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 全角字符变为半角字符
     *
     * @param src 字符串
     * @return 半角字符串
     */
    public static String toHalfWidth(String src) {
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    /**
     * 原样返回文字
     *
     * @param style
     * @param context
     * @return
     */
    public static String adaptText(String style, Context context) {
        // Returns style unchanged; context is not read.
        return style;
    }

}
