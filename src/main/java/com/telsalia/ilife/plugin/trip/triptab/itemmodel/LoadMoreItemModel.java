/*
 * Load-more footer for the Cement adapter that inflates medal_load_more and leaves all three
 * load-more state callbacks empty, so the footer looks the same whether loading is starting,
 * finished or failed.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.trip.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementLoadMoreModel;
import com.obvidor.cementadapter.CementViewHolder;

public class LoadMoreItemModel extends CementLoadMoreModel<LoadMoreItemModel.LoadMoreViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.medal_load_more;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<LoadMoreViewHolder> getViewHolderCreator() {
        return LoadMoreViewHolder::new;
    }

    /**
     * Nothing in the view changes when loading starts.
     */
    @Override
    public void onLoadMoreStart(@NonNull final LoadMoreViewHolder loadMoreViewHolder) {

    }

    @Override
    public void onLoadMoreComplete(@NonNull final LoadMoreViewHolder loadMoreViewHolder) {

    }


    /**
     * A failed load shows no retry or error state in this view either.
     */
    @Override
    public void onLoadMoreFailed(@NonNull final LoadMoreViewHolder loadMoreViewHolder) {

    }

    public static class LoadMoreViewHolder extends CementViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
