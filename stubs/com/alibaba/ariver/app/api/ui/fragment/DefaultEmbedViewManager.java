// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.fragment, host runtime, not rebuilt): keeps the embedded views of one page by id.
package com.alibaba.ariver.app.api.ui.fragment;

import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;
import com.alibaba.ariver.integration.embedview.DefaultEmbedViewProvider;

import java.util.HashMap;
import java.util.Map;

public class DefaultEmbedViewManager implements IEmbedViewManager {
    protected final Map<String, IEmbedView> mViews = new HashMap<>();
    protected com.alibaba.ariver.app.api.Page mPage;
    protected DefaultEmbedViewProvider mProvider = new DefaultEmbedViewProvider();

    public DefaultEmbedViewManager(com.alibaba.ariver.app.api.Page page) {
        mPage = page;
    }

    public DefaultEmbedViewManager() {
    }

    public IEmbedView createView(String embedViewId, String type) {
        IEmbedView view = mViews.get(embedViewId);
        if (view == null) {
            view = mProvider.createEmbedView(type);
            if (view != null) {
                mViews.put(embedViewId, view);
            }
        }
        return view;
    }

    public void destroyView(String embedViewId) {
        IEmbedView view = mViews.remove(embedViewId);
        if (view != null) {
            view.onDestroy();
        }
    }
}
