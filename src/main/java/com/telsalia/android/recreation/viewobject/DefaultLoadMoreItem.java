/*
 * Load-more footer row for a Cement list that inflates auto_load_more and overrides the base's
 * start, failed and complete hooks, each rewriting the holder's title text. On completion it also
 * calls an optional onNeedBindMoreListener, so a caller can react once a load has finished.
 */
package com.telsalia.android.recreation.viewobject;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementLoadMoreModel;
import com.obvidor.cementadapter.CementViewHolder;

public class DefaultLoadMoreItem extends CementLoadMoreModel<DefaultLoadMoreItem.LoadMoreViewHolder> {


    /**
     * Optional; when null, completion only updates the text.
     */
    public onNeedBindMoreListener onNeedBindMoreListener;

    @Override
    public int getLayoutRes() {
        return R.layout.auto_load_more;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<LoadMoreViewHolder> getViewHolderCreator() {
        // Builds a LoadMoreViewHolder over each inflated row view.
        return new CementAdapter.IViewHolderCreator<LoadMoreViewHolder>() {
            @NonNull
            @Override
            public LoadMoreViewHolder create(@NonNull View view) {
                return new LoadMoreViewHolder(view);
            }
        };
    }

    public void setLoadMoreListener(DefaultLoadMoreItem.onNeedBindMoreListener listener) {
        onNeedBindMoreListener = listener;
    }

    @Override
    public void bindData(@NonNull DefaultLoadMoreItem.LoadMoreViewHolder holder) {
        super.bindData(holder);
    }

    @Override
    public void onLoadMoreStart(DefaultLoadMoreItem.LoadMoreViewHolder viewHolder) {
        // Shows the loading text while a load is running.
        viewHolder.title.setText("加载中...");
    }

    @Override
    public void onLoadMoreFailed(DefaultLoadMoreItem.LoadMoreViewHolder viewHolder) {
        // Shows the failure text; no listener is called on failure.
        viewHolder.title.setText("加载失败");
    }

    @Override
    public void onLoadMoreComplete(DefaultLoadMoreItem.LoadMoreViewHolder viewHolder) {
        viewHolder.title.setText("加载完成");
        // The text is set before the listener runs, and the null check makes completing without a
        // listener allowed.
        if (onNeedBindMoreListener != null) onNeedBindMoreListener.onLoadMore();
    }



    public interface onNeedBindMoreListener {
        void onLoadMore();
    }

    /**
     * Looks up text_view_no_more, the same id DefaultNoMoreItem's holder uses.
     */
    public static class LoadMoreViewHolder extends CementViewHolder {

        public TextView title;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_view_no_more);
        }
    }
}
