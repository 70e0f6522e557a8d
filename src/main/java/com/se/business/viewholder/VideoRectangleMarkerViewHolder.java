/*
 * Image marker for video items in the rectangle layout, with type code 3000, adding a bottom text
 * bar that shows the item's remark. attachViews hides the track icon, shows the video play button
 * and sets the bar's visibility, and renderPic loads the picture with loadRadius and 2.0f.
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

public class VideoRectangleMarkerViewHolder extends BaseImageMarkerViewHolder {
    @Override
    int getLayoutId() {
        return R.layout.semap_poi_rectangle_view;
    }

    @Override
    int getViewHolderType() {
        return 3000;
    }

    @Override
    void attachViews(PoiResponseBean.DataBean.DataListBean position) {
        findViewById(R.id.track_icon).setVisibility(View.GONE);
        ImageView poi_play_btn = findViewById(R.id.poi_play_btn);
        poi_play_btn.setVisibility(View.VISIBLE);
        poi_play_btn.setImageResource(R.drawable.semap_poi_video);

        LinearLayout marker_bottom_pic = findViewById(R.id.poi_marker_bottom_pic);
        TextView poi_marker_bottom_text = findViewById(R.id.poi_marker_bottom_text);
        // Hiding the bar first means that binding an item with no remark also hides a bar left
        // visible by an earlier item; android.text.TextUtils treats both null and "" as empty.
        marker_bottom_pic.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(position.getRemark())) {// 底部文字栏
            marker_bottom_pic.setVisibility(View.VISIBLE);
            poi_marker_bottom_text.setText(position.getRemark());
        }
    }

    @Override
    void renderPic(String picUrl, ImageView picImage) {
        MapGlideUtils.loadRadius(picUrl, picImage, 2.0f, 0);
    }
}
