package pelmelix.common.utils;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * Conversion between Gregorian (solar) dates and Chinese lunar dates, and their Chinese names.
 */
public class LunarCalendarUtils {

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** A Gregorian date; month is 1..12. */
    public static class Solar {
        public int solarYear;
        public int solarMonth;
        public int solarDay;

        public Solar() {
        }

        public Solar(int year, int month, int day) {
            solarYear = year;
            solarMonth = month;
            solarDay = day;
        }
    }

    /** A Chinese lunar date; month is 1..12, with isLeap for a leap month. */
    public static class Lunar {
        public int lunarYear;
        public int lunarMonth;
        public int lunarDay;
        public boolean isLeap;
    }

    public static Lunar solarToLunar(Solar solar) {
        GregorianCalendar gregorian = new GregorianCalendar(solar.solarYear, solar.solarMonth - 1, solar.solarDay, 12, 0);
        ChineseCalendar chinese = new ChineseCalendar(gregorian.getTime());
        Lunar lunar = new Lunar();
        // EXTENDED_YEAR of the Chinese calendar counts from 2637 BC.
        lunar.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }

    /** Name of a lunar month, e.g. 1 → "正月", or "闰二月" for a leap second month. */
    public static String getLunarFirstDayString(int month, boolean isLeap) {
        if (month < 1 || month > 12) {
            return "";
        }
        return (isLeap ? "闰" : "") + MONTH_NAMES[month - 1];
    }

    /** Name of a lunar day, e.g. 1 → "初一", 10 → "初十", 20 → "二十", 21 → "廿一", 30 → "三十". */
    public static String getLunarDayString(int day) {
        if (day < 1 || day > 30) {
            return "";
        }
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + DIGITS[day % 10];
    }
}
