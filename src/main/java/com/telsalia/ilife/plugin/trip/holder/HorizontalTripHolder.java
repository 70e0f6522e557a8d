/*
 * Binds one station of a horizontal trip timeline: its name, a label and a dot with a progress bar
 * on each side. The time between two neighbouring stations is split at its midpoint. A station's
 * left bar fills from the previous midpoint up to its arrival, and its right bar fills from its
 * arrival, or from the departure time for the first station, up to the next midpoint. Fill and dot
 * colour are worked out on each bind from the current time, so the view updates only when it is
 * rebound.
 */
package com.telsalia.ilife.plugin.trip.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.HorizontalTripAdapter;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.view.ProgessView;

import pelmelix.common.utils.DateUtils;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class HorizontalTripHolder extends XGCRecyclerViewHolder<TrainStatusEntity, HorizontalTripAdapter> {

    public TextView mDistanceText;
    public ProgessView mProgessLeft;
    public ProgessView mProgessRight;
    public TextView mStationName, mStation;
    public View mDotView;

    public HorizontalTripHolder(Context context, HorizontalTripAdapter adapter, ViewGroup parent, View itemView, int viewType) {
        super(context, adapter, parent, itemView, viewType);

        mDistanceText = itemView.findViewById(R.id.text_distance);
        mProgessLeft = itemView.findViewById(R.id.progessview_left);
        mProgessRight = itemView.findViewById(R.id.progessview_right);
        mDotView = itemView.findViewById(R.id.dot);
        mStationName = itemView.findViewById(R.id.text_station_name);
        mStation = itemView.findViewById(R.id.text_next_station);

        mProgessLeft.setDirection(1);
        mProgessRight.setDirection(1);
    }

    @Override
    public void setData(TrainStatusEntity data) {
        // The first item is labelled as the departure station and the last as the arrival station,
        // and each of them hides the bar that points outward. Items in between show their arrival
        // time as HH:mm.
        mStationName.setText(data.stationName);
        if (getAdapterPosition() == 0) {
            mDistanceText.setText("出发站");
            mProgessLeft.setVisibility(View.INVISIBLE);
            mProgessRight.setVisibility(View.VISIBLE);
        } else if (getAdapterPosition() == mAdapter.getItemCount() - 1) {
            mDistanceText.setText("到达站");
            mProgessLeft.setVisibility(View.VISIBLE);
            mProgessRight.setVisibility(View.INVISIBLE);
        } else {
            mDistanceText.setText(DateUtils.formartHHmm(data.arriveTimeStamp));
            mProgessLeft.setVisibility(View.VISIBLE);
            mProgessRight.setVisibility(View.VISIBLE);
        }

        // Seconds are dropped from the current time before it is compared with the node times. The
        // next-station text is hidden on every bind.
        long systemTimeWithoutSeconds = DateUtils.getCurrentTimeIgnoreSeconds();
        mStation.setVisibility(View.INVISIBLE);
        if (getAdapterPosition() == 0) {
            //第一个节点,到达时间取发车时间
            long currentNodeStartTime = data.getRealtimeStart();
            // The right bar ends halfway between this departure and the second item's arrival, so
            // the list needs at least two items. For example, a start at 8:00 and a next arrival
            // at 9:00 give 8:30, and at 8:15 the bar shows (15 * 100) / 30 = 50.
            long nextNodeLeftStandTime = data.getRealtimeStart() + (mAdapter.getDatas().get(1).getRealtimeArrive() - currentNodeStartTime) / 2;
            //第一个站为第一个节点,他只存在右侧时间节点,即从开始时间到中间时间
            if (systemTimeWithoutSeconds >= nextNodeLeftStandTime) {
                //当前系统时间超过中间分割时间,右侧边全部亮
                mProgessRight.setProgress(100);
                mDotView.setBackgroundResource(R.drawable.shape_blue_dot);
            } else if (systemTimeWithoutSeconds >= currentNodeStartTime) {
                //当前系统时间小于中间分割时间,大于起始时间
                mProgessRight.setProgress((systemTimeWithoutSeconds - currentNodeStartTime) * 100f / (nextNodeLeftStandTime - currentNodeStartTime));
                mDotView.setBackgroundResource(R.drawable.shape_blue_dot);
            } else {
                //当前系统时间小于起始时间
                mProgessRight.setProgress(0);
                mDotView.setBackgroundResource(R.drawable.shape_grey_dot);
            }
        } else if (getAdapterPosition() == mAdapter.getDatas().size() - 1) {
            //最后一个节点到达时间使用到达时间
            //找到上一个节点的分割时间，
            long lastNodeRightStandTime = data.getRealtimeArrive() -
                    (data.getRealtimeArrive() - (getAdapterPosition() == 1 ? mAdapter.getDatas().get(0).getRealtimeStart()
                            : mAdapter.getDatas().get(getAdapterPosition() - 1).getRealtimeArrive())) / 2;
            // The left bar starts halfway back to the previous node. When that node is item 0, its
            // departure time is used instead of an arrival time, because the first station has no
            // arrival.
            long currentNodeArriveTime = data.getRealtimeArrive();
            //最后一个站为最后个节点,它只存在左侧时间节点,即从中间时间到结束时间
            if (systemTimeWithoutSeconds >= currentNodeArriveTime) {
                //当前系统时间超过到达时间,左侧边全部亮
                mProgessLeft.setProgress(100);
                mDotView.setBackgroundResource(R.drawable.shape_blue_dot);
            } else if (systemTimeWithoutSeconds >= lastNodeRightStandTime) {
                //当前系统时间小于结束时间，大于中间时间
                mProgessLeft.setProgress((systemTimeWithoutSeconds - lastNodeRightStandTime) * 100f / (currentNodeArriveTime - lastNodeRightStandTime));
                // The last station's dot stays grey while its left bar is filling and turns blue
                // only once the arrival time has passed.
                mDotView.setBackgroundResource(R.drawable.shape_grey_dot);
            } else {
                //当前系统时间小于中间时间
                mProgessLeft.setProgress(0);
                mDotView.setBackgroundResource(R.drawable.shape_grey_dot);
            }
        } else {
            //中间节点有左右两个区域
            //左侧区域，上一个节点的到达时间(首站取发车时间)与当前节点的到达节点的中间时间点
            long lastNodeRightStandTime = data.getRealtimeArrive() -
                    (data.getRealtimeArrive() - (getAdapterPosition() == 1 ? mAdapter.getDatas().get(0).getRealtimeStart()
                            : mAdapter.getDatas().get(getAdapterPosition() - 1).getRealtimeArrive())) / 2;
            //右侧区域，当前到达时间与下一个节点到达时间的中间时间点
            long currentNodeArriveTime = data.getRealtimeArrive();
            // Example: the previous arrival is 9:00, this one is 10:00 and the next is 11:00,
            // which gives a left bound of 9:30 and a right bound of 10:30. At 9:45 the left bar is
            // 50 and the dot is grey. At 10:15 the left bar is 100, the right bar is 50 and the
            // dot is blue.
            long nextNodeLeftStandTime = data.getRealtimeArrive() +
                    (mAdapter.getDatas().get(getAdapterPosition() + 1).getRealtimeArrive() - data.getRealtimeArrive()) / 2;
            //各个中间节点
            if (systemTimeWithoutSeconds >= nextNodeLeftStandTime) {
                //当前时间超过右侧
                mDotView.setBackgroundResource(R.drawable.shape_blue_dot);
                mProgessLeft.setProgress(100);
                mProgessRight.setProgress(100);
            } else if (systemTimeWithoutSeconds >= currentNodeArriveTime) {
                //当前时间位于右侧
                mDotView.setBackgroundResource(R.drawable.shape_blue_dot);
                mProgessLeft.setProgress(100);
                mProgessRight.setProgress((systemTimeWithoutSeconds - currentNodeArriveTime) * 100f / (nextNodeLeftStandTime - currentNodeArriveTime));
            } else if (systemTimeWithoutSeconds >= lastNodeRightStandTime) {
                //当前时间位于左侧
                mDotView.setBackgroundResource(R.drawable.shape_grey_dot);
                // This is the fraction of the half-interval before arrival, scaled to 0 through
                // 100.
                mProgessLeft.setProgress((systemTimeWithoutSeconds - lastNodeRightStandTime) * 100f / (currentNodeArriveTime - lastNodeRightStandTime));
                mProgessRight.setProgress(0);
            } else {
                //当前时间早于左侧区域
                mDotView.setBackgroundResource(R.drawable.shape_grey_dot);
                mProgessLeft.setProgress(0);
                mProgessRight.setProgress(0);
            }
        }
    }

    @Override
    public void initWidgets() {
    }
}
