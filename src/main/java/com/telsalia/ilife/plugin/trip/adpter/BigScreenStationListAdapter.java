/*
 * Builds the rows of a big-screen station picker from BigScreenStationEntity items, and each
 * entity's type field picks the holder layout. Station rows, search results and the cells of
 * embedded three-column grids report a tap to the shared BigScreenStationSelectView as a displayed
 * name plus a station code. The pinned history header asks that view to clear history. The
 * location row keeps its progress in the entity's locationStstus field, so a rebound row resumes
 * where it left off instead of starting over. setStationSelectView must be called before grid rows
 * are created, because each grid copies the view once when it is built.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.BigScreenStationEntity;
import com.telsalia.ilife.plugin.trip.mvpview.BigScreenStationSelectView;
import com.telsalia.ilife.plugin.trip.storage.db.model.CommonUseModel;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;
import com.telsalia.ilife.plugin.trip.view.SpaceItemDecoration;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.List;
import java.util.Map;

import unnamed.LocationPermissionGuide;
import unnamed.PopWindowUtil;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

/**
 * Holds the select view and a letter index that every holder it creates can read, through the
 * adapter passed to the holder's constructor.
 */
public class BigScreenStationListAdapter extends XGCRecyclerViewAdapter<BigScreenStationEntity, XGCRecyclerViewHolder> {

    public BigScreenStationSelectView iStationQueryView;
    /**
     * Maps an index character to a row position; it stays null until setIndexMap is called, and
     * while null getLetterPosition returns -1 for every letter.
     */
    public Map<String, Integer> indexMap;

    public BigScreenStationListAdapter(Context context) {
        super(context);
    }

    @Override
    public XGCRecyclerViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        View view;
        // Types 2 and 7 share the grid layout and GridHolder, and GridHolder.setData checks the
        // same two values.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_station_name, parent, false);
                return new StationNameHolder(context, this, parent, view, viewType);
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_pinned_header_char, parent, false);
                return new StationPinnedHolder(context, this, parent, view, viewType);
            case 2:
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.item_used_hot_grid, parent, false);
                return new GridHolder(context, this, parent, view, viewType);
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_station, parent, false);
                return new SearchStationHolder(context, this, parent, view, viewType);
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.item_big_screen_location, parent, false);
                return new LocationHolder(context, this, parent, view, viewType);
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.item_pinned_header_search, parent, false);
                return new StationPinnedHistoryHolder(context, this, parent, view, viewType);
            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.item_big_screen_text, parent, false);
                return new TextViewHolder(context, this, parent, view, viewType);
            default:
                break;
        }
        return null;
    }

    @Override
    public void setItemData(int position, XGCRecyclerViewHolder holder, BigScreenStationEntity item, int type) {
        // Every holder fills itself from the entity, so binding here only hands the item over;
        // position and type are not used.
        holder.setData(item);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entity's own type field, so the data list, not the adapter, decides
        // each row's layout.
        BigScreenStationEntity bigScreenStationEntity = getItem(position);
        return bigScreenStationEntity.type;
    }

    public void setIndexMap(Map<String, Integer> indexMap) {
        this.indexMap = indexMap;
    }

    /**
     * Returns the stored position for the character, or -1 when no map is set or the character has
     * no entry; e.g. with {"A"=3}, "A" gives 3 and "B" gives -1.
     */
    public int getLetterPosition(String character) {
        if (indexMap != null && indexMap.containsKey(character))
            return indexMap.get(character);
        return -1;
    }

    public void setStationSelectView(BigScreenStationSelectView iStationQueryView) {
        this.iStationQueryView = iStationQueryView;
    }

    public BigScreenStationSelectView getStationQueryView() {
        return iStationQueryView;
    }

    /**
     * Shows one station as its name plus a "站(jianping)" label; a tap on the layout reports the
     * on-screen name and the stationCode of the entity bound last.
     */
    public static class StationNameHolder extends XGCRecyclerViewHolder<BigScreenStationEntity, BigScreenStationListAdapter> {

        public TextView mStationNameText, mPingYinText;
        public BigScreenStationEntity mData;

        public StationNameHolder(Context context, BigScreenStationListAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
            mStationNameText = itemView.findViewById(R.id.text_station_name);
            mPingYinText = itemView.findViewById(R.id.text_pingyin);
            itemView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing while no select view is set on the adapter.
                    if (adapter.getStationQueryView() != null) {
                        adapter.getStationQueryView().selectStation(mStationNameText.getText().toString(), mData.stationCode/*查询站站编码，不展示*/);
                    }
                }
            });
        }

        @Override
        public void initWidgets() {
        }

        @Override
        public void setData(BigScreenStationEntity item) {
            mData = item;
            mStationNameText.setText(item.name);
            // e.g. a jianping of "bj" renders as 站(bj).
            mPingYinText.setText("站(" + item.jianping + ")");
        }
    }

    public static class StationPinnedHolder extends XGCRecyclerViewHolder<BigScreenStationEntity, BigScreenStationListAdapter> {

        public TextView mHeaderText;

        public StationPinnedHolder(Context context, BigScreenStationListAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
            mHeaderText = itemView.findViewById(R.id.text_pinned_header);
        }

        @Override
        public void initWidgets() {
        }

        @Override
        public void setData(BigScreenStationEntity item) {
            // The header text is the entity's jianping field; no other field of a header entity is
            // read.
            mHeaderText.setText(item.jianping);
        }

    }

    /**
     * Header of the search-history section; it binds no data and only forwards a clear request to
     * the select view.
     */
    public static class StationPinnedHistoryHolder extends XGCRecyclerViewHolder<BigScreenStationEntity, BigScreenStationListAdapter> {

        public StationPinnedHistoryHolder(Context context, BigScreenStationListAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
            itemView.findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getStationQueryView() != null) {
                        adapter.getStationQueryView().clearSearchHistory();
                    }
                }
            });
        }

        @Override
        public void initWidgets() {
        }

        @Override
        public void setData(BigScreenStationEntity item) {

        }
    }

    /**
     * Search-result row laid out like a station row but with a flag label; the flag's background
     * and text are set once here because they do not vary by item.
     */
    public static class SearchStationHolder extends XGCRecyclerViewHolder<BigScreenStationEntity, BigScreenStationListAdapter> {


        public TextView mStationNameText, mPingYinText, mFlagText;
        public BigScreenStationEntity mData;

        public SearchStationHolder(Context context, BigScreenStationListAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
            mFlagText = itemView.findViewById(R.id.tv_flag);
            mStationNameText = itemView.findViewById(R.id.text_station_name);
            mPingYinText = itemView.findViewById(R.id.text_pingyin);
            itemView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getStationQueryView() != null) {
                        adapter.getStationQueryView().selectStation(mStationNameText.getText().toString(), mData.stationCode);
                    }
                }
            });
            mFlagText.setBackgroundResource(R.drawable.selector_round_2dp_blue);
            mFlagText.setText(R.string.search_station_result_station);
            itemView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getStationQueryView() != null) {
                        adapter.getStationQueryView().selectStation(mStationNameText.getText().toString(), mData.stationCode);
                    }
                }
            });
        }

        @Override
        public void initWidgets() {
        }

        @Override
        public void setData(BigScreenStationEntity item) {
            mData = item;
            mStationNameText.setText(item.name);
            mPingYinText.setText("站(" + item.jianping + ")");
        }

    }

    /**
     * Location row; locationStstus on the bound entity moves from 0 (not started) to 1 (locating
     * or waiting for a tap) to 2 (city found) or 3 (failed), and setData redraws from that value
     * so recycling the view keeps the progress.
     */
    public static class LocationHolder extends XGCRecyclerViewHolder<BigScreenStationEntity, BigScreenStationListAdapter> implements LocationManager.ILocationListener, View.OnClickListener {

        public TextView cityText;
        public ProgressBar progressBar;
        public ImageView locationImg;
        public BigScreenStationEntity mData;
        public ViewGroup mErrorLayout, mStationLayout;
        /**
         * Created only in startLocation when permission is missing; the location callbacks dismiss
         * it when it is non-null.
         */
        public PopWindowUtil popWindowUtil;

        public LocationHolder(Context context, BigScreenStationListAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
        }

        @Override
        public void initWidgets() {
            cityText = (TextView) itemView.findViewById(R.id.text_city_name);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            locationImg = (ImageView) itemView.findViewById(R.id.img_location);
            mStationLayout = (ViewGroup) itemView.findViewById(R.id.layout_station);
            mErrorLayout = (ViewGroup) itemView.findViewById(R.id.layout_location);
            mStationLayout.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The error layout and the station layout respond alike: with fine-location permission
            // location starts directly; without it, a PopWindowUtil.state count above 1 opens the
            // permission guide instead of starting location.
            if (v.getId() == R.id.layout_location) {
                if (CrgtPermissionHelper.hasPermission((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startLocation();
                } else {//判断对话框是否显示,count大于1才可以正常弹出
                    if(PopWindowUtil.state.getCount()>1){
                        LocationPermissionGuide.INSTANCE.showGuide((Activity) mContext);
                    }else{
                        startLocation();
                    }
                }
            } else if (v.getId() == R.id.layout_station) {
                if (CrgtPermissionHelper.hasPermission((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startLocation();
                } else {//判断对话框是否显示,count大于1才可以正常弹出
                    if(PopWindowUtil.state.getCount()>1){
                        LocationPermissionGuide.INSTANCE.showGuide((Activity) mContext);
                    }else{
                        startLocation();
                    }
                }
            }
        }

        private void startLocation() {
            // Status becomes 1 before any callback arrives, so a rebind during the request does
            // not start location again, since setData starts it only from status 0.
            mData.locationStstus = 1;
            // Switches the row to the locating look: spinner shown with the 16dp drawable, pin
            // icon and error layout hidden.
            mStationLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            locationImg.setVisibility(View.GONE);
            setIndeterminateDrawable(progressBar, R.drawable.loading);
            mErrorLayout.setVisibility(View.GONE);
            cityText.setText("定位中");
            if (CrgtPermissionHelper.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationManager.getInstance().startLocation((Activity) mContext, true, this);
            } else {
                //count小于2时弹出权限说明
                popWindowUtil = new PopWindowUtil(R.layout.activity_location_permission, (Activity) mContext, false, false);
                // dialogView is inflated without a parent and passed to show as the popup content.
                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.activity_location_permission, null);
                // The explanation popup is shown only while the count is below 2, but location is
                // requested either way; onPermissionStart, onSuccess and onFailed dismiss the
                // popup.
                if(PopWindowUtil.state.getCount()<2){
                    popWindowUtil.show(((Activity) mContext).getCurrentFocus(), dialogView);
                }
                LocationManager.getInstance().startLocation((Activity) mContext, true, this);
            }
        }

        @Override
        public void setData(BigScreenStationEntity item) {
            mData = item;
            // Status 0 means this entity has never been located: with permission location starts
            // at once, otherwise the row waits for a tap with the spinner hidden.
            if (mData.locationStstus == 0) {
                if (CrgtPermissionHelper.hasPermission((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startLocation();
                } else {
                    // Marking status 1 here keeps later binds from re-entering this branch.
                    mData.locationStstus = 1;
                    mStationLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    locationImg.setVisibility(View.GONE);
                    setIndeterminateDrawable(progressBar, R.drawable.loading);
                    mErrorLayout.setVisibility(View.GONE);
                    cityText.setText("点击定位");
                }
            } else if (mData.locationStstus == 2) {
                // Status 2 restores the saved city and status 3 restores the error layout.
                cityText.setText(mData.locationCity);
            } else if (mData.locationStstus == 3) {
                mErrorLayout.setVisibility(View.VISIBLE);
                mStationLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPermissionStart() {
            // Called when the location manager begins its permission request; the explanation
            // popup, if this holder created one, is closed then.
            if (popWindowUtil != null) {
                popWindowUtil.getPopWindow().dismiss();
            }
        }

        @Override
        public void onSuccess(LocationInfo info) {
            if(popWindowUtil!=null){
                popWindowUtil.getPopWindow().dismiss();
            }
            CRGTLog.d("xiao1", "location onSuccess");
            // Status 2 is set even when the city turns out empty.
            mData.locationStstus = 2;
            progressBar.setVisibility(View.GONE);
            locationImg.setVisibility(View.VISIBLE);
            String city = info.getCity();
            if (city != null && city.length() > 0) {
                // Drops a trailing 市, so "广州市" becomes "广州"; a city without that suffix is kept as
                // is, and an empty or null city leaves both the text and locationCity unchanged.
                if ("市".equals(city.substring(city.length() - 1, city.length()))) {
                    city = city.substring(0, city.length() - 1);
                }
                cityText.setText(city);
                mData.locationCity = city;
            }
        }

        @Override
        public void onFailed(int errorCode) {
            CRGTLog.d("xiao1", "location onFailed");
            if(popWindowUtil!=null){
                popWindowUtil.getPopWindow().dismiss();
                // The dismissed flag is set on the shared PopWindowUtil.state only when this
                // holder had created a popup.
                PopWindowUtil.state.setDismissed(true);
            }
            // Status 3 makes a later rebind show the error layout again.
            mData.locationStstus = 3;
            mErrorLayout.setVisibility(View.VISIBLE);
            mStationLayout.setVisibility(View.GONE);
        }

        //用16dp大小的图片替换加载动画
        public void setIndeterminateDrawable(ProgressBar progressBar, @DrawableRes int resId) {
            // The drawable's bounds are a square 16dp on each side, converted to pixels.
            int width = DensityUtils.dp2px(mContext, 16);
            Drawable drawable = mContext.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, width, width);
            progressBar.setIndeterminateDrawable(drawable);
        }
    }

    /**
     * Row for a fixed text layout; nothing is looked up or bound.
     */
    public static class TextViewHolder extends XGCRecyclerViewHolder<BigScreenStationEntity, BigScreenStationListAdapter> {

        public TextViewHolder(Context context, BigScreenStationListAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
        }

        @Override
        public void initWidgets() {

        }

        @Override
        public void setData(BigScreenStationEntity item) {

        }
    }

    /**
     * Embeds a three-column grid of CommonUseModel cells inside one list row; the nested adapter
     * is created once per holder, and only its data changes on bind.
     */
    public static class GridHolder extends XGCRecyclerViewHolder<BigScreenStationEntity, BigScreenStationListAdapter> {

        public RecyclerView mRecyclerView;
        public CategoryStationsAdapter mCategoryStationsAdapter;

        public GridHolder(Context context, BigScreenStationListAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 5, 5, 3));
            // Three columns here match the getAdapterPosition() % 3 margin logic in
            // CategoryStationHolder.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            mCategoryStationsAdapter = new CategoryStationsAdapter(context);
            // The select view is copied from the outer adapter at this moment, so setting a
            // different one later does not reach grids already built.
            mCategoryStationsAdapter.setStationSelectView(adapter.getStationQueryView());
            mRecyclerView.setAdapter(mCategoryStationsAdapter);
        }

        @Override
        public void initWidgets() {
        }


        @Override
        public void setData(BigScreenStationEntity item) {
            // A null categoryStations keeps the cells already in the nested adapter, which may
            // belong to an earlier bound item when the holder is recycled.
            if (mViewType == 2 || mViewType == 7) {
                if (item.categoryStations != null) {
                    List<CommonUseModel> categoryStations = item.categoryStations;
                    mCategoryStationsAdapter.setDatas(categoryStations);
                }
            }
        }

    }

    /**
     * Adapter for the grid cells; it keeps its own reference to the select view, which GridHolder
     * sets.
     */
    public static class CategoryStationsAdapter extends XGCRecyclerViewAdapter<CommonUseModel, CategoryStationHolder> {

        public BigScreenStationSelectView iStationQueryView;

        public CategoryStationsAdapter(Context context) {
            super(context);
        }

        public BigScreenStationSelectView getStationQueryView() {
            return iStationQueryView;
        }

        public void setStationSelectView(BigScreenStationSelectView iStationQueryView) {
            this.iStationQueryView = iStationQueryView;
        }

        @Override
        public CategoryStationHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
            // Cells are inflated without a parent; the parent argument is only passed on to the
            // holder.
            View itemGrideView = ResUtil.inflate(context, R.layout.item_gride_recycler_view, null);
            return new CategoryStationHolder(context, this, parent, itemGrideView, viewType);
        }

        @Override
        public void setItemData(int position, CategoryStationHolder holder, CommonUseModel item, int type) {
            holder.setData(item);
        }

    }

    /**
     * Grid cell whose tap reports the shown station name and the bound model's stationCode.
     */
    public static class CategoryStationHolder extends XGCRecyclerViewHolder<CommonUseModel, CategoryStationsAdapter> {

        public TextView mContentText;
        public CommonUseModel mData;

        public CategoryStationHolder(Context context, CategoryStationsAdapter adapter, ViewGroup parent, View itemView, int viewType) {
            super(context, adapter, parent, itemView, viewType);
            mContentText = itemView.findViewById(R.id.text_content);
            mContentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getStationQueryView() != null) {
                        adapter.getStationQueryView().selectStation(mContentText.getText().toString(), mData.stationCode);
                    }
                }
            });
        }

        @Override
        public void initWidgets() {


        }

        @Override
        public void setData(CommonUseModel item) {
            mData = item;
            // The layout params are changed in place, so each case sets both margins to overwrite
            // values left by an earlier bind.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mContentText.getLayoutParams();
            // The column index sets the margins: column 0 gets only a 7dp right margin, column 1
            // gets 7dp on both sides, and column 2 gets only a 7dp left margin; e.g. position 4
            // gives 4 % 3 = 1, the middle column.
            int postion = getAdapterPosition() % 3;
            switch (postion) {
                case 0:
                    param.rightMargin = DensityUtils.dp2px(mContext, 7);
                    param.leftMargin = DensityUtils.dp2px(mContext, 0);
                    break;
                case 1:
                    param.rightMargin = DensityUtils.dp2px(mContext, 7);
                    param.leftMargin = DensityUtils.dp2px(mContext, 7);
                    break;
                case 2:
                    param.leftMargin = DensityUtils.dp2px(mContext, 7);
                    param.rightMargin = DensityUtils.dp2px(mContext, 0);
                    break;
            }
            mContentText.setText(item.stationName);
        }

    }


}
