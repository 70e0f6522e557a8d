/*
 * Adapter for a list of image strings, where every row is an ImageHolder inflated from the layout
 * id given to the constructor.
 */
package com.telsalia.android.news.view.pic;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public class ImageAdapter extends BaseRVAdapter<String> {
    public int itemLayout = 0;

    public ImageAdapter(Context context, List<String> listData, int layout) {
        super(context, listData);
        this.itemLayout = layout;
    }

    @Override
    public BaseRVHolder<String> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ImageHolder(context, parent, this, viewType, itemLayout);
    }
}
