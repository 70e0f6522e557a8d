/*
 * Shows the searched position as a fixed location icon with the position name beneath it, using
 * type code 9000.
 */
package com.se.business.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.se.business.model.PoiResponseBean;
import com.se.semapsdk.R;

/**
 * 搜索位置标记视图
 */
public class SearchMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    private ImageView mSearchImg;
    private TextView mLocationName;

    @Override
    int getLayoutId() {
        return R.layout.semap_position_location_view;
    }

    @Override
    void findViews() {
        mSearchImg = findViewById(R.id.user_location);
        mLocationName = findViewById(R.id.tv_user_location_name);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean position) {
        // The icon is always the map_icon_location drawable and only the name text comes from the
        // item; the icon is the view registered with onClick under code 6.
        mSearchImg.setImageResource(R.drawable.map_icon_location);
        onClick(mSearchImg, 6);
        mLocationName.setText(position.getPosition_name());
    }

    @Override
    int getViewHolderType() {
        return 9000;
    }
}
