package com.telsalia.ilife.plugin.sessionmanager.fg.manager.itemmodel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

/**
 * One row of the router test page: a route url, shown as its title; a tap opens the url.
 */
public class RouterItemModel extends CementModel<RouterItemModel.ViewHolder> {
    public static class ViewHolder extends CementViewHolder {
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.setting_item_title);
        }
    }

    public String url;

    public RouterItemModel(String url) {
        this.url = url;
    }

    @Override public int getLayoutRes() {
        return R.layout.layout_setting_item_sl_array;
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        holder.title.setText(url);
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View root) {
                return new ViewHolder(root);
            }
        };
    }
}
