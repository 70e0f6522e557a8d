package unnamed;

import xgc.free.calendar.SimpleMonthAdapter;

/**
 * What a calendar date picker asks of its host: how many months to show before and after the
 * current one, and where to report a picked day or day range.
 */
public interface DatePickerController {
    /** Months shown before the current month. */
    int preMonths();

    /** Months shown from the current month on. */
    int afterMonths();

    /** A day was picked; month is 0-based and dayOfWeek is a Calendar.DAY_OF_WEEK value. */
    void onDayOfMonthSelected(int year, int month, int day, int dayOfWeek);

    /** A first/last day range was completed. */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
