/*
 * Lets the user pick a booking time on three wheels (day, hour and minute) and returns it as a
 * timestamp through TimeListener. onCreate first computes the earliest bookable slot in initData,
 * which fixes the day list and the first hour and minute offered, and then builds the wheels. The
 * hour wheel depends on the day position, and the minute wheel on both the day and hour positions,
 * so each change rebuilds the wheels below it. setDate and setTitle must be called before the
 * dialog is created; a returned time of 0 means the optional now entry.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.carservice.taxi.util.DateUtils;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.telsalia.uilib.wheelpicker.WheelPicker;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ScreenUtil2;

public class TimePickerDialog extends CRGTBaseDialog implements View.OnClickListener{
    /**
     * The day wheel shows these labels. initLoopView picks a default day by comparing a DateUtils
     * label against them.
     */
    public static final String TODAY = "今天";
    public static final String TOMORROW = "明天";
    public static final String THIRD_DAY = "后天";

    /**
     * Optional first day entry, added only when mCanSelectNow is set; picking it makes
     * getPickedTime return 0.
     */
    public static final String NOW = "现在";
    /**
     * Single placeholder entry shown on the hour and minute wheels while the now entry is
     * selected.
     */
    public static final String STRING_DEFAULT = "--";


    public String mTitle;
    public boolean mCanSelectNow = false;
    public TimeListener mTimeListener;
    public WheelPicker mLoopDayView;
    public WheelPicker mLoopHourView;
    public WheelPicker mLoopMinutesView;

    public List<String> mDayItems = new ArrayList<>();
    public List<String> mHourItems = new ArrayList<>();
    public List<String> mMinuteItems = new ArrayList<>();

    public static final int DEFAULT_MAX_DAY = 3;
    public int RESERVATION_MAX_DAY = DEFAULT_MAX_DAY;

    public static final int DEFAULT_MIN_TIME = 30;
    /**
     * Lead time, in minutes, added to the current time before rounding up to the first bookable
     * slot.
     */
    public int RESERVATION_MIN_TIME = 30;
    /**
     * Set by initData: whether the first slot falls on the next calendar day, plus its hour and
     * minute. These bound the first day's hours and the first hour's minutes.
     */
    public boolean startDayTomorrow = false;
    public int startHour ;
    public int startMinutes ;

    /**
     * Time to preselect. TIME_MILLIS_NOW (0) selects the first day entry instead of a specific
     * time.
     */
    public long mDefaultTimeMillis = 0;

    public TimePickerDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        mTitle = title;
    }


    public static final long TIME_MILLIS_NOW = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        //调用父类
        super.onCreate(savedInstanceState);
        setWindowAttributes(android.view.Gravity.BOTTOM);
        // Must run before initView, because the wheels are built from mDayItems and the start hour
        // and minute computed here.
        initData();
        View v = getLayoutInflater().inflate(R.layout.layout_time_picker_dlg, null);
        initView(v);
        /**
         * 设置内容显示
         */
        super.setContentView(v, new LinearLayout.LayoutParams(ScreenUtil2.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

    }


    private void initData() {
        Calendar initCal = Calendar.getInstance();
        initCal.setTimeInMillis(System.currentTimeMillis());
        int minutes = initCal.get(Calendar.MINUTE);
        int remainderMinute = minutes % 10;
        // 在最小预约时间基础上向上取整到10分钟
        initCal.add(Calendar.MINUTE, remainderMinute == 0  ? RESERVATION_MIN_TIME : RESERVATION_MIN_TIME + 10 - remainderMinute);
        // Near midnight the slot rolls over, for example 23:45 plus 35 minutes is 00:20. Today is
        // then left out of the day list and the hour range starts at 0.
        startDayTomorrow = (initCal.get(Calendar.DATE) != getCurrentTimeCalendar().get(Calendar.DATE));
        startHour = initCal.get(Calendar.HOUR_OF_DAY);
        startMinutes = initCal.get(Calendar.MINUTE);
        getDateItems();
    }

    private void initView(View root) {
        if (!TextUtils.isEmpty(mTitle)) {
            ((TextView)root.findViewById(R.id.tv_title)).setText(mTitle);
        }
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        root.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mLoopDayView = root.findViewById(R.id.loop_day_view);
        mLoopHourView = root.findViewById(R.id.loop_hour_view);
        mLoopMinutesView = root.findViewById(R.id.loop_minutes_view);
        initLoopView();
    }

    private List getDefaultItem() {
        List list = new ArrayList<>();
        list.add(STRING_DEFAULT);
        return list;
    }

    /**
     * Builds at most four entries: now if allowed, today unless the first slot is tomorrow, then
     * tomorrow and the day after.
     */
    private void getDateItems() {
        mDayItems.clear();
        if (mCanSelectNow) {
            mDayItems.add(NOW);
        }
        if (!startDayTomorrow) {
            mDayItems.add(TODAY);
        }
        mDayItems.add(TOMORROW);
        mDayItems.add(THIRD_DAY);
    }

    private void initLoopView() {
        mLoopDayView.setData(mDayItems);
        // A default of 0 selects the first entry. Otherwise the default's day label is looked up,
        // and a label not in the list also falls back to position 0.
        if (mDefaultTimeMillis == TIME_MILLIS_NOW) {
            mLoopDayView.setSelectedItemPosition(0, false);
        } else {
            // 选中默认时间所在的日期，不在列表中则选中第一个
            String desiredDay = DateUtils.getDaysOverString(mDefaultTimeMillis);
            if(mDayItems.contains(desiredDay)) {
                mLoopDayView.setSelectedItemPosition(mDayItems.indexOf(desiredDay), false);
            } else {
                mLoopDayView.setSelectedItemPosition(0, false);
            }
        }
        // A day change rebuilds the hours for that day and then the minutes, because the minute
        // range depends on the hour position just restored.
        mLoopDayView.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                updateHourLoopView(position, false);
                updateMinutesLoopView(mLoopHourView.getCurrentItemPosition(), false);
            }
        });
        mLoopHourView.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                updateMinutesLoopView(position, false);
            }
        });

        // The first fill also runs hours before minutes, with canUseDefaultTime true so the
        // default time is preselected.
        updateHourLoopView(mLoopDayView.getCurrentItemPosition(), true);

        updateMinutesLoopView(mLoopHourView.getCurrentItemPosition(), true);
    }

    private void updateHourLoopView(int dayIndex, boolean canUseDefaultTime) {
        // Remembers the current hour label so that switching day keeps the same hour when it still
        // exists in the new range.
        String selectedHour = "";
        if (mHourItems != null && !mHourItems.isEmpty()) {
            selectedHour = mHourItems.get(mLoopHourView.getCurrentItemPosition());
        }
        String selectedDay = mDayItems.get(dayIndex);
        // Now gets the placeholder, today starts at startHour, and other days start at hour 0. For
        // example, startHour 15 gives 15点 through 23点.
        if (NOW.equals(selectedDay)) {
            mHourItems = getDefaultItem();
        } else if (TODAY.equals(selectedDay)) {
            mHourItems = getHourItems(startHour);
        } else {
            mHourItems = getHourItems(0);
        }
        mLoopHourView.setData(mHourItems);
        if (canUseDefaultTime) {
            // On the first fill, the default timestamp's hour is used. When now is allowed and the
            // default is now, the label is cleared, so no position is set here.
            if (!mCanSelectNow || mDefaultTimeMillis != TIME_MILLIS_NOW) {
                Calendar selectCal = Calendar.getInstance();
                selectCal.setTimeInMillis(mDefaultTimeMillis);
                selectedHour =  String.format("%d点", selectCal.get(Calendar.HOUR_OF_DAY));
            } else {
                selectedHour = null;
            }
        }
        if (TextUtils.isEmpty(selectedHour)) {
            return;
        }

        // A label missing from the new list falls back to the first entry.
        int selectHourIndex = 0;
        for (int i = 0; i < mHourItems.size(); i++) {
            if (selectedHour.equals(mHourItems.get(i))) {
                selectHourIndex = i;
                break;
            }
        }
        mLoopHourView.setSelectedItemPosition(selectHourIndex, false);
    }

    private List getHourItems(int startHour) {
        List list = new ArrayList<>();
        for (int i = startHour; i < 24; i++) {
            list.add(String.format("%d点", i));
        }
        return list;
    }

    private void updateMinutesLoopView(int hourItemIndex, boolean canUseDefaultTime) {
        String selectedMinutes = "";
        if (mMinuteItems != null && !mMinuteItems.isEmpty()) {
            selectedMinutes = mMinuteItems.get(mLoopMinutesView.getCurrentItemPosition());
        }

        // Minutes start at startMinutes only on the first non-now day at its first hour. For
        // example, startMinutes 20 gives 20分 to 50分; any other case gives 0分 to 50分.
        if (isSelectNow()) {
            mMinuteItems = getDefaultItem();
        } else if (getIndexWithoutNow(mLoopDayView.getCurrentItemPosition()) == 0  && hourItemIndex == 0) {
            mMinuteItems = getMinuteItems(startMinutes);
        } else {
            mMinuteItems = getMinuteItems(0);
        }
        mLoopMinutesView.setData(mMinuteItems);
        if (canUseDefaultTime) {
            if (!mCanSelectNow || mDefaultTimeMillis != TIME_MILLIS_NOW) {
                Calendar selectCal = Calendar.getInstance();
                selectCal.setTimeInMillis(mDefaultTimeMillis);
                selectedMinutes =  String.format("%d分", selectCal.get(Calendar.MINUTE));
            } else {
                selectedMinutes = null;
            }
        }
        if (TextUtils.isEmpty(selectedMinutes)) {
            return;
        }

        int selectMinutesIndex = 0;
        for (int i = 0; i < mMinuteItems.size(); i++) {
            if (selectedMinutes.equals(mMinuteItems.get(i))) {
                selectMinutesIndex = i;
                break;
            }
        }
        mLoopMinutesView.setSelectedItemPosition(selectMinutesIndex, false);
    }

    /**
     * 去掉 “现在” 一项后的下标转换
     */
    private int getIndexWithoutNow(int index) {
        // Subtracts one for the leading now entry, so 0 means the first real day, whether that is
        // today or tomorrow.
        return mCanSelectNow ? index - 1 : index;
    }

    private List getMinuteItems(int startTime) {
        List list = new ArrayList<>();
        // Integer division drops the units digit, so 25 would start at 20分. The list holds at most
        // six slots, from 0 to 50 in steps of ten.
        for (int i = startTime / 10; i < 6; i++) {
            list.add(String.format("%d分", i * 10));
        }
        return list;
    }

    public Calendar getCurrentTimeCalendar() {
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(System.currentTimeMillis());
        return currentTime;
    }

    private boolean isSelectNow() {
        return NOW.equals(mDayItems.get(mLoopDayView.getCurrentItemPosition()));
    }

    /**
     * Returns 0 for the now entry, matching TIME_MILLIS_NOW. Otherwise it strips the 点 and 分
     * suffixes, then adds the day offset, hour and minute to the Calendar that
     * DateUtils.getDatePart returns for the current time.
     */
    private long getPickedTime() {
        if (mCanSelectNow && isSelectNow()) {
            return 0;
        }
        String hour = mHourItems.get(mLoopHourView.getCurrentItemPosition()).replace("点", "");
        String minutes = mMinuteItems.get(mLoopMinutesView.getCurrentItemPosition()).replace("分", "");
        Calendar selectCal = DateUtils.getDatePart(System.currentTimeMillis());
        selectCal.add(Calendar.DATE, getDateSelectIndex());
        selectCal.add(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
        selectCal.add(Calendar.MINUTE, Integer.valueOf(minutes));
        return selectCal.getTimeInMillis();
    }

    /**
     * 根据是否可以选现在，转换偏移量
     */
    private int getDateSelectIndex() {
        // Turns the wheel position into days from today: subtract one for the now entry, add one
        // when today is absent. For example, with now shown and the first slot today, position 2
        // (tomorrow) gives 1. With no now entry and the first slot tomorrow, position 0 gives 1.
        int offsetWithNow = mLoopDayView.getCurrentItemPosition();
        int offset =  mCanSelectNow? offsetWithNow - 1 : offsetWithNow;
        return startDayTomorrow ? offset + 1 : offset;
    }

    /**
     * 时间选择监听，返回选中的时间戳
     */
    public interface TimeListener {
        void onTimePicked(long timeStamp);
    }

    /**
     * Both values are read in onCreate, so this must be called before the dialog is shown.
     */
    public void setDate(long timeStamp, boolean canSelectNow) {
        mCanSelectNow = canSelectNow;
        mDefaultTimeMillis = timeStamp;
    }

    public void setTimeListener(TimeListener listener) {
        mTimeListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // With no listener set, confirm neither reports a time nor dismisses the dialog.
                if (mTimeListener != null) {
                    mTimeListener.onTimePicked(getPickedTime());
                    dismiss();
                }
                break;
        }
    }
}
