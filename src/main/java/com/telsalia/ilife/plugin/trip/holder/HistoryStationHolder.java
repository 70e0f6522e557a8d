/*
 * Shows one saved station pair as "from-to" text in a three-column grid cell, with margins chosen
 * by the cell's column.
 */
package com.telsalia.ilife.plugin.trip.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.HistoryStationAdapter;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryStationModel;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

/**
 * 描    述：历史站点布局
 */
public class HistoryStationHolder extends XGCRecyclerViewHolder<HistoryStationModel, HistoryStationAdapter> {

    public TextView mContentText;

    public HistoryStationHolder(Context context, HistoryStationAdapter adapter, ViewGroup parent, View itemView, int viewType) {
        super(context, adapter, parent, itemView, viewType);

        mContentText = itemView.findViewById(R.id.text_content);
    }

    @Override
    public void setData(HistoryStationModel data) {
        // The column is position % 3. Column 0 gets only a right margin, column 1 gets both, and
        // column 2 gets only a left margin, each 7dp in pixels, so neighbouring cells end up 14dp
        // apart. Every case sets both margins, so a recycled holder does not keep margins from its
        // old position.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContentText.getLayoutParams();
        int margin = DensityUtils.dp2px(mContext, 7);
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

        // from "A" and to "B" give "A-B", from alone gives "A-", to alone gives "B", and both
        // empty set empty text, which clears a recycled cell.
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(data.from)) {
            content.append(data.from).append("-");
        }
        if (!TextUtils.isEmpty(data.to)) {
            content.append(data.to);
        }
        mContentText.setText(content.toString());
    }

    @Override
    public void initWidgets() {
    }

}
