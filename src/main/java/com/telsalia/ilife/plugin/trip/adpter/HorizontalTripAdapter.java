/*
 * Shows a list of TrainStatusEntity items with one view type, each inflated from
 * item_horizontal_progress and filled by a HorizontalTripHolder. The adapter only creates holders
 * and forwards each item to HorizontalTripHolder.setData.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.holder.HorizontalTripHolder;

import xiao.framework.adapter.XGCRecyclerViewAdapter;

public class HorizontalTripAdapter extends XGCRecyclerViewAdapter<TrainStatusEntity, HorizontalTripHolder> {
    public HorizontalTripAdapter(Context context) {
        super( context);
    }

    @Override
    public HorizontalTripHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = ResUtil.inflate(context, R.layout.item_horizontal_progress, null);
        HorizontalTripHolder horizontalTripHolder = new HorizontalTripHolder(context, this, parent, view, viewType);
        return horizontalTripHolder;
    }

    @Override
    public void setItemData(int position, HorizontalTripHolder holder, TrainStatusEntity data, int viewType) {
        // Position and viewType are ignored, and all formatting happens in the holder.
        holder.setData(data);
    }
}
