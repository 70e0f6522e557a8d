/*
 * Abstract base for a home-page row of function items. setData asks the subclass factory
 * creatHomeFunctionBlockItem for one item per icon, skipping the first icon, and adds each item to
 * ll_itemLayout and itemList. showHomeFunctionHit and hideFunctionBlockItemPit then toggle red
 * dots only on the items held in itemList, so setData must run first for them to have any effect.
 * The interceptEvent flag lets a caller stop touch events from reaching the row's children.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item.BaseHomeFunctionBlockItem;
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item.HomeFunctionBlockItem;
import com.telsalia.ilife.protocol.homepage.response.IconListBean;
import com.telsalia.ilife.protocol.homepage.response.IndexMainPageResponse;
import com.telsalia.ilife.protocol.homepage.response.OrderCountMainPageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能区布局基类
 */

public abstract class BaseFunctionBlockLayout extends ConstraintLayout {

    /**
     * Container that receives the built items; a subclass must assign it before setData is called,
     * or removeAllViews throws a NullPointerException.
     */
    public LinearLayout ll_itemLayout;

    public IndexMainPageResponse.TemplateListBean templateListBean;

    /**
     * Items in display order; setData clears and rebuilds this list, and the red-dot methods read
     * only from it.
     */
    public List<BaseHomeFunctionBlockItem> itemList = new ArrayList<>();

    public boolean interceptEvent = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false reports the event as unhandled without calling super, so no child of
        // this layout sees it while the flag is set.
        if (interceptEvent) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    public BaseFunctionBlockLayout(Context context) {
        super(context);
    }

    public BaseFunctionBlockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BaseFunctionBlockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public abstract void initView(); // 初始化布局

    /**
     * A null return makes setData skip that icon, adding nothing to the layout or to itemList.
     */
    public abstract BaseHomeFunctionBlockItem creatHomeFunctionBlockItem(IconListBean iconListBean); // 初始化Item


    public void setData(IndexMainPageResponse.TemplateListBean templateListBean) {
        // On null input the method returns before any change, so the previous items and
        // templateListBean stay in place.
        if (templateListBean == null || templateListBean.iconList == null) {
            return;
        }
        this.templateListBean = templateListBean;
        ll_itemLayout.removeAllViews();
        itemList.clear();
        // One params object is shared by every HomeFunctionBlockItem: zero width with weight 1
        // splits the row evenly, so 4 icons give 3 items of a third each; other item types are
        // added with default params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1f;
        for (int i = 0; i < templateListBean.iconList.size(); i++) {
            if (i == 0) { // 跳过第一个item
                continue;
            }
            BaseHomeFunctionBlockItem blockItem = creatHomeFunctionBlockItem(templateListBean.iconList.get(i)); // 初始化item
            if (blockItem != null) {
                itemList.add(blockItem);
                if (blockItem instanceof HomeFunctionBlockItem) {
                    ll_itemLayout.addView(blockItem, layoutParams);
                } else {
                    ll_itemLayout.addView(blockItem);
                }
            }
        }
    }

    /**
     * 获取服务器返回的数据源
     */
    public IndexMainPageResponse.TemplateListBean getTemplateListBean() {
        return this.templateListBean;
    }

    /**
     * 根据各平台的数量显示或隐藏对应item的红点，跳过第一条数据
     */
    public void showHomeFunctionHit(List<OrderCountMainPageResponse.ListBean> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        // Index 0 is skipped, mirroring setData, which builds no item for the first icon.
        for (int j = 0; j < list.size(); j++) {
            if (j == 0) {
                continue;
            }
            OrderCountMainPageResponse.ListBean listBean = list.get(j);
            // A null count becomes 0 and hides the dot; a null platform becomes -1, which matches
            // only an item whose getPlatformType returns -1.
            int count = listBean.count == null ? 0 : listBean.count.intValue(); // 红点显示的数量
            int platformType = listBean.platform == null ? -1 : listBean.platform.intValue(); // 平台标识，为空时为-1
            // Only the first item with a matching platform is updated; items with no matching
            // entry keep their current dot state.
            for (BaseHomeFunctionBlockItem item : itemList) {
                if (item.getPlatformType() == platformType) {
                    if (count > 0) {
                        item.showItemPit();
                    } else {
                        item.hideItemPit();
                    }
                    break;
                }
            }

        }
    }

    /**
     * Hides every item's red dot.
     */
    public void hideFunctionBlockItemPit() {
        if (itemList == null) {
            return;
        }
        for (BaseHomeFunctionBlockItem item : itemList) {
            item.hideItemPit();
        }
    }
}
