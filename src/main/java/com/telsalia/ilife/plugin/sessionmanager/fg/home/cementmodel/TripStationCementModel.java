/*
 * Renders one station of a train route as a cement-adapter row: the model keeps the route and its
 * own station, and bindData passes both to the holder. The holder sets the name and dot colour,
 * then fills progress bars on either side of the dot by comparing the current minute with the
 * station's real-time times and the midpoints to its neighbours. Row position drives both
 * visibility and timing, so the list must be the full route in adapter order.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.cementmodel;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.trip.tripcard.SkinControl;
import com.telsalia.trip.tripcard.SkinHoliday;
import com.telsalia.uilib.view.ProgessView;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

import java.util.List;

import pelmelix.common.utils.DateUtils;

public class TripStationCementModel extends CementModel<TripStationCementModel.TripStationViewHolder> {

  public int layoutRes = R.layout.item_trip_station;
  public TrainNodeEntity mStation;
  /**
   * The whole route in order; the holder reads neighbours by adapter position, so indices here
   * must match the adapter rows.
   */
  public List<TrainNodeEntity> mStationList;

  @Override
  public int getLayoutRes() {
    return layoutRes;
  }

  @NonNull
  @Override
  public CementAdapter.IViewHolderCreator<TripStationViewHolder> getViewHolderCreator() {
    return TripStationViewHolder::new;
  }

  /**
   * Must be called before binding, because the holder dereferences both values.
   */
  public void setData(List<TrainNodeEntity> list, TrainNodeEntity station) {
    mStationList = list;
    mStation = station;
  }

  @Override
  public void bindData(@NonNull TripStationViewHolder holder) {
    super.bindData(holder);
    holder.setData(mStationList, mStation);
  }

  public static class TripStationViewHolder extends CementViewHolder implements SkinHoliday {

    public ProgessView mProgessLeft;
    public ProgessView mProgessRight;
    public View mDotView;
    public TextView mStationName;

    /**
     * DOT_COLOR is static, so this sets the colour for every ProgessView at once, and whichever
     * holder is bound last decides it.
     */
    @Override
    public void showHolidaySkin() {
      if (SkinControl.INSTANCE.isHolidays()) {
        String textColor = SkinControl.SkinResource.Companion.getSKIN_HOLIDAY_TEXT_COLOR();
        ProgessView.DOT_COLOR = Color.parseColor(textColor);
        ProgessView.DOT_COLOR = Color.parseColor(textColor);
      } else {
        ProgessView.DOT_COLOR = Color.parseColor("#2A70FE");
        ProgessView.DOT_COLOR = Color.parseColor("#2A70FE");
      }
    }

    public TripStationViewHolder(View view) {
      super(view);
      mProgessLeft = (ProgessView) view.findViewById(R.id.progessview_left);
      mProgessRight = (ProgessView) view.findViewById(R.id.progessview_right);
      mDotView = view.findViewById(R.id.dot);
      mStationName = (TextView) view.findViewById(R.id.text_station_name);

      mProgessLeft.setDirection(1);
      mProgessRight.setDirection(1);
    }

    private void setData(List<TrainNodeEntity> list, TrainNodeEntity station) {
      mStationName.setText(station.name);

      showHolidaySkin();

      // Position 0 is checked first, so in a one-station list the row is treated as the origin,
      // not the terminal.
      if (getAdapterPosition() == 0) {
        mProgessLeft.setVisibility(View.INVISIBLE);
        mProgessRight.setVisibility(View.VISIBLE);
      } else if (getAdapterPosition() == list.size() - 1) {
        mProgessLeft.setVisibility(View.VISIBLE);
        mProgessRight.setVisibility(View.INVISIBLE);
      } else {
        mProgessLeft.setVisibility(View.VISIBLE);
        mProgessRight.setVisibility(View.VISIBLE);
      }
      long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();
      // Origin: the right bar runs from real-time departure to halfway to the second station's
      // arrival, and the dot is coloured from departure on. For example, a 10:00 start and an
      // 11:00 next arrival give an end of 10:30, so at 10:15 progress is 100 × 15 / 30 = 50.
      // Reading list.get(1) means the route needs at least two stations.
      if (getAdapterPosition() == 0) {
        long start = station.getRealtimeStart();
        long end = station.getRealtimeStart() + (list.get(1).getRealtimeArrive() - start) / 2;
        if (currentTime >= end) {
          mProgessRight.setProgress(100);
          setDotViewBackground();
        } else if (currentTime >= start) {
          mProgessRight.setProgress(100.f * (currentTime - start) / (end - start));
          setDotViewBackground();
        } else {
          mProgessRight.setProgress(0);
          mDotView.setBackgroundResource(R.drawable.shape_grey_dot); // 灰色
        }
      } else if (getAdapterPosition() == list.size() - 1) //terminal
      {
        // Terminal: the left bar runs from halfway after the previous arrival up to this arrival,
        // and the dot stays grey until arrival. For example, a 12:00 previous arrival and a 13:00
        // arrival here give a start of 12:30, so at 12:45 the bar shows 50.
        long start = station.getRealtimeArrive() - (station.getRealtimeArrive()
            - list.get(getAdapterPosition() - 1).getRealtimeArrive()) / 2;
        long end = station.getRealtimeArrive();
        if (currentTime >= end) {
          mProgessLeft.setProgress(100);
          setDotViewBackground();
        } else if (currentTime >= start) {
          mProgessLeft.setProgress(100.f * (currentTime - start) / (end - start));
          mDotView.setBackgroundResource(R.drawable.shape_grey_dot);
        } else {
          mProgessLeft.setProgress(0.f);
          mDotView.setBackgroundResource(R.drawable.shape_grey_dot);
        }
      } else {
        // Middle station: the left bar covers the half-gap before arrival and the right bar the
        // half-gap after, with the dot coloured from arrival on. For example, arrivals of 9:00,
        // 10:00 and 11:00 give 9:30 and 10:30, so at 10:15 the left bar is 100 and the right bar
        // is 50.
        long start = station.getRealtimeArrive() - (station.getRealtimeArrive()
            - list.get(getAdapterPosition() - 1).getRealtimeArrive()) / 2;
        long mid = station.getRealtimeArrive();
        long end = station.getRealtimeArrive() + (list.get(getAdapterPosition() + 1)
            .getRealtimeArrive() - station.getRealtimeArrive()) / 2;
        if (currentTime >= end) {
          setDotViewBackground();
          mProgessLeft.setProgress(100.f);
          mProgessRight.setProgress(100.f);
        } else if (currentTime >= mid) {
          setDotViewBackground();
          setDotViewBackground();
          mProgessLeft.setProgress(100.f);
          mProgessRight.setProgress(100.f * (currentTime - mid) / (end - mid));
        } else if (currentTime >= start) {
          mDotView.setBackgroundResource(R.drawable.shape_grey_dot);
          mProgessLeft.setProgress(100.f * (currentTime - start) / (mid - start));
          mProgessRight.setProgress(0);
        } else {
          mDotView.setBackgroundResource(R.drawable.shape_grey_dot);
          mProgessLeft.setProgress(0);
          mProgessRight.setProgress(0);
        }
      }
    }

    /**
     * Gives the dot its reached look: the holiday skin supplies a resource id, and otherwise the
     * drawable is loaded through ResUtil from plugin resources.
     */
    private void setDotViewBackground() {
      if (SkinControl.INSTANCE.isHolidays()) {
        mDotView.setBackgroundResource(
            SkinControl.SkinResource.Companion.getSKIN_HOLIDAY_DOT_BG());
      } else {
        mDotView.setBackground(ResUtil.getPluginDrawable(R.drawable.shape_blue_dot));
      }
    }
  }

}
