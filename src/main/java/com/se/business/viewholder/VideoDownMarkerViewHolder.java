/*
 * Image marker for video items in the down layout, with type code 3002. attachViews hides the
 * track icon and shows the play button with the video drawable, and renderPic loads the picture
 * through loadRadius with 2.0f.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class VideoDownMarkerViewHolder extends BaseImageMarkerViewHolder {
    @Override
    int getLayoutId() {
        return R.layout.semap_poi_down_view;
    }

    @Override
    int getViewHolderType() {
        return 3002;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean position) {
        findViewById(R.id.track_icon).setVisibility(View.GONE);

        ImageView poi_play_btn = findViewById(R.id.poi_play_btn);
        poi_play_btn.setVisibility(View.VISIBLE);
        // The drawable is set on every bind, so the button always carries the video icon whatever
        // it held before.
        poi_play_btn.setImageResource(R.drawable.semap_poi_video);
    }

    @Override
    void renderPic(String picUrl, ImageView picImage) {
        MapGlideUtils.loadRadius(picUrl, picImage, 2.0f, 0);
    }
}
