/*
 * Renders a POI item into an image-style marker layout shared by several subclasses. findViews
 * collects views by id, and any view missing from a subclass layout stays null, so bindViews
 * checks each one before use. bindViews first lets the subclass adjust its own views, then fills
 * the avatar, badge, follow tag, play icon, picture, marker icon and title. It registers touch
 * handlers with status 2 for the picture and status 1 for the icon and title.
 */
package com.se.business.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.core.utils.TextUtils;
import com.se.semapsdk.R;

abstract class BaseImageMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    ImageView picVIcon = null;
    ImageView picPlayIcon = null;
    ImageView pic = null;
    ImageView picUserIcon = null;
    TextView picCare = null;

    TextView bottomPoiTitle = null;
    ImageView markIv = null;
    ImageView markImg = null;


    @Override
    void findViews() {
        picVIcon = (ImageView) findViewById(R.id.pic_v_icon);
        picPlayIcon = (ImageView) findViewById(R.id.poi_play_btn);
        pic = (ImageView) findViewById(R.id.pic);
        picUserIcon = (ImageView) findViewById(R.id.pic_user_icon);
        picCare = (TextView) findViewById(R.id.pic_care);

        bottomPoiTitle = (TextView) findViewById(R.id.bottom_poi_title_iv);
        markIv = (ImageView) findViewById(R.id.mark_iv);
        markImg = (ImageView) findViewById(R.id.iv_mark_img);
    }

    /**
     * attachViews runs before the shared rendering, so later steps can override it. For example, a
     * play button hidden there is shown again when content_type is 2.
     */
    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean data) {
        //兼容各种Mark 实现
        attachViews(data);

        String imgUrl = data.getImg();
        String markIcon = data.getPoi_icon();
        String markImgIcon = data.getFrame_url();
        String poiTitleColor = data.getPoi_text_color();


        int creator_level = data.getCreator_level();
        boolean is_subscribe = data.isIs_subscribe();
        int source_type = data.getSource_type();
        String source_icon = data.getSource_icon();
        int content_type = data.getContent_type();
        String position_name = data.getPosition_name();

        // The avatar needs content_type 101 or source_type 3 or 20, plus a non-empty source_icon.
        // For example, source_type 3 with an empty icon hides it.
        boolean showUserIcon = ((content_type == 101) || (source_type == 3) || (source_type == 20)) &&
                (source_icon != null && !"".equals(source_icon));

        if (picUserIcon != null) {
            picUserIcon.setVisibility(showUserIcon ? View.VISIBLE : View.GONE);
            if (showUserIcon) {
                // For icons on the listed hosts, a resize query is appended. Other URLs load
                // unchanged.
                if (source_icon.contains("cdn.example")
                        || source_icon.contains("ufileos.com")
                        || source_icon.contains("ucloud.cn")) {
                    source_icon += "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80";
                }
                picUserIcon.setVisibility(View.VISIBLE);
                // The 1f radius is in dp and is drawn with the fixed gray color from loadRadius.
                MapGlideUtils.loadRadius(source_icon, picUserIcon, 1f);
            }
        }

        if (picVIcon != null) {
            // The badge depends on the avatar: it shows only when the avatar shows and
            // creator_level is non-zero.
            picVIcon.setVisibility(showUserIcon && (creator_level != 0) ? View.VISIBLE : View.GONE);
            if (showUserIcon && (creator_level != 0)) {
                picVIcon.setImageResource(R.drawable.semap_v);// creator_level 非 0 时显示 v
            }
        }

        if (picCare != null) {
            picCare.setVisibility(is_subscribe ? View.VISIBLE : View.GONE);
            if (is_subscribe) {
                picCare.setBackgroundResource(R.drawable.semap_gz_bg);
            }
        }

        if (picPlayIcon != null) {
            // Replaces whatever visibility attachViews gave the play button: only content_type 2
            // shows it.
            picPlayIcon.setVisibility(content_type == 2 ? View.VISIBLE : View.GONE);
        }

        if (pic != null) {
            renderPic(imgUrl, pic);
            onClick(pic, 2);
        }

        if (markIv != null) {
            // With no poi_icon URL, the default icon depends on the view holder type. Types 2002,
            // 3002 and 4002 get the hanging icon, and every other type gets the standard marker
            // icon.
            if (!TextUtils.isEmpty(markIcon)) {
                MapGlideUtils.loadImg(markIcon, markIv);
            } else {
                switch (getViewHolderType()) {
                    case 2002:
                    case 3002:
                    case 4002:
                        markIv.setImageResource(R.drawable.default_poi_hang);
                        break;
                    default:
                        markIv.setImageResource(R.drawable.default_marker_poi_icon);
                        break;
                }
            }
            onClick(markIv, 1);
        }

        if (markImg != null) {
            // loadImg skips an empty frame_url, leaving the layout's own image.
            MapGlideUtils.loadImg(markImgIcon, markImg);
        }

        if (bottomPoiTitle != null) {
            bottomPoiTitle.setVisibility(View.VISIBLE);
            // A non-empty remark switches the title to the city, in a fixed dark color at 10sp.
            // Otherwise the title shows position_name at 8sp, in poi_text_color when one is given.
            // If the chosen text is empty, the title stays visible with its layout text.
            if (!TextUtils.isEmpty(data.getRemark())) {
                if (!TextUtils.isEmpty(data.getPosition_city())) {
                    bottomPoiTitle.setText(data.getPosition_city());
                    bottomPoiTitle.setTextColor(Color.parseColor("#323233"));
                    bottomPoiTitle.setTextSize(10f);
                }
            } else {
                if (!TextUtils.isEmpty(position_name)) {
                    bottomPoiTitle.setText(position_name);
                    if (!android.text.TextUtils.isEmpty(poiTitleColor)) {
                        // parseColor throws IllegalArgumentException for a malformed color string.
                        bottomPoiTitle.setTextColor(Color.parseColor(poiTitleColor));
                    }
                    bottomPoiTitle.setTextSize(8f);
                }
            }
            onClick(bottomPoiTitle, 1);
        }
    }

    /**
     * 为每种poi 自动内部的几个控件内容：
     * （文字、play时候左上线可见的脚印）
     *
     * @param data
     */
    abstract void attachViews(PoiResponseBean.DataBean.DataListBean data);

    /**
     * 为每种poi 渲染icon
     **/
    abstract void renderPic(String urlSouce, ImageView imageView);


}
