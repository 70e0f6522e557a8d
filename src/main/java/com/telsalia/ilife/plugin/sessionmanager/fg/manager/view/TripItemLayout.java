/*
 * Displays one trip row in a list: a bound TripItem supplies the times, stations, train number and
 * duration text. A marker appears when the journey ends on a later calendar day than it starts.
 * Child views are looked up in onFinishInflate, so the row must be inflated from a layout before
 * updateView is called. Items that are not TripItem instances leave the row unchanged.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;

import java.util.Calendar;

import unnamed.GuideItem;
import unnamed.ItemUpdatable;
import unnamed.ListItemView;
import unnamed.ResHelper;
import unnamed.TripItem;

public class TripItemLayout extends RelativeLayout implements ListItemView<GuideItem>, ItemUpdatable<GuideItem> {

    private TextView tvDuration;
    private TextView tvEndStation;
    private TextView tvEndTime;
    private TextView tvPlus;
    private TextView tvStartStation;
    private TextView tvStartTime;
    private TextView tvTime;
    private TextView tvTrainNo;

    public TripItemLayout(Context context) {
        super(context);
    }

    public TripItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.tvTime = (TextView) ResHelper.findView(this, R.id.tv_time);
        this.tvDuration = (TextView) ResHelper.findView(this, R.id.tv_duration);
        this.tvStartTime = (TextView) ResHelper.findView(this, R.id.tv_start_time);
        this.tvEndTime = (TextView) ResHelper.findView(this, R.id.tv_end_time);
        this.tvStartStation = (TextView) ResHelper.findView(this, R.id.tv_start_station);
        this.tvEndStation = (TextView) ResHelper.findView(this, R.id.tv_end_station);
        this.tvTrainNo = (TextView) ResHelper.findView(this, R.id.tv_train_no);
        this.tvPlus = (TextView) ResHelper.findView(this, R.id.tv_plus);
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public void updateView(GuideItem data) {
        if (data instanceof TripItem) {
            TripItem item = (TripItem) data;
            this.tvTime.setText(item.getTime());
            this.tvDuration.setText(item.getDistance());
            this.tvEndTime.setText(item.getEndTime());
            this.tvStartTime.setText(item.getStartTime());
            this.tvStartStation.setText(item.getStartStation());
            this.tvEndStation.setText(item.getEndStation());
            this.tvTrainNo.setText(item.getTrainNo());
            long diff = crossDays(item.getEndTimeMillis(), item.getStartTimeMillis());
            if (diff > 0) {
                this.tvPlus.setVisibility(View.VISIBLE);
                this.tvPlus.setText(String.format(ResHelper.getAppContext().getString(R.string.main_train_list_cross_day), new Object[]{Long.valueOf(diff)}));
                return;
            }
            // Same-day trips, and any trip whose end date is not after its start date, give 0. The
            // marker is then hidden with INVISIBLE, which keeps its space in the layout.
            this.tvPlus.setVisibility(View.INVISIBLE);
        }
    }

    // Counts the calendar days the second date must advance to reach the first; stops after 365.
    public static int crossDays(long startTimeMs, long endTimeMs) {
        Calendar begin = getDatePart(startTimeMs);
        Calendar end = getDatePart(endTimeMs);
        int days = 0;
        // Both calendars sit at midnight, so only the dates count. Field 5 is Calendar.DATE, so
        // each pass adds one day. The break fires once days reaches 366, which is the largest
        // value returned; a first date not after the second returns 0.
        while (end.before(begin)) {
            end.add(5, 1);
            days++;
            if (days > 365) {
                break;
            }
        }
        return days;
    }

    // Returns a calendar for the given time with the time of day cleared to midnight.
    public static Calendar getDatePart(long timestampMs) {
        // The fields are set in the default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampMs);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
