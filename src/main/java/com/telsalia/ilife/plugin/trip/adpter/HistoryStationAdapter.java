/*
 * Keeps a most-recent-first history of at most five start/end station pairs and binds each one to
 * a HistoryStationHolder row. addOne stamps a new entry with the current time. If an equal entry
 * is already listed, it is moved to the top; otherwise the new entry is inserted at the top and
 * the oldest is dropped when five are held. Each change redraws the whole list.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.holder.HistoryStationHolder;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryStationModel;

import xiao.framework.adapter.XGCRecyclerViewAdapter;

public class HistoryStationAdapter extends XGCRecyclerViewAdapter<HistoryStationModel, HistoryStationHolder> {
    public HistoryStationAdapter(Context context) {
        super(context);
    }

    public void addOne(String start, String end){
        HistoryStationModel model = new HistoryStationModel(start, end, System.currentTimeMillis());
        int index = -1;//列表中已存在的index
        for (int i = 0; i < getDatas().size(); i++) {
            // Duplicates are found by equal toString() output of the stored item and the new
            // model, not by equals().
            if(getItem(i).toString().equals(model.toString())){
                index = i;
                break;
            }
        }
        // A match is replaced by the freshly stamped model, so the size stays the same and the
        // entry moves to index 0 with the new time.
        if(index!=-1){
            getDatas().remove(index);
            getDatas().add(0, model);
            notifyDataSetChanged();
            return;
        }
        // Example: with five entries, the one at index 4 (the oldest) is removed and the new one
        // goes to index 0, so the size stays 5.
        if(getDatas().size()<5){
            getDatas().add(0, model);
        } else {
            getDatas().remove(getDatas().size()-1);
            getDatas().add(0, model);
        }
        notifyDataSetChanged();
    }
    @Override
    public HistoryStationHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = ResUtil.inflate(context, R.layout.item_history_station, null);
        HistoryStationHolder holder = new HistoryStationHolder(context, this, parent, view, viewType);
        return holder;
    }

    @Override
    public void setItemData(int position, HistoryStationHolder holder, HistoryStationModel data, int viewType) {
        holder.setData(data);
    }
}
