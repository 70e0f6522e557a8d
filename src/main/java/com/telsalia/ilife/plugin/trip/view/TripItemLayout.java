/*
 * A list row for a train item. It looks up its child views once inflation finishes and fills them
 * in updateView when it is given a TrainItem; any other item type is ignored. Two static helpers
 * count the calendar-day boundaries a trip crosses: getDatePart truncates a timestamp to local
 * midnight, and crossDays steps one day at a time between two such dates.
 */
package com.telsalia.ilife.plugin.trip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;

import java.util.Calendar;

import unnamed.ItemUpdater;
import unnamed.ItemView;
import unnamed.ListItem;
import unnamed.ResourceFormatter;
import unnamed.TrainItem;

/**
 * As an ItemView this row has no icon, so getIconView returns null.
 */
public class TripItemLayout extends RelativeLayout implements ItemView<ListItem>, ItemUpdater<ListItem> {

    private TextView durationView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView startStationView;
    private TextView endStationView;
    private TextView trainNoView;
    private TextView plusView;
    private TextView timeView;
    private TextView countInView;
    private TextView wifiView;

    /**
     * The child views are looked up here, after the XML children exist. Until inflation finishes,
     * every view field is null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeView = (TextView) ResourceFormatter.findView(this, R.id.tv_time);
        wifiView = (TextView) ResourceFormatter.findView(this, R.id.text_wifi);
        durationView = (TextView) ResourceFormatter.findView(this, R.id.tv_duration);
        startTimeView = (TextView) ResourceFormatter.findView(this, R.id.tv_start_time);
        endTimeView = (TextView) ResourceFormatter.findView(this, R.id.tv_end_time);
        startStationView = (TextView) ResourceFormatter.findView(this, R.id.tv_start_station);
        endStationView = (TextView) ResourceFormatter.findView(this, R.id.tv_end_station);
        trainNoView = (TextView) ResourceFormatter.findView(this, R.id.tv_train_no);
        plusView = (TextView) ResourceFormatter.findView(this, R.id.tv_plus);
        countInView = (TextView) ResourceFormatter.findView(this, R.id.tv_count_in);
    }

    public TripItemLayout(Context context) {
        super(context);
    }

    public TripItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public void updateView(ListItem item) {
        // Any ListItem that is not a TrainItem leaves the row unchanged.
        if (item instanceof TrainItem) {
            TrainItem trainItem = (TrainItem) item;
            timeView.setText(trainItem.getTimeText());
            durationView.setText(trainItem.getDistance());
            endTimeView.setText(trainItem.getEndTimeText());
            startTimeView.setText(trainItem.getStartTimeText());
            startStationView.setText(trainItem.getStartStationName());
            endStationView.setText(trainItem.getEndStationName());
            // For example, a start on day 1 at 23:00 and an end on day 2 at 01:00 gives 1, so the
            // cross-day label is shown. A same-day trip gives 0 and the label is hidden.
            long crossDays = crossDays(trainItem.getEndTimestamp(), trainItem.getStartTimestamp());
            if (crossDays > 0) {
                plusView.setVisibility(VISIBLE);
                plusView.setText(String.format(ResourceFormatter.getAppContext().getString(R.string.main_train_list_cross_day), crossDays));
            } else {
                plusView.setVisibility(INVISIBLE);
            }
            if (trainItem.isCountedIn()) {
                countInView.setVisibility(VISIBLE);
            } else {
                countInView.setVisibility(INVISIBLE);
            }

            // The wifi flag decides both which train number text is shown and whether the wifi
            // label is visible.
            if (trainItem.isWifiTrain()) {
                trainNoView.setText(trainItem.getDisplayTrainNumber());
            } else {
                trainNoView.setText(trainItem.getTrainNumber());
            }
            if (trainItem.isWifiTrain()) {
                wifiView.setVisibility(View.VISIBLE);
            } else {
                wifiView.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Both times are truncated to midnight, then the start date is moved forward a day until it is
     * no longer before the end date. An end on the same day or earlier returns 0. The loop breaks
     * once days exceeds 365, so the largest result is 366. For example, Monday 22:00 to Wednesday
     * 06:00 takes 2 steps and returns 2.
     */
    public static int crossDays(long end, long start) {

        Calendar from = getDatePart(start);
        Calendar to = getDatePart(end);
        int days = 0;
        while (from.before(to)) {
            from.add(Calendar.DATE, 1);
            days += 1;
            if (days > 365) {
                // stop counting after one year
                break;
            }
        }
        return days;
    }

    /**
     * Calendar.getInstance uses the default time zone, so the day boundaries are local midnight.
     */
    public static Calendar getDatePart(long time) {
        Calendar retCal = Calendar.getInstance();
        retCal.setTimeInMillis(time);
        retCal.set(Calendar.HOUR_OF_DAY, 0);
        retCal.set(Calendar.MINUTE, 0);
        retCal.set(Calendar.SECOND, 0);
        retCal.set(Calendar.MILLISECOND, 0);
        return retCal;
    }
}
