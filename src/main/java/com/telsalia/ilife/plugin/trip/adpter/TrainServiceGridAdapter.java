/*
 * Backs a grid of train service entries, where each TrainServiceNodeEntity in the list given at
 * construction becomes one cell showing an icon loaded from its URL and its serverText. The list
 * is held by reference rather than copied, so changes the caller makes to it appear on the next
 * count or bind.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TrainServiceNodeEntity;

import java.util.List;

public class TrainServiceGridAdapter extends BaseAdapter {

    public final List<TrainServiceNodeEntity> mData;
    public final Context mContext;
    public final LayoutInflater mLayoutInflater;

    public TrainServiceGridAdapter(Context context, List<TrainServiceNodeEntity> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing here.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying an
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call; convertView is not reused.
        convertView = mLayoutInflater.inflate(R.layout.item_train_service, parent, false);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView title = (TextView) convertView.findViewById(R.id.text);

        TrainServiceNodeEntity data = mData.get(position);
        // With a null or empty icon URL no load starts, so the icon keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(data.iconUrl)) {
            ImageLoader.with(mContext).load(data.iconUrl).show(icon);
        }
        title.setText(data.serverText);
        return convertView;
    }
}
