/*
 * Binds one train-trip row of the main list and opens its detail page on tap. initWidgets caches
 * the views and sets the progress bar to a 0–1 scale. setData stores the entity and fills station
 * names, HH:mm times and a cross-day badge, then shows either a live progress bar with time
 * remaining or the total trip duration. onClick reads the entity given to the last setData, so
 * setData must run before the row can be clicked.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.adpater.MainListAdapter;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils;
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProgressView;
import com.telsalia.router.ParamBuilder;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class TripHolder extends XGCRecyclerViewHolder<UserTripEntity, MainListAdapter>
    implements View.OnClickListener {

  /**
   * Passed as the request code when opening the detail page, so a returned result can be matched
   * to this launch.
   */
  public static final int REQUEST_CODE_TRIP_DETAIL_PAGE = 2;

  public TextView mStartStationText;
  public TextView mStartTimeText;
  public TextView mTrainNumberText;
  public TextView mEndStationText;
  public TextView mEndTimeText;
  public TextView mTripRemainTime;
  public TextView mCrossDayText;
  public ProgressView mTripProgress;

  public UserTripEntity mData;

  public TripHolder(Context context, MainListAdapter adapter, ViewGroup parent, View itemView,
      int viewType) {
    super(context, adapter, parent, itemView, viewType);
  }

  @Override
  public void initWidgets() {
    mStartStationText = (TextView) ResUtil.findView(itemView, R.id.text_start_station);
    mStartTimeText = (TextView) ResUtil.findView(itemView, R.id.text_start_time);
    mTrainNumberText = (TextView) ResUtil.findView(itemView, R.id.text_train_number);
    mEndStationText = (TextView) ResUtil.findView(itemView, R.id.text_end_station);
    mEndTimeText = (TextView) ResUtil.findView(itemView, R.id.text_end_time);
    mTripRemainTime = (TextView) ResUtil.findView(itemView, R.id.text_train_remain_time);
    mCrossDayText = (TextView) ResUtil.findView(itemView, R.id.text_cross_day);
    mTripProgress = (ProgressView) ResUtil.findView(itemView, R.id.progress_trip);

    // The max is 1.0 because setData passes a fraction of the trip, not a percentage; 30 of 120
    // minutes gives 0.25.
    mTripProgress.setMax(1.0F);
    mTripProgress.setDirection(1);
    ResUtil.findView(itemView, R.id.layout).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    Context context = v.getContext();
    // Only an Activity context launches the route, since a request code needs an Activity to
    // receive the result; a tap from any other context is ignored.
    if (context != null && (context instanceof Activity)) {
      ParamBuilder paramBuilder = new ParamBuilder();
      // These key names are the contract with the page behind the travel/detail route.
      paramBuilder.withString("tripId", mData.tripId);
      paramBuilder.withLong("date", mData.date);
      paramBuilder.withString("trainNumber", mData.trainNumber);
      paramBuilder.withString("startStation", mData.startStation);
      paramBuilder.withString("endStation", mData.endStation);
      paramBuilder.withLong("startTime", mData.startTime);
      paramBuilder.withLong("endTime", mData.endTime);
      paramBuilder.withString("shareUrl", mData.shareUrl);
      paramBuilder.setRequestCode(REQUEST_CODE_TRIP_DETAIL_PAGE);
      CRGTRouter.to(context, "travel/detail", paramBuilder);
    }
  }

  @Override
  public void setData(UserTripEntity item) {
    mData = item;
    mTrainNumberText.setText(item.trainNumber);
    mStartStationText.setText(item.startStation);
    mEndStationText.setText(item.endStation);
    mStartTimeText.setText(DateUtils.formartHHmm(item.startTime));
    mEndTimeText.setText(DateUtils.formartHHmm(item.endTime));
    // Arguments go end first, then start; a result of 1 or more shows the badge with that day
    // count filled into the string template.
    long crossDays = DateUtils.crossDays(item.endTime, item.startTime);
    if (crossDays >= 1) {
      mCrossDayText.setVisibility(View.VISIBLE);
      mCrossDayText.setText(String.format(ResUtil.getPluginResources()
          .getString(R.string.main_train_list_cross_day), crossDays));
    } else {
      mCrossDayText.setVisibility(View.GONE);
    }
    // Seconds are dropped, so the comparisons below work at minute granularity.
    long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();
    // 已经开始
    if (currentTime >= item.startTime && currentTime < item.endTime) {
      // The trip is in progress when start ≤ now < end. The cast to float before dividing keeps
      // the fraction: a 10:00 start, a 12:00 end and a 10:30 now give 30 / 120 = 0.25, with 90
      // minutes shown as remaining.
      mTripProgress.setVisibility(View.VISIBLE);
      mTripProgress
          .setProgress((float) (currentTime - item.startTime) / (item.endTime - item.startTime));
      mTripRemainTime.setText(String.format(ResUtil.getPluginResources()
              .getString(R.string.main_train_list_remain_time1),
          DateUtils.remainTime(item.endTime - currentTime)));
    }
    // 行程将要开始 或者 行程已经结束
    else {
      // Before departure or after arrival the bar is hidden, and the text shows the full scheduled
      // duration, end minus start, through the second template.
      mTripProgress.setVisibility(View.GONE);
      mTripRemainTime.setText(String.format(ResUtil.getPluginResources()
              .getString(R.string.main_train_list_remain_time2),
          DateUtils.remainTime(item.endTime - item.startTime)));
    }
  }
}
