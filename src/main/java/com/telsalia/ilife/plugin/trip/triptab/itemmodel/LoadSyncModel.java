/*
 * Static row inflated from item_trip_sync_ticket with no bound data. Its holder keeps no view
 * references and the model has no bindData, so each bind shows the layout unchanged.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class LoadSyncModel extends CementModel<LoadSyncModel.SyncViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_trip_sync_ticket;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<SyncViewHolder> getViewHolderCreator() {
        return SyncViewHolder::new;
    }

    public static class SyncViewHolder extends CementViewHolder {

        public SyncViewHolder(View itemView) {
            super(itemView);
        }
    }
}
