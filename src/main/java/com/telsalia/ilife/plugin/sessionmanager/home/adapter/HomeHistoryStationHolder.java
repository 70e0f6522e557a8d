/*
 * Binds one history entry to a single TextView, showing from, or from-to when a destination
 * exists, and picks the text color by whether a destination is present.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHistoryStationModel;

import unnamed.ColorResUtil;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class HomeHistoryStationHolder extends XGCRecyclerViewHolder<HomeHistoryStationModel, HomeHistoryStationAdapter> {

    public TextView mContentText;

    public HomeHistoryStationHolder(Context context, HomeHistoryStationAdapter adapter, ViewGroup parent, View itemView, int viewType) {
        super(context, adapter, parent, itemView, viewType);
        // Looked up once per holder and reused on every bind.
        mContentText = itemView.findViewById(R.id.text_content);
    }

    @Override
    public void setData(HomeHistoryStationModel data) {
        // Empty parts are skipped: from "" with to "B" shows "-B", and from "A" with an empty to
        // shows "A".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(data.from)) {
            text.append(data.from);
        }
        // A destination selects C_969799 and a lone origin selects c_353535; the color is set on
        // every bind, so a recycled view never keeps an earlier color.
        if (!TextUtils.isEmpty(data.to)) {
            text.append("-").append(data.to);
            mContentText.setTextColor(ColorResUtil.getColor(R.color.C_969799));
        } else {
            mContentText.setTextColor(ColorResUtil.getColor(R.color.c_353535));
        }
        mContentText.setText(text.toString());
    }

    @Override
    public void initWidgets() {

    }
}
