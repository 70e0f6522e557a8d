/*
 * Compact variant of the function block: it inflates the small layout, points the inherited item
 * container at it, and builds small items from icon beans. Callers get the WiFi icon and attach
 * their own click handlers to the WiFi and "more" icons, which are looked up by id on each call
 * rather than cached.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item.HomeFunctionBlockSmallItem;
import com.telsalia.ilife.protocol.homepage.response.IconListBean;

public class FunctionBlockSmallLayout extends BaseFunctionBlockLayout {

    public FunctionBlockSmallLayout(Context context) {
        this(context, null);
    }

    public FunctionBlockSmallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionBlockSmallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.layout_functionblock_small, this);
        ll_itemLayout = (LinearLayout) findViewById(R.id.layout_functionblock_ll_itemlayout);
    }

    @Override
    public HomeFunctionBlockSmallItem creatHomeFunctionBlockItem(IconListBean iconListBean) {
        // A null bean gives null rather than an item, the same as in the full-size layout.
        if (iconListBean == null) {
            return null;
        }
        HomeFunctionBlockSmallItem homeFunctionBlockItem = new HomeFunctionBlockSmallItem(getContext());
        homeFunctionBlockItem.setIconListBean(iconListBean);
        return homeFunctionBlockItem;
    }


    public ImageView getWiFiSmallIcon() {
        return (ImageView) findViewById(R.id.layout_functionblock_small_iv_wifiicon);
    }

    /**
     * initView must already have inflated the layout, since the icon is found by id at call time;
     * a new listener replaces the previous one.
     */
    public void setWiFiOnClickListener(OnClickListener onClickListener) {
        View wiFiSmallIcon = findViewById(R.id.layout_functionblock_small_iv_wifiicon);
        wiFiSmallIcon.setOnClickListener(onClickListener);
    }

    /**
     * Uses the same lookup as the WiFi icon, but for the "more" icon.
     */
    public void setMoreOnClickListener(OnClickListener onClickListener) {
        View moreIcon = findViewById(R.id.layout_functionblock_small_iv_more);
        moreIcon.setOnClickListener(onClickListener);
    }
}
