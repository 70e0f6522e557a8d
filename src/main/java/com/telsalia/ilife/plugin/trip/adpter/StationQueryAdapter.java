/*
 * Lists train query results mixed with header rows. Items with itemType 0 render as a header
 * showing the entity's title. Every other itemType uses the result layout and a
 * StationQueryHolder. Selection lives in each entity's selected flag. Only entities with itemType
 * 1 count when the selection is read back, one at a time or as a list.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.holder.StationQueryHolder;

import java.util.ArrayList;
import java.util.List;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class StationQueryAdapter extends XGCRecyclerViewAdapter<TrainQueryEntity, XGCRecyclerViewHolder> {
    public StationQueryAdapter(Context context) {
        super(context);
    }

    /**
     * 清空当前的选择
     */
    public void clearAllSelected(){
        // Only the flags are reset and no redraw is requested, so the caller must call
        // notifyDataSetChanged for the change to show.
        for (TrainQueryEntity data : getDatas()) {
            data.selected = false;
        }
    }
    @Override
    public XGCRecyclerViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        if(viewType==0){
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent, as RecyclerView requires.
            View view = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false);
            HeaderHolder headerHolder = new HeaderHolder(context, this, parent, view, viewType);
            return headerHolder;
        }
        View view = ResUtil.inflate(context, R.layout.item_query_train_result, parent);
        StationQueryHolder stationQueryHolder = new StationQueryHolder(context, this, parent, view, viewType);
        return stationQueryHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).itemType;
    }

    @Override
    public void setItemData(int position, XGCRecyclerViewHolder holder, TrainQueryEntity data, int viewType) {
        holder.setData(data);
    }

    public TrainQueryEntity getSelectedTrain(){
        // Returns the first selected result in list order, or null when none is selected. Headers
        // are skipped even if their flag is set.
        for (TrainQueryEntity entity : getDatas()) {
            if(entity.itemType==1 && entity.selected)
                return entity;
        }
        return null;
    }

    public List<TrainQueryEntity> getSelectedTrains(){
        // A new list is built on each call. It is empty when nothing is selected and keeps the
        // adapter's order.
        List<TrainQueryEntity> selected = new ArrayList<>();
        for (TrainQueryEntity entity : getDatas()) {
            if(entity.itemType==1 && entity.selected)
                selected.add(entity);
        }
        return selected;
    }
    /**
     * Holds the header row. The title view is looked up once in the constructor, which leaves
     * initWidgets empty.
     */
    public static class HeaderHolder extends XGCRecyclerViewHolder<TrainQueryEntity, StationQueryAdapter> {
        public TextView mHeaderTitle;
        public HeaderHolder(Context context, StationQueryAdapter adapter, ViewGroup parent, View view, int viewType) {
            super(context, adapter, parent, view, viewType);
            mHeaderTitle = view.findViewById(R.id.header_title);
        }

        @Override
        public void initWidgets() {

        }

        @Override
        public void setData(TrainQueryEntity entity) {
            // Headers show only the entity's title; the other fields of a header item are not
            // read.
            mHeaderTitle.setText(entity.title);
        }
    }
}
