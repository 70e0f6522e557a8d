package com.telsalia.ilife.plugin.sessionmanager.fg.destination.selectcity.adpter;

import Protocol.Discover.City;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid of city names (hot cities, nearby places) inside one row of the city list. A tap reports
 * the city to the InnerListener.
 */
public class GridListAdapter extends RecyclerView.Adapter<GridListAdapter.GridViewHolder> {

    private final Context mContext;
    private final List<City> mData;
    private InnerListener mInnerListener;

    public GridListAdapter(Context context, List<City> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setInnerListener(InnerListener listener) {
        this.mInnerListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(mContext);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                mContext.getResources().getDisplayMetrics());
        name.setPadding(0, padding, 0, padding);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new GridViewHolder(name);
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        final City city = mData.get(position);
        if (city == null) {
            return;
        }
        holder.name.setText(city.shortName != null ? city.shortName : city.name);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInnerListener != null) {
                    mInnerListener.onCitySelected(holder.getAdapterPosition(), city);
                }
            }
        });
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public GridViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
