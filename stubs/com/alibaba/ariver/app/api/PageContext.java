// Stand-in for the Ariver container core (host runtime, not rebuilt): the UI a page is shown in.
package com.alibaba.ariver.app.api;

import android.app.Activity;

import com.alibaba.ariver.app.api.ui.PageContainer;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;

public interface PageContext {
    Activity getActivity();

    PageContainer getPageContainer();

    TitleBar getTitleBar();

    IEmbedViewManager getEmbedViewManager();

    void destroy();
}
