// Stand-in for the Mriver page container base (not in the tree): a page container told when its page has finished loading.
package com.mpaas.mriver.integration.view.content;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.PageContainer;

public abstract class BasePageContainer implements PageContainer {
    /** Called once the page's first load is done; nothing to do by default. */
    public void onPageFinish(Page page) {
    }
}
