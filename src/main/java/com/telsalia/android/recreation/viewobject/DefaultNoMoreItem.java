/*
 * Footer row that inflates auto_load_no_more and overrides no binding, so the layout's own content
 * is shown unchanged.
 */
package com.telsalia.android.recreation.viewobject;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class DefaultNoMoreItem extends CementModel<DefaultNoMoreItem.LoadMoreViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.auto_load_no_more;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<LoadMoreViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<LoadMoreViewHolder>() {
            @NonNull
            @Override
            public LoadMoreViewHolder create(@NonNull View view) {
                return new LoadMoreViewHolder(view);
            }
        };
    }


    /**
     * Mirrors DefaultLoadMoreItem's holder and looks up the same text_view_no_more id; title is
     * found but never written in this class.
     */
    public static class LoadMoreViewHolder extends CementViewHolder {

        public TextView title;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_view_no_more);
        }
    }
}
