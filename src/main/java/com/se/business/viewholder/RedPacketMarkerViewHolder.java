/*
 * Shows a red packet image marker with type code 6000; whether its frame image loads and it
 * responds to clicks depends on the item's show flag.
 */
package com.se.business.viewholder;

import android.widget.ImageView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class RedPacketMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {
    private ImageView mRedPacketImg;

    @Override
    int getLayoutId() {
        return R.layout.semap_red_packet_view;
    }

    @Override
    void findViews() {
        mRedPacketImg = findViewById(R.id.red_packet);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean data) {
        // Any show value other than 1 leaves the image unloaded and attaches no click handler with
        // code 4.
        if (data.getShow() == 1) {
            MapGlideUtils.loadImg(data.getFrame_url(), mRedPacketImg);
            onClick(mRedPacketImg, 4);
        }
    }

    @Override
    int getViewHolderType() {
        return 6000;
    }
}
