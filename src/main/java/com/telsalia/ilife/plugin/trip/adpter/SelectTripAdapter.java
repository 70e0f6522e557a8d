/*
 * Reuses the TripListAdapter list of UserTripEntity items but swaps in SelectTripHolder for ticket
 * rows. Each item's own itemType field selects its view type. That type then picks the layout and
 * the holder.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.holder.SelectTripHolder;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class SelectTripAdapter extends TripListAdapter {
    public SelectTripAdapter(Context context) {
        super( context);
    }

    @Override
    public XGCRecyclerViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Types 7 and 8 get the ticket layout with a SelectTripHolder.
        if(viewType==7 || viewType==8){
            View view = ResUtil.inflate(context, R.layout.item_trip_list_ticket, null);
            SelectTripHolder tripHolder = new SelectTripHolder(context, this, parent, view, viewType);
            return tripHolder;
        } else if(viewType==1){
            View view = ResUtil.inflate(context, R.layout.item_trip_list_category, null);
            TripCategoryHolder tripHolder = new TripCategoryHolder(context, this, parent, view, viewType);
            return tripHolder;
        } else if(viewType==3){
            View view = ResUtil.inflate(context, R.layout.item_empty_header, parent);
            HeaderHolder headerHolder = new HeaderHolder(context, this, parent, view, viewType);
            return headerHolder;
        }
        // Any other type falls back to the same ticket layout and SelectTripHolder as types 7 and
        // 8.
        View view = ResUtil.inflate(context, R.layout.item_trip_list_ticket, null);
        SelectTripHolder viewHolder = new SelectTripHolder(context, this, parent, view, viewType);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position){
        // The entity at this position supplies the view type, so every item's itemType must be set
        // before the list is shown.
        UserTripEntity entity = getItem(position);
        return entity.itemType;
    }
}
