/*
 * Supplies a round image marker with type code 2001 and the semap_poi_round_view layout.
 * attachViews hides both the track icon and the play button, and renderPic loads the picture
 * through MapGlideUtils.loadRadius.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class ImageRoundMarkerViewHolder extends BaseImageMarkerViewHolder {
    @Override
    int getLayoutId() {
        return R.layout.semap_poi_round_view;
    }

    @Override
    int getViewHolderType() {
        return 2001;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean position) {
        findViewById(R.id.track_icon).setVisibility(View.GONE);
        findViewById(R.id.poi_play_btn).setVisibility(View.GONE);
    }

    @Override
    void renderPic(String picUrl, ImageView picImage) {
        // 75f / 2 evaluates to 37.5, the same value the round video holder passes.
        MapGlideUtils.loadRadius(picUrl, picImage, 75f / 2, 0);
    }
}
