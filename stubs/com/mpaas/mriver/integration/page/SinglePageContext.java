// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.page, host runtime, not rebuilt): the context of a page embedded in another page; it lends the outer page's UI.
package com.mpaas.mriver.integration.page;

import android.app.Activity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.ui.PageContainer;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;

public class SinglePageContext implements PageContext {
    private final App mOuterApp;
    private final Page mOuterPage;

    public SinglePageContext(App outerApp, Page outerPage) {
        mOuterApp = outerApp;
        mOuterPage = outerPage;
    }

    public Page getmOuterPage() {
        return mOuterPage;
    }

    private PageContext outer() {
        return mOuterPage == null ? null : mOuterPage.getPageContext();
    }

    @Override
    public Activity getActivity() {
        return outer() == null ? null : outer().getActivity();
    }

    @Override
    public PageContainer getPageContainer() {
        return outer() == null ? null : outer().getPageContainer();
    }

    @Override
    public TitleBar getTitleBar() {
        return outer() == null ? null : outer().getTitleBar();
    }

    @Override
    public IEmbedViewManager getEmbedViewManager() {
        return outer() == null ? null : outer().getEmbedViewManager();
    }

    @Override
    public void destroy() {
    }
}
