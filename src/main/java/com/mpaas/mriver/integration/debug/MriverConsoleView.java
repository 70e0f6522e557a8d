/*
 * Adapts a Page into the console view: the view is the page's render view, messages go to that
 * render, and destroying the console destroys the page.
 */
package com.mpaas.mriver.integration.debug;

import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.console.view.IConsoleView;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.util.MREngineUtils;

public class MriverConsoleView implements IConsoleView {

    public Page mPage;

    public MriverConsoleView(Page page) {
        this.mPage = page;
    }

    @Override
    public void destroy() {
        mPage.destroy();
    }

    @Override
    public View getView() {
        return mPage.getRender().getView();
    }

    @Override
    public void sendMsg(String event, JSONObject data) {
        MREngineUtils.sendToRenderNoWrapper(mPage.getRender(), event, data, null);
    }
}
