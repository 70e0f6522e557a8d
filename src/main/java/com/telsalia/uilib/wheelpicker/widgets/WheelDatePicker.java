package com.telsalia.uilib.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.telsalia.uilib.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Three wheels side by side for year, month and day. The day wheel follows the chosen month's
 * length. Starts on today; every settled change reports the new date.
 */
public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {

    /**
     * Told when the wheels settle on a date.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private static final int YEAR_START = 1900;
    private static final int YEAR_END = 2100;

    private final WheelPicker mYearPicker;
    private final WheelPicker mMonthPicker;
    private final WheelPicker mDayPicker;
    private OnDateSelectedListener mListener;

    private int mYear;
    private int mMonth;
    private int mDay;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYearPicker = new WheelPicker(context);
        mMonthPicker = new WheelPicker(context);
        mDayPicker = new WheelPicker(context);
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        addView(mYearPicker, lp);
        addView(mMonthPicker, new LayoutParams(lp));
        addView(mDayPicker, new LayoutParams(lp));

        List<String> years = new ArrayList<>();
        for (int y = YEAR_START; y <= YEAR_END; y++) {
            years.add(y + "年");
        }
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        mYearPicker.setData(years);
        mMonthPicker.setData(months);
        mYearPicker.setOnItemSelectedListener(this);
        mMonthPicker.setOnItemSelectedListener(this);
        mDayPicker.setOnItemSelectedListener(this);

        Calendar calendar = Calendar.getInstance();
        setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param month 1..12
     */
    public void setSelectedDate(int year, int month, int day) {
        mYear = Math.max(YEAR_START, Math.min(year, YEAR_END));
        mMonth = Math.max(1, Math.min(month, 12));
        updateDays();
        mDay = Math.max(1, Math.min(day, daysInMonth()));
        mYearPicker.setSelectedItemPosition(mYear - YEAR_START, false);
        mMonthPicker.setSelectedItemPosition(mMonth - 1, false);
        mDayPicker.setSelectedItemPosition(mDay - 1, false);
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, mDay);
        return calendar.getTime();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker == mYearPicker) {
            mYear = YEAR_START + position;
            updateDays();
        } else if (picker == mMonthPicker) {
            mMonth = position + 1;
            updateDays();
        } else if (picker == mDayPicker) {
            mDay = position + 1;
        }
        if (mListener != null) {
            mListener.onDateSelected(this, getCurrentDate());
        }
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void updateDays() {
        int count = daysInMonth();
        List<?> current = mDayPicker.getData();
        if (current.size() != count) {
            List<String> days = new ArrayList<>();
            for (int d = 1; d <= count; d++) {
                days.add(d + "日");
            }
            mDayPicker.setData(days);
        }
        if (mDay > count) {
            mDay = count;
            mDayPicker.setSelectedItemPosition(mDay - 1, false);
        }
    }

    // ---- style, applied to all three wheels ----

    public void setVisibleItemCount(int count) {
        mYearPicker.setVisibleItemCount(count);
        mMonthPicker.setVisibleItemCount(count);
        mDayPicker.setVisibleItemCount(count);
    }

    public void setCyclic(boolean cyclic) {
        mYearPicker.setCyclic(cyclic);
        mMonthPicker.setCyclic(cyclic);
        mDayPicker.setCyclic(cyclic);
    }

    public void setCurved(boolean curved) {
        mYearPicker.setCurved(curved);
        mMonthPicker.setCurved(curved);
        mDayPicker.setCurved(curved);
    }

    public void setIndicator(boolean hasIndicator) {
        mYearPicker.setIndicator(hasIndicator);
        mMonthPicker.setIndicator(hasIndicator);
        mDayPicker.setIndicator(hasIndicator);
    }

    public void setIndicatorColor(int color) {
        mYearPicker.setIndicatorColor(color);
        mMonthPicker.setIndicatorColor(color);
        mDayPicker.setIndicatorColor(color);
    }

    public void setIndicatorSize(int size) {
        mYearPicker.setIndicatorSize(size);
        mMonthPicker.setIndicatorSize(size);
        mDayPicker.setIndicatorSize(size);
    }

    public void setItemSpace(int space) {
        mYearPicker.setItemSpace(space);
        mMonthPicker.setItemSpace(space);
        mDayPicker.setItemSpace(space);
    }

    public void setItemTextColor(int color) {
        mYearPicker.setItemTextColor(color);
        mMonthPicker.setItemTextColor(color);
        mDayPicker.setItemTextColor(color);
    }

    public void setSelectedItemTextColor(int color) {
        mYearPicker.setSelectedItemTextColor(color);
        mMonthPicker.setSelectedItemTextColor(color);
        mDayPicker.setSelectedItemTextColor(color);
    }

    public void setItemTextSize(int size) {
        mYearPicker.setItemTextSize(size);
        mMonthPicker.setItemTextSize(size);
        mDayPicker.setItemTextSize(size);
    }

    public WheelPicker getWheelYearPicker() {
        return mYearPicker;
    }

    public WheelPicker getWheelMonthPicker() {
        return mMonthPicker;
    }

    public WheelPicker getWheelDayPicker() {
        return mDayPicker;
    }
}
