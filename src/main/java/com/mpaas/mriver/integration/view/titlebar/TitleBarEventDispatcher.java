/*
 * Turns title bar callbacks for one page into actions. Back presses and title taps go through
 * extension points bound to that page. Home taps and option menu taps are sent to the page's
 * render as named events.
 */
package com.mpaas.mriver.integration.view.titlebar;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.BackPressedPoint;
import com.alibaba.ariver.app.api.point.view.TitleBarTitleClickPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.base.view.ITitleEventDispatcher;

/**
 * 处理TitlebarView回调事件分发
 * 
 */
public class TitleBarEventDispatcher implements ITitleEventDispatcher {
    public final Page mPage;

    public TitleBarEventDispatcher(Page page) {
        this.mPage = page;
    }

    @Override
    public void onBackPressed() {
        // The point is created on mPage's node, so extensions registered for that page decide how
        // the back press is handled.
        BackPressedPoint backPressedPoint = ExtensionPoint.as(BackPressedPoint.class).node(mPage).create();
        backPressedPoint.handleBackPressed(mPage);
    }

    @Override
    public void onHomeClick() {
        // No data and no callback are sent, so the render receives only the event name.
        MREngineUtils.sendToRender(mPage.getRender(), "onBackHomeClick", null, null);
    }

    @Override
    public void onOptionMenuClick(int index) {
        JSONObject param = new JSONObject();
        param.put("index", index);
        param.put("fromMenu", false);
        MREngineUtils.sendToRender(mPage.getRender(), "optionMenu", param, null);
    }

    @Override
    public void onTitleClick() {
        TitleBarTitleClickPoint titleBarTitleClickPoint = ExtensionPoint.as(TitleBarTitleClickPoint.class).node(mPage).create();
        titleBarTitleClickPoint.onTitleClick();
    }
}
