/*
 * Footprint variant with the round layout, type 4001. It shows the track icon, hides the play
 * button for the base class to reconsider, and rounds the picture with a 37.5 dp radius on all
 * corners.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class FootRoundMarkerViewHolder extends BaseImageMarkerViewHolder {


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_round_view;
    }

    @Override
    int getViewHolderType() {
        return 4001;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean data) {
        ImageView trackIcon = (ImageView) findViewById(R.id.track_icon);
        trackIcon.setVisibility(View.VISIBLE);
        trackIcon.setImageResource(R.drawable.semap_poi_track);
        View playIcon = findViewById(R.id.poi_play_btn);
        playIcon.setVisibility(View.GONE);
    }

    @Override
    void renderPic(String urlSouce, ImageView imageView) {
        // cornerType 0 selects all corners. The 37.5 dp radius is converted to pixels inside
        // loadRadius.
        MapGlideUtils.loadRadius(urlSouce, imageView, 37.5f, 0);
    }
}
