/*
 * Plain image variant of the rectangle marker, type 2000. The track icon and play button start
 * hidden, and the bottom strip shows the remark only when it is non-empty. The picture gets 2 dp
 * rounding on all corners.
 */
package com.se.business.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class ImageRectangleMarkerViewHolder extends BaseImageMarkerViewHolder {


    @Override
    int getLayoutId() {
        return R.layout.semap_poi_rectangle_view;
    }

    @Override
    int getViewHolderType() {
        // 2000 is not in the base class's hanging-icon list, so an empty poi_icon gives the
        // standard marker icon.
        return 2000;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean data) {
        View trackIcon = findViewById(R.id.track_icon);
        trackIcon.setVisibility(View.GONE);
        View playIcon = findViewById(R.id.poi_play_btn);
        playIcon.setVisibility(View.GONE);

        LinearLayout poiToolWrap = (LinearLayout) findViewById(R.id.poi_marker_bottom_pic);
        TextView poiToolText = (TextView) findViewById(R.id.poi_marker_bottom_text);
        // These views are used without null checks, so the rectangle layout must contain the strip
        // and its text view.
        poiToolWrap.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(data.getRemark())) {
            poiToolWrap.setVisibility(View.VISIBLE);
            poiToolText.setText(data.getRemark());
        }
    }

    @Override
    void renderPic(String urlSouce, ImageView imageView) {
        MapGlideUtils.loadRadius(urlSouce, imageView, 2f, 0);
    }
}
