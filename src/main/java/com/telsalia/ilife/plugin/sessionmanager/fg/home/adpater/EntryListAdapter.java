/*
 * Shows module entry rows in a recycler list, each with an icon, a title and a subtitle taken from
 * an EntryEntity. The adapter reports one view type for every position and inflates
 * layout_entry_item for each new holder. On bind it passes the item straight to the holder, whose
 * setData fills the views that initWidgets found earlier.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.entity.EntryEntity;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

/**
 * 模块入口适配器
 */

public class EntryListAdapter extends
        XGCRecyclerViewAdapter<EntryEntity, XGCRecyclerViewHolder> {

    public EntryListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        EntryEntity item = getItem(position);
        // Every position gets the same type, so all rows share one holder kind and one layout.
        return 100;
    }

    @Override
    public XGCRecyclerViewHolder createViewHolder(Context context, ViewGroup parent,
            int viewType) {
        // The row layout is inflated against the parent view supplied by the recycler.
        View convertView = ResUtil.inflate(context, R.layout.layout_entry_item, parent);
        return new EntryItemHolder(context, this, parent, convertView, viewType);
    }

    @Override
    public void setItemData(int position, XGCRecyclerViewHolder viewHolder, EntryEntity item,
        int viewType) {
        // All binding is delegated to the holder's setData.
        viewHolder.setData(item);
    }

    public static class EntryItemHolder extends
            XGCRecyclerViewHolder<EntryEntity, EntryListAdapter> {

        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public EntryEntity mData;

        public EntryItemHolder(Context context, EntryListAdapter adapter, ViewGroup parent,
                View convertView, int viewType) {
            super(context, adapter, parent, convertView, viewType);
        }

        @Override
        public void initWidgets() {
            // The three views are looked up once per holder and reused on every later bind.
            icon = ResUtil.findView(itemView, R.id.iv_entry_icon);
            title = ResUtil.findView(itemView, R.id.tv_entry_title);
            subtitle = ResUtil.findView(itemView, R.id.tv_entry_sub_title);
        }

        @Override
        public void setData(EntryEntity data) {
            this.mData = data;
            // resId is resolved as a plugin drawable through ResUtil.
            icon.setImageDrawable(ResUtil.getPluginDrawable(mData.resId));
            title.setText(mData.title);
            subtitle.setText(mData.subTitle);
        }
    }
}
