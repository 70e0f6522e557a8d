/*
 * Plain image variant of the down-style marker, type 2002. The track icon and play button both
 * start hidden, and the picture gets 2 dp rounding on all corners.
 */
package com.se.business.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class ImageDownMarkerViewHolder extends BaseImageMarkerViewHolder {


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_down_view;
    }

    @Override
    int getViewHolderType() {
        // 2002 is one of the types that the base class gives the hanging default icon when
        // poi_icon is empty.
        return 2002;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean data) {
        View trackIcon = findViewById(R.id.track_icon);
        trackIcon.setVisibility(View.GONE);
        View playIcon = findViewById(R.id.poi_play_btn);
        playIcon.setVisibility(View.GONE);
    }

    @Override
    void renderPic(String urlSouce, ImageView imageView) {
        MapGlideUtils.loadRadius(urlSouce, imageView, 2f, 0);
    }
}
