/*
 * Shows one result of a train number query. The constructor looks up the row's views once, and
 * setData fills them from a TrainQueryEntity. It matches StationQueryHolder's binding, but it has
 * no selection image or selected state, and unfinished rows use the selector_white background
 * instead.
 */
package com.telsalia.ilife.plugin.trip.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.TrainNumberQueryAdapter;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.util.TripUtils;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class TrainNumberQueryHolder extends XGCRecyclerViewHolder<TrainQueryEntity, TrainNumberQueryAdapter> {

    public ViewGroup mLayout;
    public TextView mTrainNumberText;
    public TextView mFromStationText;
    public TextView mToStationText;
    public TextView mFromTimeText;
    public TextView mToTimeText;
    public TextView mTotalTimeText;

    public TrainNumberQueryHolder(Context context, TrainNumberQueryAdapter mAdapter, ViewGroup parent,
            View itemView, int viewType) {
        super(context, mAdapter, parent, itemView, viewType);

        // Views are found here in the constructor, which leaves initWidgets with nothing to do.
        mLayout = (ViewGroup) itemView.findViewById(R.id.layout);
        mTrainNumberText = (TextView) itemView.findViewById(R.id.text_train_number);
        mFromStationText = (TextView) itemView.findViewById(R.id.text_from_station);
        mToStationText = (TextView) itemView.findViewById(R.id.text_to_station);
        mFromTimeText = (TextView) itemView.findViewById(R.id.text_from_time);
        mToTimeText = (TextView) itemView.findViewById(R.id.text_to_time);
        mTotalTimeText = (TextView) itemView.findViewById(R.id.text_total_time);
    }

    @Override
    public void initWidgets() {

    }

    @Override
    public void setData(TrainQueryEntity data) {
        // A finished train gets a grey number and grey times on flat white; the station texts are
        // not recoloured in either state.
        if (data.isFinish) {
            // 车次已结束，置灰显示
            mTrainNumberText.setTextColor(ResUtil.getPluginColor(R.color.c_FF9B9B9B));
            mFromTimeText.setTextColor(ResUtil.getPluginColor(R.color.c_FF9B9B9B));
            mToTimeText.setTextColor(ResUtil.getPluginColor(R.color.c_FF9B9B9B));
            mLayout.setBackgroundColor(ResUtil.getPluginColor(R.color.c_white));
        } else {
            mTrainNumberText.setTextColor(ResUtil.getPluginColor(R.color.c_FF2A70FE));
            mFromTimeText.setTextColor(ResUtil.getPluginColor(R.color.c_FF4A4A4A));
            mToTimeText.setTextColor(ResUtil.getPluginColor(R.color.c_FF4A4A4A));
            // This drawable replaces the flat colour set for finished trains, so a rebound row
            // does not keep the other state's background.
            mLayout.setBackgroundResource(R.drawable.selector_white);
        }


        mTrainNumberText.setText(data.trainNumber);
        mFromStationText.setText(data.startStation);
        mToStationText.setText(data.endStation);

        // Times are shown as the given strings; only totalTime is converted, by
        // TripUtils.convertMin.
        mFromTimeText.setText(data.startTime);
        mToTimeText.setText(data.endTime);

        mTotalTimeText.setText(TripUtils.convertMin(data.totalTime));
    }
}
