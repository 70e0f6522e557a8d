/*
 * Binds a text POI marker: a title, an optional background frame, a pin icon, a bottom position
 * name and, for items treated as user content, an avatar with follow and V badges. bindViews reads
 * the item once and derives isUgc from content type, source type and source icon. It then sets
 * each view's visibility and image from those values. Every view except bottomPoiTitle is
 * null-checked, and the title, pin and position name are registered for clicks with codes 2, 1 and
 * 1.
 */
package com.se.business.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.core.utils.TextUtils;
import com.se.semapsdk.R;

import unnamed.SpannableTextUtils;

public class TextMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    private ImageView textUserIcon = null;
    private ImageView textVicon = null;
    private TextView txtTitle = null;
    private TextView textCare = null;
    private ImageView careBg = null;
    private TextView bottomPoiTitle = null;
    private ImageView markIv = null;
    private RelativeLayout rl_text_bg = null;
    private ImageView text_bg_iv = null;

    @Override
    int getLayoutId() {
        return R.layout.semap_poi_marker_text_view;
    }

    @Override
    void findViews() {
        textVicon = findViewById(R.id.poi_txt_v_icon);
        textUserIcon = findViewById(R.id.text_user_icon);
        txtTitle = findViewById(R.id.poi_title);
        textCare = findViewById(R.id.care_text);
        careBg = findViewById(R.id.care_bg_icon);
        bottomPoiTitle = findViewById(R.id.bottom_poi_title_iv);
        markIv = findViewById(R.id.mark_iv);
        rl_text_bg = findViewById(R.id.rl_text_bg);
        text_bg_iv = findViewById(R.id.text_bg_iv);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean position) {
        String title = position.getTitle();
        String icon = position.getPoi_icon();//纯文字||文字类型和UGC的大头针
        String textColor = position.getPoi_text_color();//字体颜色
        int creatorLevel = position.getCreator_level();//加V vip
        boolean is_subscribe = position.isIs_subscribe();//是否关注了

        int contentType = position.getContent_type();//内容样式 纯文字、视频、图片
        int sourceType = position.getSource_type();//数据源类型
        String source_icon = position.getSource_icon();
        String posName = position.getPosition_name();
        boolean isUgc = false;
        // isUgc needs both a matching type and a non-empty source_icon: contentType 101 with
        // source_icon "" stays false, while sourceType 20 with any non-empty icon turns true.
        if ((contentType == 101 || sourceType == 3 || sourceType == 20) && source_icon != null && !"".equals(source_icon)) {
            isUgc = true;//说明有头像
        }

        String frameUrl = position.getFrame_url();
        if (text_bg_iv != null) {
            // Falls back to text_marker_bg as a background resource when the item has no frame
            // URL.
            if (!TextUtils.isEmpty(frameUrl)) {
                MapGlideUtils.loadImg(frameUrl, text_bg_iv);
            } else {
                text_bg_iv.setBackgroundResource(R.drawable.text_marker_bg);
            }
        }

        if (txtTitle != null) {
            //文字marker标题的内容
            txtTitle.setText(SpannableTextUtils.buildTitle(txtTitle.getContext(), title, 0.2f));
            onClick(txtTitle, 2);
        }

        if (careBg != null) {
            //关注后的背景
            careBg.setVisibility(isUgc && is_subscribe ? View.VISIBLE : View.GONE);
            // The follow background and follow text need isUgc as well, so a followed item that is
            // not user content shows neither.
            if (isUgc && is_subscribe) {
                careBg.setImageResource(R.drawable.semap_care_bg);
            }
        }

        if (textCare != null) {
            //关注icon
            textCare.setVisibility(isUgc && is_subscribe ? View.VISIBLE : View.GONE);
        }

        if (textVicon != null) {
            //加v用户
            textVicon.setVisibility(isUgc && creatorLevel != 0 ? View.VISIBLE : View.GONE);
            // creatorLevel is only compared with 0, so any nonzero level, negative included, shows
            // the V icon for user content.
            if (isUgc && creatorLevel != 0) {
                textVicon.setImageResource(R.drawable.semap_v);
            }
        }

        if (textUserIcon != null) {
            //用户头像
            textUserIcon.setVisibility(isUgc ? View.VISIBLE : View.GONE);
            if (isUgc) {
                // A fixed thumbnail query string is appended to the avatar URL before loading;
                // source_icon is non-empty here because isUgc requires it.
                source_icon += "?iopcmd=thumbnail&type=13&width=40&height=40|iopcmd=convert&dst=jpg&Q=80";
                MapGlideUtils.loadRadius(source_icon, textUserIcon, 14f, 0);
            }
        }

        if (markIv != null) {
            //大头针
            MapGlideUtils.loadImg(icon, markIv);
            // loadImg runs even for an empty icon, and in that case the default pin resource is
            // set afterwards.
            if (TextUtils.isEmpty(icon)) {
                markIv.setImageResource(R.drawable.default_marker_poi_icon);
            }
            onClick(markIv, 1);
        }

        // An empty posName leaves bottomPoiTitle's visibility and text as they were;
        // bottomPoiTitle is used without a null check, so the layout must contain it.
        if (!TextUtils.isEmpty(posName)) {
            bottomPoiTitle.setVisibility(View.VISIBLE);
            bottomPoiTitle.setText(posName);
            if (!android.text.TextUtils.isEmpty(textColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so textColor must be in a form it accepts, such as #RRGGBB.
                bottomPoiTitle.setTextColor(Color.parseColor(textColor));
            }
            onClick(bottomPoiTitle, 1);
        }
    }

    @Override
    int getViewHolderType() {
        return 1000;
    }
}
