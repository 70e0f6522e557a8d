/*
 * Renders a gift-box marker. The frame_url image is loaded and made touchable with click status 3
 * only when show equals 1. Any other value leaves the layout as inflated.
 */
package com.se.business.viewholder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.semapsdk.R;

public class BoxMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {
    private SimpleDraweeView mGifImg;

    @Override
    int getLayoutId() {
        return R.layout.semap_gift_marker_view;
    }

    @Override
    void findViews() {
        // SimpleDraweeView extends ImageView, so it can be handed to loadImg.
        mGifImg = (SimpleDraweeView) findViewById(R.id.gift_img);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean data) {
        if (data.getShow() == 1) {
            MapGlideUtils.loadImg(data.getFrame_url(),mGifImg);
            onClick(mGifImg,3);
        }
    }

    @Override
    int getViewHolderType() {
        return 5000;
    }
}
