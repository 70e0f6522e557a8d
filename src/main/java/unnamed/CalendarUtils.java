package unnamed;

import java.util.Calendar;

/**
 * Small calendar arithmetic for the month views.
 */
public class CalendarUtils {

    /** Calendar.DAY_OF_WEEK (Sunday = 1) of the day; month is 0-based. */
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Number of days of the month; month is 0-based. */
    public static int getDaysInMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
