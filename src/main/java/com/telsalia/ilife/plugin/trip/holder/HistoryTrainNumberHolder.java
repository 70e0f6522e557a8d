/*
 * Shows one saved train number in a three-column grid cell, with the cell's margins chosen by its
 * column position.
 */
package com.telsalia.ilife.plugin.trip.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.HistoryTrainNumberAdapter;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryTrainNumberModel;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

/**
 * 描    述：车次布局
 */
public class HistoryTrainNumberHolder extends XGCRecyclerViewHolder<HistoryTrainNumberModel, HistoryTrainNumberAdapter> {

    public TextView mContentText;

    public HistoryTrainNumberHolder(Context context, HistoryTrainNumberAdapter adapter, ViewGroup parent, View itemView, int viewType) {
        super(context, adapter, parent, itemView, viewType);

        mContentText = itemView.findViewById(R.id.text_content);
    }

    @Override
    public void setData(HistoryTrainNumberModel data) {
        // The params object is changed in place, and each case writes both margins so values from
        // a recycled position are not left behind.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentText.getLayoutParams();
        int margin = DensityUtils.dp2px(mContext, 7);
        // Uses the same three-column margins as the station list. Position 5 gives 5 % 3 = 2, so
        // only the 7dp left margin is set and the right margin is 0.
        switch (getAdapterPosition() % 3) {
            case 0:
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = 0;
                break;
            case 1:
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin;
                break;
            case 2:
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = 0;
                break;
        }

        // An empty train number sets empty text instead of skipping the call, so a recycled cell
        // never shows the previous number.
        if (!TextUtils.isEmpty(data.trainNumber)) {
            mContentText.setText(data.trainNumber);
        }else {
            mContentText.setText("");
        }

    }

    @Override
    public void initWidgets() {
    }

}
