/*
 * Forwards the web view's page-finished event to the page's container when that container is a
 * BasePageContainer. The page comes from the weak node reference set by setNode. getWebContent
 * resolves the container again on each call and returns null when the node is unset or collected,
 * when the page has no context, or when the container has another type.
 */
package com.mpaas.mriver.integration.extensions;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.engine.extensions.page.PageFinishedContext;
import com.mpaas.mriver.engine.extensions.page.PageFinishedPoint;
import com.mpaas.mriver.integration.view.content.BasePageContainer;

import java.lang.ref.WeakReference;

public class WebContentExtension implements NodeAware<Page>, PageFinishedPoint {

    public static final String TAG = "WebContentExtension";
    public WeakReference<Page> mNode;

    @Override
    public void setNode(WeakReference<Page> node) {
        this.mNode = node;
    }

    @Override
    public Class<Page> getNodeType() {
        return Page.class;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onPageFinish(PageFinishedContext context) {
        RVLogger.d(TAG, "onPageFinished");
        if (getWebContent() != null) {
            // The page is read again here, so null is passed if it was collected after the
            // container lookup.
            getWebContent().onPageFinish(mNode != null ? mNode.get() : null);
        }
    }

    private BasePageContainer getWebContent() {
        RVLogger.d(TAG, "getWebContent: " + mNode);
        if (mNode == null || mNode.get() == null) {
            return null;
        }
        PageContext pageContext = mNode.get().getPageContext();
        if (pageContext != null && pageContext.getPageContainer() != null && pageContext.getPageContainer() instanceof BasePageContainer) {
            return (BasePageContainer)pageContext.getPageContainer();
        }
        return null;
    }
}
