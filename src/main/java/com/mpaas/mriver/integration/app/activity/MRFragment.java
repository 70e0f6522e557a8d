/*
 * A fragment that lazily builds and caches one embed-view manager wrapper, tied to its page or,
 * when none is attached yet, to the pending page.
 */
package com.mpaas.mriver.integration.app.activity;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;
import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.mpaas.mriver.integration.embed.MREmbedViewManagerWrapper;

public class MRFragment extends RVFragment {

    public IEmbedViewManager mEmbedViewManager;

    @Override
    public synchronized IEmbedViewManager getEmbedViewManager() {
        // The method is synchronized, so concurrent first calls create one wrapper. Once built,
        // the wrapper is kept even if the page changes. With no page and the config flag off (it
        // defaults to true), the wrapper gets a null page.
        if (mEmbedViewManager == null) {
            Page page = getPage();
            if (page == null && mPendingSetPage != null && RVProxy.get(RVConfigService.class).getConfigBoolean("ta_embedview_use_pendingpage", true)) {
                mEmbedViewManager = new MREmbedViewManagerWrapper(mPendingSetPage);
            } else {
                mEmbedViewManager = new MREmbedViewManagerWrapper(page);
            }
        }
        return mEmbedViewManager;
    }
}
