/*
 * Binds one user trip to a list row. The constructor passes construction to TripHolder,
 * initWidgets caches the row's views, and setData fills them from a UserTripEntity. setData works
 * in three stages. First it writes the train, the stations, the times, the date and a cross-day
 * label. Then it places the current minute against the real-time start and end to show progress
 * and a remaining or total duration. Last, it enables the row and picks bright or dimmed colours,
 * depending on whether a reference time is not yet past and is fewer than three days away as
 * counted by DateUtils.crossDays.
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

public class SelectTripHolder extends TripHolder {

    public View mContainer;

    public TextView mTripDate;
    public TextView mStartStationText;
    public TextView mEndStationText;
    public TextView mTripRemainTime;
    public ProgressView mTripProgress;
    public TextView mCrossDayText;
    public TextView mTrainNumberText;
    public TextView mStartTimeText;
    public TextView mEndTimeText;

    /**
     * The entity last bound by setData; setData reads its real-time start and end back through
     * this field.
     */
    public UserTripEntity mData;

    @Override
    public void initWidgets() {
        mContainer = ResUtil.findView(itemView, R.id.layout);
        mTripDate = (TextView) ResUtil.findView(itemView, R.id.tv_trip_date);
        mStartStationText = (TextView) ResUtil.findView(itemView, R.id.text_start_station);
        mStartTimeText = (TextView) ResUtil.findView(itemView, R.id.text_start_time);
        mTrainNumberText = (TextView) ResUtil.findView(itemView, R.id.text_train_number);
        mEndStationText = (TextView) ResUtil.findView(itemView, R.id.text_end_station);
        mEndTimeText = (TextView) ResUtil.findView(itemView, R.id.text_end_time);
        mTripRemainTime = (TextView) ResUtil.findView(itemView, R.id.text_train_remain_time);
        mCrossDayText = (TextView) ResUtil.findView(itemView, R.id.text_cross_day);
        mTripProgress = (ProgressView) ResUtil.findView(itemView, R.id.progress_trip);
        // Progress is treated as a fraction, so setData passes values from 0 to 1, and 1F shows a
        // full bar.
        mTripProgress.setMax(1.0F);
        mTripProgress.setDirection(1);
    }

    public SelectTripHolder(Context context, TripListAdapter adapter, ViewGroup parent, View itemView,
            int viewType) {
        super(context, adapter, parent, itemView, viewType);
    }

    // 格式 xx月xx日 星期xxx
    private String subFormatMMDDEEEE(long time) {
        // The pattern has no leading zeros, so 5 March gives 3月5日 followed by the full weekday
        // name; SimpleDateFormat uses the device's default locale and time zone for both.
        return new SimpleDateFormat("M月d日 EEEE").format(time);
    }

    @Override
    public void setData(UserTripEntity data) {
        mData = data;
        mTrainNumberText.setText(data.trainNumber);
        mStartStationText.setText(data.startStation);
        mEndStationText.setText(data.endStation);
        mStartTimeText.setText(DateUtils.formartHHmm(data.startTime));
        mEndTimeText.setText(DateUtils.formartHHmm(data.endTime));
        mTripDate.setText(subFormatMMDDEEEE(data.startTime));

        long crossDays = DateUtils.crossDays(data.endTime, data.startTime);
        // Any day count of one or more fills the string resource with that count; otherwise the
        // label is hidden, so a row rebound to a same-day trip drops a label it showed before.
        if (crossDays >= 1) {
            // 跨日
            mCrossDayText.setVisibility(View.VISIBLE);
            mCrossDayText.setText(
                    String.format(ResUtil.getPluginResources().getString(
                            R.string.main_train_list_cross_day), crossDays));
        } else {
            mCrossDayText.setVisibility(View.GONE);
        }

        // 作为计算使用的当前时间，精确到分钟
        final long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();
        final long start = mData.getRealtimeStart();
        final long end = mData.getRealtimeEnd();

        // Running trip: this branch needs start <= now < end, so end - start is positive and the
        // division cannot be by zero. The cast makes it a floating-point division; start 10:00,
        // end 12:00 and now 10:30 give 30 / 120 = 0.25. The text shows end minus now.
        if (currentTime >= start && currentTime < end) {
            mTripProgress.setVisibility(View.VISIBLE);
            mTripProgress.setProgress((float) (currentTime - start) / (end - start));
            mTripRemainTime.setText(String.format(ResUtil.getPluginResources().getString(
                    R.string.main_train_list_remain_time1), DateUtils.remainTime(end - currentTime)));

        } else if (currentTime < start) {
            // 行程还没到
            mTripProgress.setVisibility(View.GONE);
            // Before departure the text shows the scheduled endTime - startTime, not the real-time
            // pair used for progress.
            mTripRemainTime.setText(String.format(ResUtil.getPluginResources().getString(
                    R.string.main_train_list_remain_time2),
                    DateUtils.remainTime(data.endTime - data.startTime)));
        } else {
            // 行程已完成
            mTripProgress.setVisibility(View.VISIBLE);
            // Reached when now is at or past the real-time end; the bar is shown full and the text
            // again shows the scheduled duration.
            mTripProgress.setProgress(1F);
            mTripRemainTime.setText(String.format(ResUtil.getPluginResources().getString(
                    R.string.main_train_list_remain_time2),
                    DateUtils.remainTime(data.endTime - data.startTime)));
        }

        final long realtime;

        // Taken from the raw clock, unlike the minute-rounded currentTime used for progress above.
        final long currentTimeEnums = System.currentTimeMillis();
        // View type 7 judges the row by its real-time start; every other type judges it by its
        // real-time end.
        if (getItemViewType() == 7) {
            realtime = mData.getRealtimeStart();
        } else {
            realtime = mData.getRealtimeEnd();
        }

        // 未过期且在3天以内的时间戳
        final boolean realtimeEnoughDays = realtime >= currentTimeEnums
                && DateUtils.crossDays(realtime, currentTimeEnums) < 3;

        // A row whose reference time is past, or three or more days away, is disabled as well as
        // dimmed.
        mContainer.setEnabled(realtimeEnoughDays);

        // Both branches set all eight text views, so rebinding never leaves colours from a
        // previous trip.
        if (realtimeEnoughDays) {
            int iconGrayColor = ResUtil.getPluginColor(R.color.c_FF9B9B9B);
            int contenttextColor = ResUtil.getPluginColor(R.color.c_FF4A4A4A);
            int contentBlueColor = ResUtil.getPluginColor(R.color.c_FF2A70FE);

            mTrainNumberText.setTextColor(contentBlueColor);
            mCrossDayText.setTextColor(contentBlueColor);

            mStartStationText.setTextColor(contenttextColor);
            mEndStationText.setTextColor(contenttextColor);
            mStartTimeText.setTextColor(contenttextColor);
            mEndTimeText.setTextColor(contenttextColor);
            mTripDate.setTextColor(iconGrayColor);
            mTripRemainTime.setTextColor(iconGrayColor);
        } else {

            int miniIconAndTextColor = ResUtil.getPluginColor(R.color.c_7F9B9B9B);

            mTrainNumberText.setTextColor(miniIconAndTextColor);
            mCrossDayText.setTextColor(miniIconAndTextColor);

            mStartStationText.setTextColor(miniIconAndTextColor);
            mEndStationText.setTextColor(miniIconAndTextColor);
            mStartTimeText.setTextColor(miniIconAndTextColor);
            mEndTimeText.setTextColor(miniIconAndTextColor);
            mTripDate.setTextColor(miniIconAndTextColor);
            mTripRemainTime.setTextColor(miniIconAndTextColor);
        }
    }
}
