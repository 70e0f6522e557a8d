package com.tencent.qqpimsecure.plugin.account.account.adcoin.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementLoadMoreModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.tencent.qqpimsecure.plugin.account.R;

public class FootLoadMoreModel extends CementLoadMoreModel<FootLoadMoreModel.LoadMoreViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.foot_load_more;
    }

    @Override
    @NonNull
    public CementAdapter.IViewHolderCreator<LoadMoreViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<LoadMoreViewHolder>() {
            @Override
            @NonNull
            public LoadMoreViewHolder create(@NonNull View itemView) {
                return new LoadMoreViewHolder(itemView);
            }
        };
    }

    @Override
    public void bindData(@NonNull final FootLoadMoreModel.LoadMoreViewHolder holder) {
        super.bindData(holder);
    }

    @Override
    public void onLoadMoreComplete(LoadMoreViewHolder holder) {
        holder.title.setText("\u6ca1\u6709\u66f4\u591a\u4e86");
    }

    @Override
    public void onLoadMoreFailed(LoadMoreViewHolder holder) {
        holder.title.setText("\u52a0\u8f7d\u5931\u8d25");
    }

    @Override
    public void onLoadMoreStart(LoadMoreViewHolder holder) {
        holder.title.setText("\u52a0\u8f7d\u4e2d");
    }

    public static class LoadMoreViewHolder extends CementViewHolder {
        public TextView title;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_view_no_more);
        }
    }
}
