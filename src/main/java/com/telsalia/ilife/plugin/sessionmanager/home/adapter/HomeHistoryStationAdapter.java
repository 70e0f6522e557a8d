/*
 * Keeps a most-recent-first list of at most six station pairs for a recycler adapter and binds
 * each entry with a HomeHistoryStationHolder. addOne builds a new entry stamped with the current
 * time, moves a matching entry to the top or inserts the new one, and then refreshes the whole
 * list.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHistoryStationModel;

import xiao.framework.adapter.XGCRecyclerViewAdapter;

public class HomeHistoryStationAdapter extends XGCRecyclerViewAdapter<HomeHistoryStationModel, HomeHistoryStationHolder> {
    public HomeHistoryStationAdapter(Context context) {
        super(context);
    }

    /**
     * Entries match by toString, so the timestamp is ignored and a null or empty to count the
     * same. Example: with the list [B-C, A-D], addOne("A", "D") leaves [A-D, B-C].
     */
    public void addOne(String from, String to) {
        HomeHistoryStationModel temp = new HomeHistoryStationModel(from, to, System.currentTimeMillis());
        int sameIndex = -1;
        for (int i = 0; i < getDatas().size(); i++) {
            if (getItem(i).toString().equals(temp.toString())) {
                sameIndex = i;
                break;
            }
        }
        if (sameIndex != -1) {
            // The old entry is replaced by the new object, so the top item carries the fresh
            // timestamp.
            getDatas().remove(sameIndex);
            getDatas().add(0, temp);
            notifyDataSetChanged();
            return;
        }
        // At size six the last, least recent entry is dropped before inserting, so the size stays
        // at six; a repeated pair never grows the list.
        if (getDatas().size() < 6) {
            getDatas().add(0, temp);
        } else {
            getDatas().remove(getDatas().size() - 1);
            getDatas().add(0, temp);
        }
        // The whole list is refreshed rather than single positions, which covers both the insert
        // and the removal.
        notifyDataSetChanged();
    }

    @Override
    public HomeHistoryStationHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Inflated with no parent; the holder receives parent separately.
        View view = ResUtil.inflate(context, R.layout.item_home_history_station, null);
        return new HomeHistoryStationHolder(context, this, parent, view, viewType);
    }

    @Override
    public void setItemData(int i, HomeHistoryStationHolder homeHistoryStationHolder, HomeHistoryStationModel s, int i1) {
        homeHistoryStationHolder.setData(s);
    }
}
