/*
 * Bottom-anchored dialog with three linked wheels (day, hour, minute) for picking a moment between
 * now and an end timestamp, with a suggested time preselected. setTime must be called before the
 * dialog is created, because onCreate builds the day list from endTimeStamp and positions the
 * wheels from suggestTimeStamp. Whenever a wheel changes, the wheels below it are rebuilt, so
 * hours and minutes are clipped to the current time on today and to the end time on the last day.
 * Confirm turns the three selected labels back into a timestamp and passes it to the TimeListener.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.uilib.dialog.dialog.CRGTBaseDialog;
import com.telsalia.uilib.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pelmelix.common.utils.DateUtils;

import unnamed.ScreenUtil;

public class TimePickerDialog extends CRGTBaseDialog implements View.OnClickListener {


    public TimePickerDialog(Context context) {
        super(context);
    }

    public WheelPicker mLoopDayView;
    public WheelPicker mLoopHourView;
    public WheelPicker mLoopMinutesView;
    public TextView mWarnView;

    /**
     * Preselected time; when it is above zero, any pick later than it shows the warning text.
     */
    public long suggestTimeStamp;
    /**
     * Latest pickable moment: the day list ends on its day, and the hours and minutes of the last
     * day stop at its hour and minute.
     */
    public long endTimeStamp;

    /**
     * Parallel to mDayItems: the timestamp behind each day label, which getPickedTime reads back
     * at the same index.
     */
    public List<Long> mDayItemsTimeStamp = new ArrayList<>();
    public List<String> mDayItems = new ArrayList<>();
    public List<String> mHourItems = new ArrayList<>();
    public List<String> mMinuteItems = new ArrayList<>();

    public TimeListener mTimeListener;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Without a listener, or with no day available, the tap is ignored and the dialog
            // stays open.
            if (mTimeListener != null && !mDayItems.isEmpty()) {
                mTimeListener.onTimePicked(getPickedTime());
                ReportStartService.reportEvent("c_click_service_385");
                dismiss();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowAttributes(Gravity.BOTTOM);
        // The day items must exist before initView, because initLoopView reads them to fill and
        // position the wheels.
        initData();
        View root = getLayoutInflater().inflate(R.layout.layout_trip_arrangetime_picker_dlg, null);
        initView(root);
        // The content spans the full screen width and is only as tall as its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        super.setContentView(root, layoutParams);
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        getDateItems();
    }

    private void getDateItems() {
        mDayItems.clear();
        mDayItemsTimeStamp.clear();
        long startTime = DateUtils.getDayEndTime(new Date(endTimeStamp));
        // Items start at the later of now and two days before startTime, then step by whole days
        // up to startTime, so at most three are added, each keeping the start's time of day; if
        // now is already past startTime, none are added.
        long endTime = Math.max(System.currentTimeMillis(), startTime - 2*24*3600*1000);
        int count = 180;
        while (endTime <= startTime && count-- > 0) {
            mDayItems.add(DateUtils.formartMMdd(endTime));
            mDayItemsTimeStamp.add(endTime);
            endTime += 24*3600*1000;
        }
    }

    private List<String> getHourItems(String dayStr) {
        List<String> hourItems = new ArrayList<>();
        boolean isEndDay = DateUtils.formartMMdd(endTimeStamp).equals(dayStr);
        long current = System.currentTimeMillis();
        boolean isDayOfCurrent = DateUtils.formartMMdd(current).equals(dayStr);
        // Hours start at the current hour only when the label is today's, and end at the end hour
        // only on the end timestamp's day; e.g. now 14:20 with an end at 16:10 on the same day
        // gives 14时 to 16时.
        int startHour = isDayOfCurrent ? getHourOfDay(current) : 0;
        int endHour = isEndDay ? getHourOfDay(endTimeStamp) : 23;
        for (int i = startHour; i <= endHour; i++) {
            hourItems.add(getHourString(i));
        }
        return hourItems;
    }

    private String getHourString(int hourOfDay) {
        // The 时 suffix here and the 分 suffix in getMinuteString are part of the text getPickedTime
        // parses, so they must match its pattern.
        return String.format("%02d时", hourOfDay);
    }

    private int getHourOfDay(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private List<String> getMinuteItems(boolean isCurrentHour, boolean isEndHour) {
        List<String> minuteItems = new ArrayList<>();
        // The start minute comes from the clock only for today's first hour, and the end minute
        // from endTimeStamp only for the end hour; otherwise the full 0 to 59 range is used.
        int startMinute = isCurrentHour ? getMinuteOfHour(System.currentTimeMillis()) : 0;
        int endMinute = isEndHour? getMinuteOfHour(endTimeStamp) : 59;
        for (int i = startMinute; i <= endMinute; i++) {
            minuteItems.add(getMinuteString(i));
        }
        return minuteItems;
    }

    private int getMinuteOfHour(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar.get(Calendar.MINUTE);
    }

    private String getMinuteString(int minuteOfDay) {
        return String.format("%02d分", minuteOfDay);
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mLoopDayView = (WheelPicker) view.findViewById(R.id.loop_day_view);
        mLoopHourView = (WheelPicker) view.findViewById(R.id.loop_hour_view);
        mLoopMinutesView = (WheelPicker) view.findViewById(R.id.loop_minutes_view);
        mWarnView = (TextView) view.findViewById(R.id.tv_time_warn);

        initLoopView();
    }

    /**
     * Order matters: the day wheel is positioned first, then hours are built for that day, then
     * minutes for that hour. If the suggested day is not listed, the first day is selected and
     * hour and minute are left unset. With no day left the wheels stay empty and confirm does
     * nothing.
     */
    private void initLoopView() {
        if (mDayItems.isEmpty()) {
            return;
        }
        String suggestDay = DateUtils.formartMMdd(suggestTimeStamp);
        int daySel;
        daySel = mDayItems.indexOf(suggestDay);
        String hourSel = null;
        String minuteSel = null;
        if (daySel >= 0) {
            hourSel = getHourString(getHourOfDay(suggestTimeStamp));
            minuteSel = getMinuteString(getMinuteOfHour(suggestTimeStamp));
        }
        mLoopDayView.setData(mDayItems);
        mLoopDayView.setSelectedItemPosition(daySel >= 0 ? daySel : 0, false);
        mLoopDayView.setOnItemSelectedListener((picker, data, position) -> {
            updateHourLoopView(position, null);
            // Hours are rebuilt before minutes because the minute bounds read the new mHourItems
            // size and the hour wheel's position.
            updateMinutesLoopView(mLoopHourView.getCurrentItemPosition(), null);
        });
        mLoopHourView.setOnItemSelectedListener((picker, data, position) -> {
            updateMinutesLoopView(position, null);
        });

        updateHourLoopView(mLoopDayView.getCurrentItemPosition(), hourSel);
        updateMinutesLoopView(mLoopHourView.getCurrentItemPosition(), minuteSel);

        mLoopMinutesView.setOnItemSelectedListener((picker, data, position) -> {
            updateWarningView();
        });
    }

    private void updateHourLoopView(int dayItemPosition, String hour) {
        // Without an explicit hour, the label currently shown is carried over. It is read from the
        // old list before that list is replaced, so switching days keeps the same hour when the
        // new day still offers it.
        if (hour == null || hour.isEmpty()) {
            hour = "";
            if (mHourItems != null && !mHourItems.isEmpty()) {
                hour = mHourItems.get(mLoopHourView.getCurrentItemPosition());
            }
        }
        mHourItems = getHourItems(mDayItems.get(dayItemPosition));

        mLoopHourView.setData(mHourItems);
        // On a first build with no hour to restore, the wheel keeps whatever position it already
        // has.
        if (TextUtils.isEmpty(hour)) {
            return;
        }

        // If the carried hour is missing from the new list, e.g. 09时 on today when the list starts
        // at 14时, the first entry is selected.
        int hourSel = 0;
        for (int i = 0; i < mHourItems.size(); i++) {
            if (hour.equals(mHourItems.get(i))) {
                hourSel = i;
                break;
            }
        }
        mLoopHourView.setSelectedItemPosition(hourSel, false);
    }

    private void updateMinutesLoopView(int hourItemPosition, String minute) {
       if (minute == null || minute.isEmpty()) {
           minute = "";
           // The shown minute is carried over in the same way, so an hour change keeps the minute
           // when it is still offered and otherwise falls back to the first entry.
           if (mMinuteItems != null && !mMinuteItems.isEmpty()) {
               minute = mMinuteItems.get(mLoopMinutesView.getCurrentItemPosition());
           }
       }
       // Minutes are trimmed at the start only for the first hour of today, and at the end
       // only for the last hour of the last day.
       boolean isEndDay = mDayItems.size() - 1 == mLoopDayView.getCurrentItemPosition();
       // The end hour is the last entry of the rebuilt hour list, which is why mHourItems must
       // already belong to the current day.
       boolean isEndHour = isEndDay && hourItemPosition == mHourItems.size() - 1;
       boolean isStartDay = DateUtils.formartMMdd(System.currentTimeMillis()).equals(mDayItems.get(mLoopDayView.getCurrentItemPosition()));
       boolean isStartHour = isStartDay && hourItemPosition == 0;
       mMinuteItems = getMinuteItems(isStartHour, isEndHour);
        mLoopMinutesView.setData(mMinuteItems);

        if (TextUtils.isEmpty(minute)) {
            return;
        }

        int minuteSel = 0;
        for (int i = 0; i < mMinuteItems.size(); i++) {
            if (minute.equals(mMinuteItems.get(i))) {
                minuteSel = i;
                break;
            }
        }
        mLoopMinutesView.setSelectedItemPosition(minuteSel, false);
        updateWarningView();
    }

    private void updateWarningView() {
        // A zero suggestTimeStamp turns the warning off entirely.
        if (suggestTimeStamp > 0 && getPickedTime() > suggestTimeStamp) {
            mWarnView.setVisibility(View.VISIBLE);
            mWarnView.setText(getContext().getString(R.string.trip_arrangetime_warn_time, DateUtils.formartHHmm(suggestTimeStamp)));
        } else {
            mWarnView.setVisibility(View.GONE);
        }
    }

    private long getPickedTime() {
        Long selDay = mDayItemsTimeStamp.get(mLoopDayView.getCurrentItemPosition());
        String selHour = mHourItems.get(mLoopHourView.getCurrentItemPosition());
        String selMinute = mMinuteItems.get(mLoopMinutesView.getCurrentItemPosition());
        // Rebuilds the moment from text: the formatted date part of the day, then the hour and
        // minute labels, parsed with a year-month-day-hour-minute pattern, so seconds and
        // milliseconds come out as zero.
        long selTime = DateUtils.getTimeStamp(DateUtils.formartYYMMDD(DateUtils.getDatePart(selDay.longValue()).getTimeInMillis()) + selHour + selMinute, "yyyy年MM月dd日HH时mm分");
        return selTime;
    }

    /**
     * Call before the dialog is first shown; onCreate reads both values once, and later calls do
     * not rebuild the wheels.
     */
    public void setTime(long suggestTimeStamp, long endTimeStamp) {
        this.suggestTimeStamp = suggestTimeStamp;
        this.endTimeStamp = endTimeStamp;
    }

    public void setTimeListener(TimeListener mTimeListener) {
        this.mTimeListener = mTimeListener;
    }

    public interface TimeListener {
        void onTimePicked(long timeStamp);
    }
}
