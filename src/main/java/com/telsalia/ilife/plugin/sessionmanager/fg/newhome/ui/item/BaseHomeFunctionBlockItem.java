/*
 * Base for home function block views that show an icon, a pit view (iv_itempit) and an activity
 * tag from an IconListBean. Each constructor chain ends in the abstract initView, where a subclass
 * inflates its layout and assigns the shared view fields. setIconListBean then stores the bean,
 * colors the tag and pit with updateUI, and fills the views through showItemInfo. Clicks report an
 * event and route to the bean's link.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil;
import com.telsalia.ilife.protocol.homepage.response.IconListBean;
import com.telsalia.ilife.protocol.homepage.response.TagListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能块基类，每个功能块都有一个图标、一个角标、一个活动标签
 */
public abstract class BaseHomeFunctionBlockItem extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "BaseHomeFunctionBlockItem";
    public LinearLayout ll_functionblock;
    /**
     * 功能图标
     */
    public ImageView iv_itemIcon;
    public ImageView iv_itempit;
    public TextView tv_itemTag;
    public IconListBean mIconListBean;

    public BaseHomeFunctionBlockItem(Context context) {
        this(context, null);
    }

    public BaseHomeFunctionBlockItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHomeFunctionBlockItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside the super constructor chain, before any subclass field
        // initializers, so a subclass must not give initializers to fields it assigns there.
        initView();
    }

    public abstract void initView();

    /**
     * The first tag's tagTextColor ends up as the tag's text color, and its tagColor fills the pit
     * and tag backgrounds. Without a first tag, both fall back to the plugin colors read here.
     * Both backgrounds must be GradientDrawable instances or null, since they are cast before the
     * null check.
     */
    private void updateUI() {
        int bgColor = ResUtil.getPluginColor(R.color.c_FFFFFF);
        int textColor = ResUtil.getPluginColor(R.color.c_FF7640);
        if (mIconListBean != null && mIconListBean.tagList != null && mIconListBean.tagList.size() > 0) {
            TagListBean tagListBean = mIconListBean.tagList.get(0);
            if (tagListBean != null) {
                bgColor = ColorUtil.parse(tagListBean.tagTextColor, R.color.c_FFFFFF);
                textColor = ColorUtil.parse(tagListBean.tagColor, R.color.c_FF7640);
            }
        }
        tv_itemTag.setTextColor(bgColor);
        GradientDrawable gradientDrawablePit = (GradientDrawable) iv_itempit.getBackground();
        if (null != gradientDrawablePit) {
            gradientDrawablePit.setColor(textColor);
        }
        GradientDrawable gradientDrawableTag = (GradientDrawable) tv_itemTag.getBackground();
        if (null != gradientDrawableTag) {
            gradientDrawableTag.setColor(textColor);
        }
    }

    public int getPlatformType() {
        // Returns -1 when the bean has no platformType; the bean itself must already be set.
        return mIconListBean.platformType == null ? -1 : mIconListBean.platformType;
    }

    public void hideActiveTag() {
        tv_itemTag.setVisibility(GONE);
    }

    public void hideItemPit() {
        iv_itempit.setVisibility(View.GONE);
        // The tag comes back only if it already holds text; an empty tag keeps its current
        // visibility.
        if (!TextUtils.isEmpty(tv_itemTag.getText().toString())) {
            tv_itemTag.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns without reporting or routing when ShieldUtils.isFastExecute() reports true.
        if (ShieldUtils.isFastExecute()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("title", mIconListBean.title);
        map.put("id", mIconListBean.id);
        map.put("type", mIconListBean.statisticsType + "");
        ReportStartService.reportEvent("c_click_common_16", map);
        CRGTRouter.to(v.getContext(), mIconListBean.linkUrl, null);
    }

    public void setIconListBean(IconListBean mIconListBean) {
        this.mIconListBean = mIconListBean;
        // Colors are applied before showItemInfo sets tag visibility and starts the icon load.
        updateUI();
        showItemInfo();
    }

    public void setItemIconPath() {
        if (iv_itemIcon == null || TextUtils.isEmpty(mIconListBean.imgUrl) || TextUtils.isEmpty(mIconListBean.imgUrl)) {
            return;
        }
        ImageLoader.with(getContext())
                .load(mIconListBean.imgUrl)
                .placeholder(R.drawable.icon_homeitem_def_circular)
                .show(iv_itemIcon);
    }

    public void setItemIconResouse(@DrawableRes int resouse) {
        iv_itemIcon.setImageResource(resouse);
    }

    public void setItemiconDrawable(Drawable iconDrawable) {
        iv_itemIcon.setImageDrawable(iconDrawable);
    }

    public void showActiveTag() {
        // Nothing changes while the pit view is visible, so a shown pit keeps the tag hidden. An
        // empty tag list leaves the tag as it is, and only the first tag is used.
        if (iv_itempit.getVisibility() == GONE) {
            if (mIconListBean.tagList == null || mIconListBean.tagList.size() <= 0) {
                return;
            }
            TagListBean listBean = mIconListBean.tagList.get(0);
            if (listBean == null || TextUtils.isEmpty(listBean.tagName)) {
                hideActiveTag();
            } else {
                tv_itemTag.setVisibility(VISIBLE);
                tv_itemTag.setText(listBean.tagName);
                tv_itemTag.getPaint().setFakeBoldText(true);
            }
        }
    }

    public void showItemInfo() {
        // Both the tag and icon steps read the bean, so a null bean leaves the views untouched.
        if (mIconListBean == null) {
            return;
        }
        showActiveTag();
        setItemIconPath();
    }

    public void showItemPit() {
        // The pit and the tag are exclusive: showing the pit always hides the tag.
        iv_itempit.setVisibility(View.VISIBLE);
        tv_itemTag.setVisibility(GONE);
    }
}
