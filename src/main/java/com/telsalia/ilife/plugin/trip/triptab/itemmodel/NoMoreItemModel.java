/*
 * End-of-list footer whose tip text a caller may replace. updateTips stores a string, and each
 * bind copies it into the tip_history TextView only when it is non-empty, so a null or empty value
 * leaves the layout's text in place.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class NoMoreItemModel extends CementModel<NoMoreItemModel.LoadMoreViewHolder> {

    /**
     * Only stored here; a change reaches the screen after the adapter rebinds this model.
     */
    public String tips;

    @Override
    public int getLayoutRes() {
        return R.layout.no_history_load_more;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<LoadMoreViewHolder> getViewHolderCreator() {
        return LoadMoreViewHolder::new;
    }

    public void updateTips(String tips) {
        this.tips = tips;
    }

    @Override
    public void bindData(@NonNull LoadMoreViewHolder viewHolder) {
        super.bindData(viewHolder);
        viewHolder.bindTips(tips);
    }

    public static class LoadMoreViewHolder extends CementViewHolder {

        public final TextView mHistoryView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            mHistoryView = itemView.findViewById(R.id.tip_history);
        }

        public void bindTips(String tips) {
            // Empty or null tips skip setText, so a recycled holder keeps the last non-empty tip
            // it showed, or the layout's default text.
            if (!TextUtils.isEmpty(tips)) {
                mHistoryView.setText(tips);
            }
        }
    }
}
