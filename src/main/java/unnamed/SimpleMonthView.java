package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.Calendar;
import java.util.HashMap;

import xgc.free.calendar.DatePickerView;
import xgc.free.calendar.SimpleMonthAdapter;

/**
 * Draws one month of a calendar: a title ("2024年5月"), the week-day names and a grid of days.
 * Selected days get the day background; days a DatePickerView parent does not allow are greyed
 * out and cannot be tapped.
 */
public class SimpleMonthView extends View {

    /** Told when a day of the month is tapped. */
    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView simpleMonthView, SimpleMonthAdapter.CalendarDay calendarDay);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS_MAX = 6;

    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWeekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mTitleHeight;
    private final int mWeekHeight;
    private final int mRowHeight;

    private OnDayClickListener mOnDayClickListener;
    private int mDayTextColor = 0xFF333333;
    private int mDayBackgroundRes;
    private int mYear;
    private int mMonth;
    private int mWeekStart = Calendar.SUNDAY;
    private int mNumDays;
    private int mDayOffset;
    private int mRows;
    private SimpleMonthAdapter.CalendarDay mSelectedBegin;
    private SimpleMonthAdapter.CalendarDay mSelectedLast;

    public SimpleMonthView(Context context, TypedArray attributes) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (44 * mDensity);
        mWeekHeight = (int) (30 * mDensity);
        mRowHeight = (int) (48 * mDensity);
        mTitlePaint.setTextSize(16 * mDensity);
        mTitlePaint.setFakeBoldText(true);
        mTitlePaint.setColor(0xFF222222);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mWeekPaint.setTextSize(13 * mDensity);
        mWeekPaint.setColor(0xFF999999);
        mWeekPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setTextSize(15 * mDensity);
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setColor(0xFF1E88E5);
        Calendar now = Calendar.getInstance();
        setMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH));
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    public void setDayTextColor(int dayTextColor) {
        if (dayTextColor != 0) {
            mDayTextColor = dayTextColor;
        }
    }

    public void setDayBackgroundRes(int dayBackgroundRes) {
        mDayBackgroundRes = dayBackgroundRes;
    }

    /**
     * Takes "year", "month" (0-based), "week_start" and the selection bounds
     * "selected_begin_/last_" + "year"/"month"/"day" (-1 when unset).
     */
    public void setMonthParams(HashMap<String, Integer> params) {
        if (params.containsKey("week_start")) {
            mWeekStart = params.get("week_start");
        }
        mSelectedBegin = toDay(params, "selected_begin_");
        mSelectedLast = toDay(params, "selected_last_");
        setMonth(params.containsKey("year") ? params.get("year") : mYear,
                params.containsKey("month") ? params.get("month") : mMonth);
        requestLayout();
    }

    private static SimpleMonthAdapter.CalendarDay toDay(HashMap<String, Integer> params, String prefix) {
        Integer year = params.get(prefix + "year");
        Integer month = params.get(prefix + "month");
        Integer day = params.get(prefix + "day");
        if (year == null || month == null || day == null || year < 0 || month < 0 || day < 0) {
            return null;
        }
        return new SimpleMonthAdapter.CalendarDay(year, month, day);
    }

    private void setMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mNumDays = CalendarUtils.getDaysInMonth(month, year);
        int firstDayOfWeek = CalendarUtils.getDayOfWeek(year, month, 1);
        mDayOffset = (firstDayOfWeek - mWeekStart + 7) % 7;
        mRows = Math.min(ROWS_MAX, (mDayOffset + mNumDays + 6) / 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mTitleHeight + mWeekHeight + mRows * mRowHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    private boolean isEnabledDay(SimpleMonthAdapter.CalendarDay day) {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof DatePickerView) {
                return ((DatePickerView) parent).isDayEnabled(day);
            }
            parent = parent.getParent();
        }
        return true;
    }

    private boolean isSelected(SimpleMonthAdapter.CalendarDay day) {
        if (mSelectedBegin != null && mSelectedLast != null) {
            return day.compare(mSelectedBegin) >= 0 && day.compare(mSelectedLast) <= 0;
        }
        return mSelectedBegin != null && day.compare(mSelectedBegin) == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        canvas.drawText(mYear + "年" + (mMonth + 1) + "月", getWidth() / 2f,
                mTitleHeight / 2f - (mTitlePaint.ascent() + mTitlePaint.descent()) / 2, mTitlePaint);
        float weekBaseline = mTitleHeight + mWeekHeight / 2f - (mWeekPaint.ascent() + mWeekPaint.descent()) / 2;
        for (int i = 0; i < 7; i++) {
            String name = WEEK_NAMES[(mWeekStart - 1 + i) % 7];
            canvas.drawText(name, cellWidth * (i + 0.5f), weekBaseline, mWeekPaint);
        }
        Drawable background = mDayBackgroundRes != 0 ? getContext().getDrawable(mDayBackgroundRes) : null;
        for (int day = 1; day <= mNumDays; day++) {
            int index = mDayOffset + day - 1;
            int column = index % 7;
            int row = index / 7;
            float cx = cellWidth * (column + 0.5f);
            float top = mTitleHeight + mWeekHeight + row * mRowHeight;
            float cy = top + mRowHeight / 2f;
            SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay(mYear, mMonth, day);
            boolean selected = isSelected(calendarDay);
            if (selected) {
                float radius = Math.min(cellWidth, mRowHeight) / 2f - 2 * mDensity;
                if (background != null) {
                    background.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                    background.draw(canvas);
                } else {
                    canvas.drawCircle(cx, cy, radius, mSelectedPaint);
                }
                mDayPaint.setColor(Color.WHITE);
            } else if (!isEnabledDay(calendarDay)) {
                mDayPaint.setColor(0xFFCCCCCC);
            } else {
                mDayPaint.setColor(mDayTextColor);
            }
            canvas.drawText(String.valueOf(day), cx, cy - (mDayPaint.ascent() + mDayPaint.descent()) / 2, mDayPaint);
        }
    }

    /** The day under the point, or null outside the day grid. */
    public SimpleMonthAdapter.CalendarDay getDayFromLocation(float x, float y) {
        float gridTop = mTitleHeight + mWeekHeight;
        if (y < gridTop || x < 0 || x > getWidth() || getWidth() == 0) {
            return null;
        }
        int row = (int) ((y - gridTop) / mRowHeight);
        int column = (int) (x * 7 / getWidth());
        int day = row * 7 + column - mDayOffset + 1;
        if (day < 1 || day > mNumDays) {
            return null;
        }
        return new SimpleMonthAdapter.CalendarDay(mYear, mMonth, day);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SimpleMonthAdapter.CalendarDay day = getDayFromLocation(event.getX(), event.getY());
            if (day != null && isEnabledDay(day) && mOnDayClickListener != null) {
                mOnDayClickListener.onDayClick(this, day);
            }
        }
        return true;
    }
}
