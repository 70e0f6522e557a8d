/*
 * Feeds a RecyclerView of month views for a date picker and tracks the user's selection. Positions
 * map to consecutive months counted from a start month that lies preMonths before the current
 * month. Each bind passes the month, year, week start and the selected begin and end dates to the
 * month view as a parameter map. Taps come back through onDayClick to notifyDaySelected, which
 * informs the DatePickerController and then updates selectedDays in single-day or range mode,
 * redrawing every month. setListener must run before the list asks for its size, since the counts
 * and the start month come from the controller.
 */
package xgc.free.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.trip.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.CalendarUtils;
import unnamed.DatePickerController;
import unnamed.SimpleMonthView;

public class SimpleMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SimpleMonthView.OnDayClickListener {

    public static final int MONTHS_IN_YEAR = 12;
    public final TypedArray attributes;
    public final Calendar calendar;
    public int startYear;
    public int startMonth;
    /**
     * Holds the chosen first and last day; single-day mode only sets first, and in range mode last
     * stays null until a second day closes the range.
     */
    public final SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
    public DatePickerController listener;
    public final Context context;
    /**
     * 0 selects a single day, any other value a range; initMonths replaces it with the selectWay
     * attribute.
     */
    public int selectWay;
    public int dayTextColor;
    public int dayBackgroundRes;
    /**
     * Adapter position of the month holding the initial selection, or -1 when initMonths chose
     * none.
     */
    public int selectedMonthPosition;

    public SimpleMonthAdapter(Context context, TypedArray attributes) {
        selectWay = 1;
        selectedMonthPosition = -1;

        this.attributes = attributes;
        calendar = Calendar.getInstance();
        // Sunday is passed to each month view as week_start.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        selectedDays = new SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>();
        this.context = context;
    }

    public void setListener(DatePickerController listener) {
        this.listener = listener;
        // Installing the controller also computes the start month and any initial selection, since
        // both depend on it.
        initMonths();
    }

    public void selectDay(SimpleMonthAdapter.CalendarDay calendarDay) {
        // selectWay 0 selects a single day, otherwise a range
        if (selectWay == 0) {
            selectedDays.setFirst(calendarDay);
        } else {
            // Range mode: a second tap on a different day closes the range and reports it,
            // whichever of the two days is earlier; tapping the same day again leaves the
            // selection and the views untouched.
            if (selectedDays.getFirst() != null && selectedDays.getLast() == null) {
                if (selectedDays.getFirst().compare(calendarDay) == 0) {
                    return;
                }
                selectedDays.setLast(calendarDay);
                listener.onDateRangeSelected(selectedDays);
            } else if (selectedDays.getLast() != null) {
                // A completed range is discarded and the tap starts a new one.
                selectedDays.setFirst(calendarDay);
                selectedDays.setLast(null);
            } else {
                // No day chosen yet, so the tap becomes the start.
                selectedDays.setFirst(calendarDay);
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedMonthPosition() {
        return selectedMonthPosition;
    }

    public void setDayTextColor(int dayTextColor) {
        this.dayTextColor = dayTextColor;
    }

    public void setDayBackgroundRes(int dayBackgroundRes) {
        this.dayBackgroundRes = dayBackgroundRes;
    }

    @Override
    public int getItemCount() {
        // The controller's preMonths plus afterMonths, each clamped at zero, plus getMonthNum,
        // which adds nothing; with 3 and 2 the list shows 5 months.
        return getOnFront() + getMonthNum() + getAfterwards();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SimpleMonthView simpleMonthView = ((SimpleMonthAdapter.MonthViewHolder) viewHolder).monthView;
        final HashMap<String, Integer> drawingParams = new HashMap<String, Integer>();
        // Months are counted on from startMonth, carrying into years: startMonth 10 at position 3
        // gives 13, so month 1 of startYear + 1.
        int month = (startMonth + position) % MONTHS_IN_YEAR;
        int year = (startMonth + position) / MONTHS_IN_YEAR + startYear;
        // -1 tells the month view that a begin or end field is unselected.
        int selectedFirstDay = -1, selectedLastDay = -1, selectedFirstMonth = -1, selectedLastMonth = -1, selectedFirstYear = -1, selectedLastYear = -1;
        if (selectedDays.getFirst() != null) {
            selectedFirstDay = selectedDays.getFirst().day;
            selectedFirstMonth = selectedDays.getFirst().month;
            selectedFirstYear = selectedDays.getFirst().year;
        }
        if (selectedDays.getLast() != null) {
            selectedLastDay = selectedDays.getLast().day;
            selectedLastMonth = selectedDays.getLast().month;
            selectedLastYear = selectedDays.getLast().year;
        }
        drawingParams.put("selected_begin_year", selectedFirstYear);
        drawingParams.put("selected_last_year", selectedLastYear);

        drawingParams.put("selected_begin_month", selectedFirstMonth);
        drawingParams.put("selected_last_month", selectedLastMonth);

        drawingParams.put("selected_begin_day", selectedFirstDay);
        drawingParams.put("selected_last_day", selectedLastDay);

        drawingParams.put("year", year);
        drawingParams.put("month", month);
        drawingParams.put("week_start", calendar.getFirstDayOfWeek());
        simpleMonthView.setMonthParams(drawingParams);
        simpleMonthView.invalidate();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        SimpleMonthView simpleMonthView = new SimpleMonthView(context, attributes);
        // Colour and background are copied only when a holder is created, so their setters must
        // run before the list inflates its views.
        simpleMonthView.setDayBackgroundRes(dayBackgroundRes);
        simpleMonthView.setDayTextColor(dayTextColor);
        RecyclerView.ViewHolder holder = new SimpleMonthAdapter.MonthViewHolder(simpleMonthView, this);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class MonthViewHolder extends RecyclerView.ViewHolder {
        public final SimpleMonthView monthView;

        public MonthViewHolder(View itemView, SimpleMonthView.OnDayClickListener listener) {
            super(itemView);
            monthView = (SimpleMonthView) itemView;
            monthView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            monthView.setClickable(true);
            // Day taps in this month view are routed to the adapter's onDayClick.
            monthView.setOnDayClickListener(listener);

        }
    }

    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    public void initMonths() {
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH);
        // Steps back preMonths months from now, wrapping the year: from month 1 with preMonths 3
        // the start moves to 0, then to 11 of the previous year, then to 10.
        for (int i = 0; i < listener.preMonths(); i++) {
            startMonth--;
            if (startMonth < 0) {
                startYear--;
                startMonth = 11;
            }
        }
        // The view attribute decides the mode, defaulting to 1 (range).
        selectWay = attributes.getInt(R.styleable.DatePickerView_selectWay, 1);
        if (selectWay == 0) {
            int selectedFirstDay = -1, selectedFirstMonth = -1, selectedFirstYear = -1;
            if (selectedDays.getFirst() != null) {
                selectedFirstDay = selectedDays.getFirst().day;
                selectedFirstMonth = selectedDays.getFirst().month;
                selectedFirstYear = selectedDays.getFirst().year;
            }
            if (selectedFirstYear != -1 && selectedFirstMonth != -1 && selectedFirstDay != -1) {
                // Counts the months between the start and the selected day: start month 10 of year
                // Y and a selection in month 1 of Y+1 give (12Y + 12 + 1) - (12Y + 10) = 3.
                selectedMonthPosition = (selectedFirstYear * MONTHS_IN_YEAR + selectedFirstMonth) - (startYear * MONTHS_IN_YEAR + startMonth);
                SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay(selectedFirstYear, selectedFirstMonth, selectedFirstDay);
                // Re-announcing the existing first day updates the controller and redraws the
                // months.
                notifyDaySelected(calendarDay);
            } else {
                boolean selectDefault=attributes.getBoolean(R.styleable.DatePickerView_currentDaySelected, false);
                if (selectDefault){
                    // The current month sits preMonths positions after the start month.
                    selectedMonthPosition=listener.preMonths();
                    SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
                    notifyDaySelected(calendarDay);
                }
            }
        }
    }

    private int getAfterwards() {
        return listener.afterMonths() > 0 ? listener.afterMonths() : 0;
    }

    private int getOnFront() {
        return listener.preMonths() > 0 ? listener.preMonths() : 0;
    }

    private int getMonthNum() {
        return 0;
    }

    @Override
    public void onDayClick(SimpleMonthView simpleMonthView, SimpleMonthAdapter.CalendarDay calendarDay) {
        // Null days from the month view are ignored.
        if (calendarDay != null) {
            notifyDaySelected(calendarDay);
        }
    }

    public void notifyDaySelected(SimpleMonthAdapter.CalendarDay calendarDay) {
        // The controller hears of the tapped day before selectedDays changes, even for a repeated
        // tap in range mode that selectDay then ignores.
        int week = CalendarUtils.getDayOfWeek(calendarDay.year, calendarDay.month, calendarDay.day);
        listener.onDayOfMonthSelected(calendarDay.year, calendarDay.month, calendarDay.day, week);
        selectDay(calendarDay);
    }

    /**
     * Generic holder of a first and a last value; either setter accepts null.
     */
    public static class SelectedDays<K> implements Serializable {
        public static final long serialVersionUID = 3942549765282708376L;
        public K first;
        public K last;

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }

        public void setFirst(K current) {
            this.first = current;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }

    /**
     * A year, a 0-based month as Calendar returns it, and a day; the calendar field is only a
     * scratch instance for conversions and stays null after the int and Calendar constructors.
     */
    public static class CalendarDay implements Serializable {
        public static final long serialVersionUID = -5456695978688356202L;
        public Calendar calendar;

        public int year;
        public int month;
        public int day;

        public CalendarDay() {
            setTime(System.currentTimeMillis());
        }

        public CalendarDay(int year, int month, int day) {
            setDay(year, month, day);
        }

        public CalendarDay(long timeInMillis) {
            setTime(timeInMillis);
        }

        public CalendarDay(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        private void setTime(long timeInMillis) {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            calendar.setTimeInMillis(timeInMillis);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * Orders by year, then month, then day: month 2 day 5 against month 1 day 30 of the same
         * year returns 1, equal dates return 0 and earlier dates -1.
         */
        public int compare(SimpleMonthAdapter.CalendarDay from) {
            if (this.year == from.year && this.month == from.month && this.day == from.day) {
                return 0;
            } else if (this.year > from.year
                    || (this.year == from.year && this.month > from.month)
                    || (this.year == from.year && this.month == from.month && this.day > from.day)) {
                return 1;
            } else {
                return -1;
            }
        }

        public Date getDate() {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            // set(year, month, day) keeps the scratch calendar's time of day, so the Date carries
            // whatever time it last held, or its creation time if it was just made.
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        /**
         * Copies the three date fields only; the scratch calendar is not shared.
         */
        public void set(SimpleMonthAdapter.CalendarDay calendarDay) {
            this.year = calendarDay.year;
            this.month = calendarDay.month;
            this.day = calendarDay.day;
        }

        public void setDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public String toString() {
            return "{ year: " + year + ", month: " + month + ", day: " + day + " }";
        }

    }
}
