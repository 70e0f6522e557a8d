/*
 * End-of-list footer inflated from no_load_more with no bound data. The holder only keeps a
 * reference to the tip_history view, which this file neither fills nor changes.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class NoLoadMoreItemModel extends CementModel<NoLoadMoreItemModel.LoadMoreViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.no_load_more;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<LoadMoreViewHolder> getViewHolderCreator() {
        return LoadMoreViewHolder::new;
    }

    public static class LoadMoreViewHolder extends CementViewHolder {

        /**
         * Typed as a plain View, unlike the TextView in NoMoreItemModel's holder, so text cannot
         * be set on it without a cast.
         */
        public final View mHistoryView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            mHistoryView = itemView.findViewById(R.id.tip_history);
        }
    }
}
