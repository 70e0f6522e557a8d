/*
 * Binds one UserTripEntity into a trip list row. initWidgets looks up the row's views once, bolds
 * the two time texts and sets the progress bar's range to 0..1. setData then fills in the station
 * names, times, date and a cross-day label. It chooses one of three trip states by comparing the
 * current time, with seconds dropped, against the entity's real-time start and end. setData writes
 * through the view fields that initWidgets assigns, so initWidgets has to run first.
 */
package com.telsalia.ilife.plugin.trip.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.TripListAdapter;
import com.telsalia.ilife.plugin.trip.view.ProgressView;

import java.text.SimpleDateFormat;

import pelmelix.common.utils.DateUtils;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class TripHolder extends XGCRecyclerViewHolder<UserTripEntity, TripListAdapter> {

    public TextView mStartStationText;
    public TextView mTrainNumberText;
    public TextView mEndStationText;
    public TextView mTripRemainTime;
    public TextView mStartTimeText;
    public TextView mEndTimeText;
    public ProgressView mTripProgress;
    public TextView mCrossDayText;
    public TextView mTripDate;

    /**
     * The entity last passed to setData, so the row's current trip can be read back later.
     */
    public UserTripEntity mData;

    public TripHolder(Context context, TripListAdapter adapter, ViewGroup parent,
                      View custom, int layoutId) {
        super(context, adapter, parent, custom, layoutId);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone. The
     * pattern gives an unpadded month and day followed by the full weekday name.
     */
    private String formatMMDDEEEE(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日 EEEE");
        return simpleDateFormat.format(time);
    }

    @Override
    public void initWidgets() {
        mTripDate = ResUtil.findView(itemView, R.id.tv_trip_date);
        mStartStationText = ResUtil.findView(itemView, R.id.text_start_station);
        mStartTimeText = ResUtil.findView(itemView, R.id.text_start_time);
        mStartTimeText.getPaint().setFakeBoldText(true);
        mTrainNumberText = ResUtil.findView(itemView, R.id.text_train_number);
        mEndStationText = ResUtil.findView(itemView, R.id.text_end_station);
        mEndTimeText = ResUtil.findView(itemView, R.id.text_end_time);
        mEndTimeText.getPaint().setFakeBoldText(true);
        mTripRemainTime = ResUtil.findView(itemView, R.id.text_train_remain_time);
        mCrossDayText = ResUtil.findView(itemView, R.id.text_cross_day);
        mTripProgress = ResUtil.findView(itemView, R.id.progress_trip);
        // With a max of 1.0, setData can pass the elapsed fraction of the trip straight in as the
        // progress value.
        mTripProgress.setMax(1.0f);
        mTripProgress.setDirection(1);
    }

    @Override
    public void setData(UserTripEntity data) {
        mData = data;
        mTrainNumberText.setText(data.trainNumber);
        mStartStationText.setText(data.startStation);
        mEndStationText.setText(data.endStation);
        mStartTimeText.setText(DateUtils.formartHHmm(data.startTime));
        mEndTimeText.setText(DateUtils.formartHHmm(data.endTime));
        mTripDate.setText(formatMMDDEEEE(data.startTime));
        // A day count of 1 or more shows the label with the count formatted into it. Otherwise the
        // label is hidden, so a recycled row does not keep the label from an earlier trip.
        long crossDay = DateUtils.crossDays(data.endTime, data.startTime);
        if (crossDay >= 1) {
            mCrossDayText.setVisibility(View.VISIBLE);
            mCrossDayText.setText(String.format(ResUtil.getPluginResources().getString(R.string.main_train_list_cross_day), crossDay));
        } else {
            mCrossDayText.setVisibility(View.GONE);
        }
        // The state is chosen from the real-time start and end, but the displayed times and the
        // duration text use the scheduled startTime and endTime.
        long currendTime = DateUtils.getCurrentTimeIgnoreSeconds();
        long start = data.getRealtimeStart();
        long end = data.getRealtimeEnd();
        // 行程中
        if (currendTime >= start && currendTime < end) {
            mTripProgress.setVisibility(View.VISIBLE);
            // Progress is elapsed time over total time. For example, a start at 10:00, an end at
            // 12:00 and now 11:30 give 90/120 = 0.75. In this branch end is greater than start, so
            // the divisor is never zero.
            mTripProgress.setProgress((float) (currendTime - start) / (end - start));
            mTripRemainTime.setText(String.format(ResUtil.getPluginResources().getString(R.string.main_train_list_remain_time1), DateUtils.remainTime(end - currendTime)));
        } else if (currendTime < start) {
            // Before departure the bar is hidden, and the text shows the scheduled duration
            // instead of the time left.
            mTripProgress.setVisibility(View.GONE);
            mTripRemainTime.setText(String.format(ResUtil.getPluginResources().getString(R.string.main_train_list_remain_time2), DateUtils.remainTime(data.endTime - data.startTime)));
        } else {
            // At or after the real-time end, the bar is full and the text shows the scheduled
            // duration.
            mTripProgress.setVisibility(View.VISIBLE);
            mTripProgress.setProgress(1.0f);
            mTripRemainTime.setText(String.format(ResUtil.getPluginResources().getString(R.string.main_train_list_remain_time2), DateUtils.remainTime(data.endTime - data.startTime)));
        }
    }
}
