/*
 * A horizontal row with a title, an icon, a content text and a tip image, inflated from a layout
 * into this LinearLayout. The title and icon come from XML attributes when the view is built. The
 * content is set later, and a "0" count is hidden unless a dot tip is requested.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.util.DensityUtils;

/**
 * Me 的 ListItem
 *
 */

public class MeListItemView extends LinearLayout {

    public TextView tv_title, tv_content;
    public ImageView iv_icon, iv_tip;

    /**
     * This is the only constructor, so every instance needs an AttributeSet, as when built from
     * XML.
     */
    public MeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 20 dp of horizontal padding is converted to pixels through DensityUtils. There is no
        // vertical padding.
        setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
        // attachToRoot true puts the layout's children directly into this view. The inflate must
        // come before initView, or its findViewById calls return null.
        LayoutInflater.from(context).inflate(R.layout.layout_melist_item, this, true);
        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeListItemView);
        String title = ta.getString(R.styleable.MeListItemView_titleText);
        // A missing titleIcon attribute falls back to me_order_icon, while a missing titleText
        // gives a null title.
        int titleIcon = ta.getResourceId(R.styleable.MeListItemView_titleIcon, R.drawable.me_order_icon);
        // Both values are read before the TypedArray is recycled, which must happen before it can
        // be reused.
        ta.recycle();

        initView();
        setTitle(title);
        setTitleIcon(titleIcon);
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        iv_icon = findViewById(R.id.iv_icon);
        iv_tip = findViewById(R.id.iv_tip);
    }

    public String getContent() {
        // The text is returned even when tv_content is INVISIBLE.
        return tv_content.getText().toString();
    }

    public String getTitle() {
        return tv_title.getText().toString();
    }

    public void setContent(String content, boolean isShowDotTip) {
        // content must be non-null because equals is called on it. ("0", false) hides the text but
        // keeps its space, while ("0", true) and ("3", false) show it.
        if (content.equals("0") && !isShowDotTip) {
            tv_content.setVisibility(INVISIBLE);
        } else {
            tv_content.setVisibility(VISIBLE);
        }
        tv_content.setText(content);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitleIcon(int titleIcon) {
        iv_icon.setImageResource(titleIcon);
    }
}
