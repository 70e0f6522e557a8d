/*
 * Feeds a recycler-style trip list in which each UserTripEntity picks its own row kind through its
 * itemType field. getItemViewType reads that field, createViewHolder maps the kind to a layout and
 * holder, and setItemData passes the entity to that holder's setData. Category rows show a fixed
 * label chosen by tripType, ticket rows are bound by TripHolder, and header rows bind nothing.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.holder.TripHolder;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class TripListAdapter extends XGCRecyclerViewAdapter<UserTripEntity, XGCRecyclerViewHolder> {

    public TripListAdapter(Context context) {
        super(context);
    }

    @Override
    public XGCRecyclerViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        XGCRecyclerViewHolder holder = null;
        // Kinds are mapped as follows: 0 gives a ticket row, 1 a category row and 3 an empty
        // header. Any other value, for example 2, falls through to the last branch and also gets a
        // ticket row.
        if (viewType == 0) {
            View view = ResUtil.inflate(context, R.layout.item_trip_list_ticket, null);
            holder = new TripHolder(context, this, parent, view, viewType);
        } else if (viewType == 1) {
            // category title row
            View view = ResUtil.inflate(context, R.layout.item_trip_list_category, null);
            holder = new TripCategoryHolder(context, this, parent, view, viewType);
        } else if (viewType == 3) {
            // empty header row
            View view = ResUtil.inflate(context, R.layout.item_empty_header, parent);
            holder = new HeaderHolder(context, this, parent, view, viewType);
        } else {
            View view = ResUtil.inflate(context, R.layout.item_trip_list_ticket, null);
            holder = new TripHolder(context, this, parent, view, viewType);
        }
       return holder;
    }

    @Override
    public int getItemViewType(int position) {
        UserTripEntity tripEntity = getItem(position);
        // The entity itself decides the layout, so whoever builds the list controls the row kinds;
        // for example, itemType 1 yields a category label row.
        return tripEntity.itemType;
    }

    @Override
    public void setItemData(int position, XGCRecyclerViewHolder holder, UserTripEntity item, int viewType) {
        // Binding is delegated entirely to the holder, so each holder kind interprets the same
        // entity in its own way.
        holder.setData(item);
    }

    /**
     * Holds a section label row that groups the trips listed after it.
     */
    public static class TripCategoryHolder extends XGCRecyclerViewHolder<UserTripEntity, TripListAdapter> {


        public TextView mTripInfoText;


        public TripCategoryHolder(Context context, TripListAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
        }

        @Override
        public void initWidgets() {
            mTripInfoText  = (TextView) ResUtil.findView(itemView, R.id.text_trip_info);
            // Fake bold thickens the drawn glyphs on the paint, with no bold typeface needed.
            mTripInfoText.getPaint().setFakeBoldText(true);
        }

        @Override
        public void setData(UserTripEntity data) {
            // Maps tripType codes to labels: 30 today, 31 tomorrow, 32 this week, 33 this month,
            // 34 next month and later, 10 ended, 20 current trip. It relies on initWidgets having
            // already assigned mTripInfoText.
            switch (data.tripType) {
                case 30:
                    mTripInfoText.setText("今天");
                    break;
                case 31:
                    mTripInfoText.setText("明天");
                    break;
                case 32:
                    mTripInfoText.setText("本周");
                    break;
                case 34:
                    mTripInfoText.setText("下月及更久");
                    break;
                case 33:
                    mTripInfoText.setText("本月");
                    break;
                case 10:
                    mTripInfoText.setText("已结束");
                    break;
                case 20:
                    mTripInfoText.setText("当前行程");
                    break;
            }
        }
    }

    /**
     * Holds the placeholder header row, which has no widgets and binds nothing, so the row is just
     * its inflated layout.
     */
    public static class HeaderHolder extends XGCRecyclerViewHolder<UserTripEntity, TripListAdapter> {

        public HeaderHolder(Context context, TripListAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
        }

        @Override
        public void initWidgets() {

        }

        @Override
        public void setData(UserTripEntity data) {

        }
    }
}
