/*
 * Footprint variant of the down-style POI marker, type 4002. It uses the same layout as type 2002
 * but shows the track icon, and it rounds all picture corners by 2 dp.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class FootDownMarkerViewHolder extends BaseImageMarkerViewHolder {


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_down_view;
    }

    @Override
    int getViewHolderType() {
        return 4002;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean data) {
        // track_icon and poi_play_btn are used without null checks, so the layout must contain
        // both.
        ImageView trackIcon = (ImageView) findViewById(R.id.track_icon);
        trackIcon.setVisibility(View.VISIBLE);
        trackIcon.setImageResource(R.drawable.semap_poi_track);
        View playIcon = findViewById(R.id.poi_play_btn);
        playIcon.setVisibility(View.GONE);
    }

    @Override
    void renderPic(String urlSouce, ImageView imageView) {
        MapGlideUtils.loadRadius(urlSouce, imageView, 2f, 0);
    }
}
