/*
 * Marks train stops in a station list by setting each StationNode's flag and refreshing the rows
 * so OneTrainStationHolder can draw them. Single taps use fristShow, cancel and
 * cancelAllWithException, which set flag 4 on the chosen stop and flag 5 on cleared ones.
 * showAllStation marks a whole segment from start to end. Every call changes the held items in
 * place, so flags stay until another call overwrites them.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.StationNode;
import com.telsalia.ilife.plugin.trip.holder.OneTrainStationHolder;

import java.util.List;

import xiao.framework.adapter.XGCRecyclerViewAdapter;

/**
 * 车次站点弹框
 */

public class AllStationAdapter extends XGCRecyclerViewAdapter<StationNode, OneTrainStationHolder> {

    public AllStationAdapter(Context context) {
        super(context);
    }

    /**
     * 取消掉该位置车次的样式
     */
    public void cancel(int position) {
        // Out-of-range positions are ignored, so a stale index left after a data change does
        // nothing.
        if (position >= 0 && position < getItemCount()) {
            StationNode oneTrainStationEntity = getItem(position);
            oneTrainStationEntity.flag = 5;
            notifyItemChanged(position);
        }
    }

    /**
     * 取消掉除该位置外所有车次的样式
     *
     * @param triggerPosition 选中的position 列表位置
     * @param isStart         true 作为起点  false 作为终点
     */
    public void cancelAllWithException(int triggerPosition, boolean isStart) {
        if (getDatas() == null) return;
        // If triggerPosition is outside the list, no row matches it and every row gets flag 5.
        for (int i = 0; i < getItemCount(); i++) {
            StationNode oneTrainStationEntity = getItem(i);
            if (i == triggerPosition) {
                oneTrainStationEntity.flag = 4;
                oneTrainStationEntity.isStartStation = isStart;
            } else {
                oneTrainStationEntity.flag = 5;
            }
        }
        // A full refresh is needed here because any row may have changed.
        notifyDataSetChanged();
    }

    /**
     * 第一次点击
     */
    public void fristShow(int position) {
        if (position >= 0 && position < getItemCount()) {
            StationNode oneTrainStationEntity = getItem(position);
            oneTrainStationEntity.flag = 4;
            notifyItemChanged(position);
        }
    }

    public void showAllStation(int start, int end) {
        if (mDatas == null) return;
        if (start < 0 || start >= mDatas.size())
            return;
        if (end < 0 || end >= mDatas.size())
            return;
        // Each index in start..end is matched to rows by station name and start time, not by
        // index, so every type-1 row with the same name and time gets the same flag. For start 2
        // and end 4, the row matching index 2 gets 1, index 3 gets 3 and index 4 gets 2. If start
        // is greater than end, nothing is marked but the list is still refreshed.
        for (int i = start; i <= end; i++) {
            String stationName = mDatas.get(i).stationName;
            String startTime = mDatas.get(i).startTimeStr;
            // A null or empty start time becomes "", so the equals call below always has a
            // non-null receiver.
            if (TextUtils.isEmpty(startTime)) startTime = "";
            for (int j = 0; j < getItemCount(); j++) {
                StationNode oneTrainStationEntity = getItem(j);
                if (oneTrainStationEntity.itemType == 1
                        && stationName.equals(oneTrainStationEntity.stationName)
                        && startTime.equals(oneTrainStationEntity.startTimeStr)) {
                    /**
                     * 将该车次赋予 对应的属性
                     * 起始车次 end车次之间的车次样式
                     */
                    if (i == start) {
                        oneTrainStationEntity.flag = 1;
                    } else if (i == end) {
                        oneTrainStationEntity.flag = 2;
                    } else if (i > start && i < end) {
                        oneTrainStationEntity.flag = 3;
                    } else {
                        oneTrainStationEntity.flag = 0;
                    }
                }
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public OneTrainStationHolder createViewHolder(Context context, ViewGroup parent, int viewtype) {
        View view = ResUtil.inflate(context, R.layout.item_one_train_station, null);
        OneTrainStationHolder holder = new OneTrainStationHolder(context, this, parent, view, viewtype);
        return holder;
    }

    @Override
    public void setItemData(int position, OneTrainStationHolder holder, StationNode data, int itemViewType) {
        holder.setData(data);
    }
}
