/*
 * Shows one train query result with a selection mark. The constructor looks up all row views once,
 * and setData colours, fills and marks them from a TrainQueryEntity. Finished trains get grey
 * numbers and times on a flat white background; others get blue and dark text on a selector
 * drawable. The entity's selected flag both shows the check image and sets the layout's selected
 * state, which the selector drawable can react to.
 */
package com.telsalia.ilife.plugin.trip.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.StationQueryAdapter;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.util.TripUtils;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class StationQueryHolder extends XGCRecyclerViewHolder<TrainQueryEntity, StationQueryAdapter> {

    public ViewGroup mLayout;
    public ImageView mSelectedImg;
    public TextView mTrainNumberText;
    public TextView mFromStationText;
    public TextView mToStationText;
    public TextView mFromTimeText;
    public TextView mToTimeText;
    public TextView mTotalTimeText;

    public StationQueryHolder(Context context, StationQueryAdapter mAdapter, ViewGroup parent,
            View itemView, int viewType) {
        super(context, mAdapter, parent, itemView, viewType);

        // Views are found here in the constructor, which is why initWidgets is left empty.
        mLayout = (ViewGroup) itemView.findViewById(R.id.layout);
        mSelectedImg = (ImageView) itemView.findViewById(R.id.img_selected);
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
        // Only the train number and the two times change colour; the station texts keep their
        // layout colour in both states.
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
            // This drawable replaces the flat colour set by the finished branch, so a rebound row
            // switches between the two backgrounds cleanly.
            mLayout.setBackgroundResource(R.drawable.selector_trip_query_result);
        }

        if (data.selected) {
            mSelectedImg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the row content does not
            // shift when the selection changes.
            mSelectedImg.setVisibility(View.INVISIBLE);
        }

        // For finished rows the background is a plain colour, so this state changes the look only
        // of unfinished rows, through their selector drawable.
        mLayout.setSelected(data.selected);

        mTrainNumberText.setText(data.trainNumber);
        mFromStationText.setText(data.startStation);
        mToStationText.setText(data.endStation);

        // Start and end times arrive as ready-made strings; only the total duration is converted,
        // by TripUtils.convertMin.
        mFromTimeText.setText(data.startTime);
        mToTimeText.setText(data.endTime);

        mTotalTimeText.setText(TripUtils.convertMin(data.totalTime));
    }
}
