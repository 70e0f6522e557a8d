/*
 * Keeps a most-recent-first history of at most five searched train numbers and binds each one to a
 * HistoryTrainNumberHolder row. addOne stamps the number with the current time. A number already
 * in the list is moved to the top. Otherwise the number is prepended, and the oldest entry is
 * evicted once five are held.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.holder.HistoryTrainNumberHolder;
import com.telsalia.ilife.plugin.trip.storage.db.model.HistoryTrainNumberModel;

import xiao.framework.adapter.XGCRecyclerViewAdapter;

public class HistoryTrainNumberAdapter extends XGCRecyclerViewAdapter<HistoryTrainNumberModel, HistoryTrainNumberHolder> {
    public HistoryTrainNumberAdapter(Context context) {
        super(context);
    }

    public void addOne(String no){
        HistoryTrainNumberModel model = new HistoryTrainNumberModel(no, System.currentTimeMillis());
        int index = -1;//列表中已存在的index
        for (int i = 0; i < getDatas().size(); i++) {
            // Matching compares only trainNumber, so two entries for the same number count as one
            // whatever their times.
            String s = getItem(i).trainNumber;
            // Stored entries whose trainNumber is null never match, even when the new number is
            // also null.
            if(s!=null && s.equals(model.trainNumber)){
                index = i;
                break;
            }
        }
        if(index!=-1){
            getDatas().remove(index);
            getDatas().add(0, model);
            notifyDataSetChanged();
            return;
        }
        // Example: a list of 5 loses its last item (index 4) before the insert at 0, so it stays
        // at 5.
        if(getDatas().size()<5){
            getDatas().add(0, model);
        } else {
            getDatas().remove(getDatas().size()-1);
            getDatas().add(0, model);
        }
        notifyDataSetChanged();
    }

    @Override
    public HistoryTrainNumberHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Rows reuse the station-history layout; HistoryTrainNumberHolder fills it from a
        // HistoryTrainNumberModel.
        View view = ResUtil.inflate(context, R.layout.item_history_station, null);
        HistoryTrainNumberHolder holder = new HistoryTrainNumberHolder(context, this, parent, view, viewType);
        return holder;
    }

    @Override
    public void setItemData(int position, HistoryTrainNumberHolder holder, HistoryTrainNumberModel data, int viewType) {
        holder.setData(data);
    }
}
