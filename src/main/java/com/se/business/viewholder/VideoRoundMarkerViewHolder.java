/*
 * Round video marker with type code 3001: it reuses semap_poi_round_view like the round image
 * holder, but after hiding the track icon it shows the play button with the video drawable.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class VideoRoundMarkerViewHolder extends BaseImageMarkerViewHolder {
    @Override
    int getLayoutId() {
        return R.layout.semap_poi_round_view;
    }

    @Override
    int getViewHolderType() {
        return 3001;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean position) {
        findViewById(R.id.track_icon).setVisibility(View.GONE);

        ImageView poi_play_btn = findViewById(R.id.poi_play_btn);
        poi_play_btn.setVisibility(View.VISIBLE);
        poi_play_btn.setImageResource(R.drawable.semap_poi_video);
    }

    @Override
    void renderPic(String picUrl, ImageView picImage) {
        // 75f / 2 evaluates to 37.5, the same value the round image holder passes.
        MapGlideUtils.loadRadius(picUrl, picImage, 75f / 2, 0);
    }
}
