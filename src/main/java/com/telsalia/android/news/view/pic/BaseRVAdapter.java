/*
 * Generic RecyclerView adapter base: subclasses create BaseRVHolder instances, and every bind
 * calls the holder's refreshView with the item, its position, the shared itemWidth and the
 * itemPosition value. setItemPosition only stores its value, so holders see it on their next bind.
 */
package com.telsalia.android.news.view.pic;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    public List<T> listData = null;
    public int itemWidth;
    public int itemPosition;

    public BaseRVAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    public abstract BaseRVHolder<T> createViewHolder(Context context, ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(context, parent, viewType);
    }

    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderParent, final int position) {
        @SuppressWarnings("unchecked")
        final BaseRVHolder<T> holder = (BaseRVHolder<T>) holderParent;
        // The cast holds because onCreateViewHolder only returns holders made by createViewHolder.
        holder.refreshView(getItem(position), position, itemWidth, itemPosition);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return listData == null ? 0 : listData.size();
    }

    public void setDatas(List<T> listData, int width) {
        this.listData = listData;
        this.itemWidth = width;
        // A full refresh rebinds the visible rows, so they pick up the new width as well as the
        // new items.
        this.notifyDataSetChanged();
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
