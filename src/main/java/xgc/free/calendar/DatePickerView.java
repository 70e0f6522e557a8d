package xgc.free.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.trip.R;

import java.util.Calendar;

import unnamed.DatePickerController;

/**
 * A vertical list of month calendars to pick a day (or a day range) from. Only days from
 * previousDayOffset days before today to afterDayOffset days after it can be picked (a negative
 * offset means no limit on that side).
 */
public class DatePickerView extends RecyclerView {
    private final TypedArray mAttributes;
    private SimpleMonthAdapter mAdapter;
    private DatePickerController mController;
    private int mPreviousDayOffset = -1;
    private int mAfterDayOffset = -1;
    private SimpleMonthAdapter.CalendarDay mPresetDay;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAttributes = context.obtainStyledAttributes(attrs, R.styleable.DatePickerView);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        setVerticalScrollBarEnabled(false);
    }

    public void setPreviousDayOffset(int days) {
        mPreviousDayOffset = days;
        refresh();
    }

    public void setAfterDayOffset(int days) {
        mAfterDayOffset = days;
        refresh();
    }

    /** Preselects a day; month is 0-based. */
    public void setSelectedDate(int year, int month, int day) {
        mPresetDay = new SimpleMonthAdapter.CalendarDay(year, month, day);
        if (mAdapter != null) {
            mAdapter.getSelectedDays().setFirst(mPresetDay);
            mAdapter.initMonths();
            mAdapter.notifyDataSetChanged();
            scrollToSelected();
        }
    }

    public void setController(DatePickerController controller) {
        mController = controller;
        mAdapter = new SimpleMonthAdapter(getContext(), mAttributes);
        mAdapter.setListener(controller);
        // the preset day is reported to the new controller as its first selection
        if (mPresetDay != null) {
            mAdapter.notifyDaySelected(mPresetDay);
        }
        setAdapter(mAdapter);
        scrollToSelected();
    }

    public DatePickerController getController() {
        return mController;
    }

    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> getSelectedDays() {
        return mAdapter != null ? mAdapter.getSelectedDays() : null;
    }

    private void scrollToSelected() {
        if (mAdapter != null && mAdapter.getSelectedMonthPosition() >= 0
                && mAdapter.getSelectedMonthPosition() < mAdapter.getItemCount()) {
            scrollToPosition(mAdapter.getSelectedMonthPosition());
        }
    }

    private void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Whether the day lies within the allowed window around today. */
    public boolean isDayEnabled(SimpleMonthAdapter.CalendarDay day) {
        Calendar today = Calendar.getInstance();
        if (mPreviousDayOffset >= 0) {
            Calendar first = Calendar.getInstance();
            first.add(Calendar.DAY_OF_MONTH, -mPreviousDayOffset);
            if (day.compare(new SimpleMonthAdapter.CalendarDay(first)) < 0) {
                return false;
            }
        }
        if (mAfterDayOffset >= 0) {
            Calendar last = (Calendar) today.clone();
            last.add(Calendar.DAY_OF_MONTH, mAfterDayOffset);
            if (day.compare(new SimpleMonthAdapter.CalendarDay(last)) > 0) {
                return false;
            }
        }
        return true;
    }
}
