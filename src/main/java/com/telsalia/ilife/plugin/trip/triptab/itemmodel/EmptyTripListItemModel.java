/*
 * Static placeholder row for an empty trip list: it has no data and no bindData override, so the
 * view looks the same on every bind.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class EmptyTripListItemModel extends CementModel<EmptyTripListItemModel.ViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_empty_trip_list;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return ViewHolder::new;
    }

    public static class ViewHolder extends CementViewHolder {

        /**
         * Exposed so other code can reach the tip_history view; nothing here sets or listens on
         * it.
         */
        public final View historyView;

        public ViewHolder(View itemView) {
            super(itemView);
            historyView = itemView.findViewById(R.id.tip_history);
            TextView title = itemView.findViewById(R.id.title);
            // Fake bold is applied once per inflated view at holder creation, so it holds across
            // rebinds of that holder.
            title.getPaint().setFakeBoldText(true);
        }

    }
}
