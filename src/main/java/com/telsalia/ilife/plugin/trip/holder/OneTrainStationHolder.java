/*
 * Styles one stop in a train's full route list. The node's flag picks the status icon, the colours
 * of the two connecting lines, the triangle, the name background and an optional start or end tag.
 * It then fills in the name and time and hides the connector above the first row and below the
 * last. A departure-flagged stop shows its start time even when it is not the first row.
 */
package com.telsalia.ilife.plugin.trip.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.AllStationAdapter;
import com.telsalia.ilife.plugin.trip.entity.StationNode;

import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

/**
 * 描    述：车次路线每个站点的ViewHolder
 */
public class OneTrainStationHolder extends XGCRecyclerViewHolder<StationNode, AllStationAdapter> {

    public TextView tv_time, tv_station_name, tv_station_tag;
    public ImageView iv_station_status, iv_triangle;
    public View v_divider_top, v_divider_bottom;

    public OneTrainStationHolder(Context context, AllStationAdapter adapter, ViewGroup parent, View itemView, int viewType) {
        super(context, adapter, parent, itemView, viewType);
        tv_time = findViewById(R.id.tv_time);
        iv_station_status = findViewById(R.id.iv_station_status);
        v_divider_top = findViewById(R.id.v_divider_top);
        v_divider_bottom = findViewById(R.id.v_divider_bottom);
        iv_triangle = findViewById(R.id.iv_triangle);
        tv_station_name = findViewById(R.id.tv_station_name);
        tv_station_tag = findViewById(R.id.tv_station_tag);
    }

    @Override
    public void setData(StationNode data) {
        // The position is read once and used both for the time choice and for which connectors to
        // hide.
        int currentPosition = getAdapterPosition();
        // Every case sets the icon, both connector colours, the triangle and the name colours, so
        // a recycled row never keeps styling from its old flag. Unknown flags fall to default.
        switch (data.flag) {
            // Flag 0 uses the unselected icon, both connectors in C_FFDBDBE6, a white triangle and
            // no tag.
            case 0:
                iv_station_status.setImageResource(R.drawable.ic_one_train_station_unselected);
                v_divider_top.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFDBDBE6));
                v_divider_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFDBDBE6));
                iv_triangle.setImageResource(R.drawable.ic_triangle_left_white);
                tv_station_name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tv_station_name.setTextColor(mContext.getResources().getColor(R.color.c_FF969799));
                tv_station_tag.setVisibility(View.GONE);
                break;
            // Flag 1 marks the departure stop. Its upper connector uses C_FFDBDBE6 and its lower
            // one C_FF266EFF, so the coloured line runs down from here, and it shows the 出发站 tag.
            case 1:
                iv_station_status.setImageResource(R.drawable.ic_one_train_station_selected);
                v_divider_top.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFDBDBE6));
                v_divider_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.C_FF266EFF));
                iv_triangle.setImageResource(R.drawable.ic_triangle_left_blue);
                tv_station_name.setBackgroundColor(mContext.getResources().getColor(R.color.C_FF666E80));
                tv_station_name.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_station_tag.setVisibility(View.VISIBLE);
                tv_station_tag.setText("出发站");
                tv_station_tag.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_station_tag.setBackgroundColor(mContext.getResources().getColor(R.color.c_FF4FC480));
                break;
            // Flag 2 mirrors flag 1: the coloured connector is above, and it shows the 到达站 tag on
            // the C_FFFF9C40 background.
            case 2:
                iv_station_status.setImageResource(R.drawable.ic_one_train_station_selected);
                v_divider_top.setBackgroundColor(mContext.getResources().getColor(R.color.C_FF266EFF));
                v_divider_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFDBDBE6));
                iv_triangle.setImageResource(R.drawable.ic_triangle_left_blue);
                tv_station_name.setBackgroundColor(mContext.getResources().getColor(R.color.C_FF666E80));
                tv_station_name.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_station_tag.setVisibility(View.VISIBLE);
                tv_station_tag.setText("到达站");
                tv_station_tag.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_station_tag.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFFF9C40));
                break;
            // Flag 3 colours both connectors C_FF266EFF, uses the grey triangle and shows no tag.
            case 3:
                iv_station_status.setImageResource(R.drawable.ic_one_train_station_selected);
                v_divider_top.setBackgroundColor(mContext.getResources().getColor(R.color.C_FF266EFF));
                v_divider_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.C_FF266EFF));
                iv_triangle.setImageResource(R.drawable.ic_triangle_left_grey);
                tv_station_name.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFE1E6F0));
                tv_station_name.setTextColor(mContext.getResources().getColor(R.color.C_FF323233));
                tv_station_tag.setVisibility(View.GONE);
                break;
            // Flag 4 uses the selected look with both connectors in C_FFDBDBE6. isStartStation
            // chooses between the departure tag and the arrival tag and its colour.
            case 4:
                iv_station_status.setImageResource(R.drawable.ic_one_train_station_selected);
                v_divider_top.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFDBDBE6));
                v_divider_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFDBDBE6));
                iv_triangle.setImageResource(R.drawable.ic_triangle_left_blue);
                tv_station_name.setBackgroundColor(mContext.getResources().getColor(R.color.C_FF666E80));
                tv_station_name.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_station_tag.setVisibility(View.VISIBLE);
                tv_station_tag.setText(data.isStartStation ? "出发站" : "到达站");
                tv_station_tag.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_station_tag.setBackgroundColor(mContext.getResources().getColor(data.isStartStation ? R.color.c_FF4FC480 : R.color.C_FFFF9C40));
                break;
            // The default case matches flag 0 except that the name text uses C_FF323233.
            default:
                iv_station_status.setImageResource(R.drawable.ic_one_train_station_unselected);
                v_divider_top.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFDBDBE6));
                v_divider_bottom.setBackgroundColor(mContext.getResources().getColor(R.color.C_FFDBDBE6));
                iv_triangle.setImageResource(R.drawable.ic_triangle_left_white);
                tv_station_name.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tv_station_name.setTextColor(mContext.getResources().getColor(R.color.C_FF323233));
                tv_station_tag.setVisibility(View.GONE);
                break;
        }
        // An empty name skips setText, so a recycled row keeps the name from its previous bind.
        if (!TextUtils.isEmpty(data.stationName)) {
            tv_station_name.setText(data.stationName);
        }
        // The first row shows the start time and every other row shows the arrival time. An empty
        // string leaves the earlier text in place.
        if (currentPosition == 0) {
            if (!TextUtils.isEmpty(data.startTimeStr))
                tv_time.setText(data.startTimeStr);
        } else {
            if (!TextUtils.isEmpty(data.arriveTimeStr))
                tv_time.setText(data.arriveTimeStr);
        }
        // Visibility is set after the colours. The first row hides its upper connector and the
        // last row hides its lower one. A one-item list matches the first branch, so its lower
        // connector stays visible.
        if (currentPosition == 0) {
            //第一个站点
            v_divider_top.setVisibility(View.GONE);
            v_divider_bottom.setVisibility(View.VISIBLE);
        } else if (currentPosition == mAdapter.getItemCount() - 1) {
            //最后一个站点
            v_divider_top.setVisibility(View.VISIBLE);
            v_divider_bottom.setVisibility(View.GONE);
        } else {
            //中间站点
            v_divider_top.setVisibility(View.VISIBLE);
            v_divider_bottom.setVisibility(View.VISIBLE);
        }
        // A departure-flagged stop replaces the arrival time set above with its start time. For
        // example, a trip boarding at the third stop shows that stop's departure time.
        if (data.flag == 1 && !TextUtils.isEmpty(data.startTimeStr)) {
            tv_time.setText(data.startTimeStr);
        }
    }

    @Override
    public void initWidgets() {
    }

}
