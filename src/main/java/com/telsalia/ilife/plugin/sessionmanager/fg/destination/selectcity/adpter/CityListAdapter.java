/*
 * Backs a city picker list in which each row of mData is shown by one of several holders, chosen
 * by the first character of the section that FindFeedsUtil derives from the row's quanpin. A row 0
 * whose section starts with 定 shows mLocationCity. A row 0 or 1 whose section starts with 热 shows
 * a three-column grid over mHotData, and every other row shows the city's short name. Name rows,
 * the location row and the nested grid adapters all get the shared InnerListener. scrollToSection
 * only moves the list once setLayoutManager has supplied mLayoutManager.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.destination.selectcity.adpter;

import Protocol.Discover.City;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.destination.common.FindFeedsUtil;
import com.telsalia.ilife.plugin.sessionmanager.fg.destination.selectcity.adpter.decoration.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils2;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.BaseViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; POI rows
     * reuse the hot layout with wider grid gaps.
     */
    public static final int VIEW_TYPE_CURRENT    = 10;
    public static final int VIEW_TYPE_HOT = 11;
    public static final int VIEW_TYPE_POI = 12;
    
    public Context        mContext;
    /**
     * Rows of the list, held by reference; null counts as an empty list in getItemCount.
     */
    public List<City>     mData;
    public City           mLocationCity  = null;
    public LinearLayoutManager mLayoutManager;
    public InnerListener mInnerListener;
    
    /**
     * Backing lists handed to the nested grid adapters; setHotCityDate refills mHotData in place
     * so an already bound hot grid sees the new cities.
     */
    public List<City> mHotData = new ArrayList<>();
    public List<City> mPoiData = new ArrayList<>();
    public GridListAdapter mHotAdapter;
    public GridListAdapter mPoiAdpater;
    
    public CityListAdapter(Context context) {
        this.mContext = context;
    }
    
    public void setInnerListener(InnerListener listener) {
        this.mInnerListener = listener;
    }
    
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // Example: for rows whose sections start 定, 热, A, B, positions 0 to 3 get types 10, 11, 0,
        // 0. A 热 section at position 2 or later falls through to the default type.
        if ((position == 0) && "定".equals(FindFeedsUtil.getSection(mData.get(position).quanpin).substring(0, 1))) {
            return VIEW_TYPE_CURRENT;
        } else if (((position == 0) || (position == 1)) && "热".equals(FindFeedsUtil.getSection(mData.get(position).quanpin).substring
                (0, 1))) {
            return VIEW_TYPE_HOT;
        } else {
            // The base type is 0, which onCreateViewHolder sends to the default name row.
            return super.getItemViewType(position);
        }
    }
    
    public void scrollToSection(String section) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        
        if (TextUtils.isEmpty(section)) {
            return;
        }
        
        int mDataSize = mData.size();
        for (int i = 0; i < mDataSize; i++) {
            // Linear scan for the first row whose section shares its first character with the
            // requested section; that row is scrolled to the top with zero offset.
            if (TextUtils.equals(section.substring(0, 1), FindFeedsUtil.getSection(mData.get(i).quanpin).substring(0,
                    1))) {
                // With no layout manager nothing scrolls, and the loop runs on without effect.
                if (mLayoutManager != null) {
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    if (TextUtils.equals(section.substring(0, 1), "定")) {
                        // Handler() binds to the calling thread's Looper, so this must be called
                        // on a looper thread such as the main thread. After 1000 ms, row 0 is
                        // rebound only if stateChanged is true at that moment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (stateChanged) {
                                    notifyItemChanged(0);
                                }
                            }
                        },1000);
                    }
                    return;
                }
            }
        }
    }
    
    /**
     * Read only by the delayed rebind in scrollToSection; nothing in this class assigns it.
     */
    public boolean stateChanged;
    
    /**
     * Replaces the rows without notifying; updateData does the same and also redraws.
     */
    public void setCityDate(List<City> data) {
        this.mData = data;
    }
    
    public void setHotCityDate(List<City> data) {
    	// data must be non-null. mHotAdapter exists only after a hot row has been bound once;
    	// before that, the cities are picked up when the row first binds.
    	mHotData.clear();
    	mHotData.addAll(data);
        if (mHotAdapter != null) {
            mHotAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }
    }
    
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }
    
    public void setLocationCity(City location) {
        mLocationCity = location;
    }
    
    public void updateData(List<City> data) {
        mData = data;
        this.notifyDataSetChanged();
    }
    
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof DefaultViewHolder) {
            // Uses the holder's adapter position rather than the position argument; pos is
            // captured at bind time and later passed to the listener unchanged.
            final int pos = holder.getAdapterPosition();
            final City data = mData.get(pos);
            if (data == null) {
                return;
            }

            DefaultViewHolder viewHolder = (DefaultViewHolder) holder;
            String name = data.shortName;// 名字
            viewHolder.name.setText(name);
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInnerListener != null) {
                        mInnerListener.onCitySelected(pos, data);
                    }
                }
            });
        }
        
        if (holder instanceof LocationViewHolder) {
            final int pos = holder.getAdapterPosition();
            // This row shows mLocationCity, not its mData entry; with no location set, a recycled
            // holder keeps its previous text and click listener.
            if (mLocationCity == null) {
                return;
            }
            
            LocationViewHolder viewHolder = (LocationViewHolder) holder;
            viewHolder.current.setText(mLocationCity.shortName);
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInnerListener != null) {
                        mInnerListener.onCitySelected(pos, mLocationCity);
                    }
                }
            });
        }
        
        if (holder instanceof TheLineViewHolder){
            int pos = holder.getAdapterPosition();
            // The mData entry only gates binding; the grid itself shows mPoiData.
            City data = mData.get(pos);
            if (data == null) {
                return;
            }
            
            // Each bind creates a new nested adapter, and the field keeps only the latest one.
            mPoiAdpater = new GridListAdapter(mContext, mPoiData);
            mPoiAdpater.setInnerListener(mInnerListener);
            ((TheLineViewHolder) holder).mRecyclerView.setAdapter(mPoiAdpater);
        }
        
        if (holder instanceof HotViewHolder) {
            int pos = holder.getAdapterPosition();
            City data = mData.get(pos);
            if (data == null) {
                return;
            }
            
            // Stored so setHotCityDate can notify it; each rebind replaces it with a fresh adapter
            // over the same mHotData list.
            mHotAdapter = new GridListAdapter(mContext, mHotData);
            mHotAdapter.setInnerListener(mInnerListener);
            ((HotViewHolder) holder).mRecyclerView.setAdapter(mHotAdapter);
        }
    }
    
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case VIEW_TYPE_CURRENT:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_list_location_layout, parent, false);
                return new LocationViewHolder(v);
            
            case VIEW_TYPE_HOT:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_list_hot_layout, parent, false);
                return new HotViewHolder(v);
            
            case VIEW_TYPE_POI:
                // Same layout as the hot row; the holder class differs only in its grid spacing.
                v = LayoutInflater.from(mContext).inflate(R.layout.item_list_hot_layout, parent, false);
                return new TheLineViewHolder(v);
            
            default:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_list_default_layout, parent, false);
                return new DefaultViewHolder(v);
        }
    }
    
    
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    public static class DefaultViewHolder extends BaseViewHolder {
        public TextView name;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_list_defaule_layout_tv_name);
        }
    }
    
    public static class LocationViewHolder extends BaseViewHolder {
        public LinearLayout container;
        public TextView current;

        public LocationViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.item_list_location_layout_ll);
            current = (TextView) itemView.findViewById(R.id.item_list_location_layout_tv_location);
        }
    }
    
    public static class HotViewHolder extends BaseViewHolder {
        
        public RecyclerView mRecyclerView;
    
        public HotViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.item_list_hot_layout);
            mRecyclerView.setHasFixedSize(true);
            // Three columns with 8 dp gaps, converted to pixels for the decoration.
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3, RecyclerView.VERTICAL,
                    false));
            int spacePx = DensityUtils2.dpToPx(itemView.getContext(), 8.0F);
            mRecyclerView.addItemDecoration(new GridItemDecoration(3, spacePx));
        }
    }
    
    public static class TheLineViewHolder extends BaseViewHolder {
    
        public RecyclerView mRecyclerView;
    
        public TheLineViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.item_list_hot_layout);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3, RecyclerView.VERTICAL,
                    false));
            // Same three-column grid as the hot row, but with 16 dp gaps.
            int spacePx = DensityUtils2.dpToPx(itemView.getContext(), 16.0F);
            mRecyclerView.addItemDecoration(new GridItemDecoration(3, spacePx));
        }
    }
}
