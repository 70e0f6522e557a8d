/*
 * Static footer row for the home list that only inflates home_no_more_layout. Its view holder
 * keeps no view references and the model adds no binding, so every instance looks the same.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;

/**
 * 首页没有更多数据时的底部 Model
 */
public class HomeNoMoreModel extends CementModel<HomeNoMoreModel.ViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.home_no_more_layout;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View p) {
                return new ViewHolder(p);
            }
        };
    }

    public static class ViewHolder extends OneCementViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
