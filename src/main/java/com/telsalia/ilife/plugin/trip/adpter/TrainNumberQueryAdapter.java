/*
 * Lists train-number query results mixed with header rows. Items with itemType 0 render as a
 * header showing the entity's title. Every other itemType is inflated from the result layout and
 * bound by a TrainNumberQueryHolder. Binding is delegated entirely to each holder's setData. The
 * adapter also carries a public query time alongside its data.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.holder.TrainNumberQueryHolder;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class TrainNumberQueryAdapter extends XGCRecyclerViewAdapter<TrainQueryEntity, XGCRecyclerViewHolder> {
    public long queryTime;//查询时间

    public TrainNumberQueryAdapter(Context context) {
        super(context);
    }

    @Override
    public XGCRecyclerViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        if(viewType==0){
            // attachToRoot is false, so the header gets the parent's layout params without being
            // added to it, which RecyclerView requires for item views.
            View view = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false);
            HeaderHolder headerHolder = new HeaderHolder(context, this, parent, view, viewType);
            return headerHolder;
        }
        // Non-header rows are inflated through ResUtil with the parent passed in, unlike the
        // header above.
        View view = ResUtil.inflate(context, R.layout.item_query_train_result, parent);
        TrainNumberQueryHolder stationQueryHolder = new TrainNumberQueryHolder(context, this, parent, view, viewType);
        return stationQueryHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each entity's itemType is both the view type and the switch in createViewHolder, so 0
        // always means header.
        return getItem(position).itemType;
    }

    @Override
    public void setItemData(final int position, XGCRecyclerViewHolder holder, TrainQueryEntity data, int viewType) {
        holder.setData(data);
    }

    /**
     * Header row for this adapter. It finds its title view in the constructor, so initWidgets has
     * nothing to do.
     */
    public static class HeaderHolder extends XGCRecyclerViewHolder<TrainQueryEntity, TrainNumberQueryAdapter> {
        public TextView mHeaderTitle;
        public HeaderHolder(Context context, TrainNumberQueryAdapter adapter, ViewGroup parent, View view, int viewType) {
            super( context, adapter, parent, view, viewType);
            mHeaderTitle = view.findViewById(R.id.header_title);
        }

        @Override
        public void initWidgets() {

        }

        @Override
        public void setData(TrainQueryEntity entity) {
            // Only the entity's title is shown in a header.
            mHeaderTitle.setText(entity.title);
        }
    }
}
