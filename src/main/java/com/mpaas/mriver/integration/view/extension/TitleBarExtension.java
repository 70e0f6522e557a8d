/*
 * Connects title-bar events to the page that owns this extension, which it reaches through a weak
 * reference set by setNode. A title tap is sent to the page's render as a "titleClick" message. A
 * title received from the web view is written to the page's title bar unless the page is embedded
 * as MINI. FULL embeds and all other cases set the title the same way, and only the log line
 * differs. Every call does nothing when the page reference is unset or the page has been
 * collected.
 */
package com.mpaas.mriver.integration.view.extension;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.point.view.TitleBarTitleClickPoint;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.engine.extensions.page.ReceivedTitlePoint;

import java.lang.ref.WeakReference;

@Keep
public class TitleBarExtension implements TitleBarTitleClickPoint, NodeAware<Page>,ReceivedTitlePoint {

    public static final String TAG = "MrAriverInt:TitleBarExtension";
    /**
     * This is a weak reference, so the extension does not keep the page alive. It is null until
     * setNode is called.
     */
    public WeakReference<Page> mPageRef;

    @Override
    public void setNode(WeakReference<Page> weakReference) {
        this.mPageRef = weakReference;
    }

    @Override
    public Class<Page> getNodeType() {
        return Page.class;
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onTitleClick() {
        // If the page is gone or never bound, the tap is ignored.
        if (mPageRef != null) {
            Page page = mPageRef.get();
            if (page != null) {
                MREngineUtils.sendToRender(page.getRender(), "titleClick", null, null);
            }
        }
    }

    @Override
    public void onSubTitleClick() {

    }

    @Override
    public void onFinalized() {
    }
    @Override
    public void onReceivedTitle(String url, String title) {
        // A page embedded as MINI keeps its current title, and the received title is discarded.
        if (mPageRef != null && mPageRef.get() != null && EmbedType.MINI == mPageRef.get().getEmbedType()) {
            RVLogger.d(TAG, "mini embed webView onReceivedTitle don't change title");
        } else {
            // A FULL embed and every other embed type both overwrite the title with the received
            // one; only the log differs.
            if (mPageRef != null && mPageRef.get() != null && EmbedType.FULL == mPageRef.get().getEmbedType()) {
                RVLogger.d(TAG, "full embed webView onReceivedTitle  force update  title");
                TitleBar titleBar = this.getTitleBar();
                if (titleBar != null) {
                    titleBar.setTitle(title, "", "", "", false);
                }
            } else {
                TitleBar titleBar = this.getTitleBar();
                if (titleBar != null) {
                    titleBar.setTitle(title, "", "", "", false);
                }
            }
        }
    }
    /**
     * This returns null when the reference is unset or cleared, or when the page has no
     * PageContext.
     */
    private TitleBar getTitleBar() {
        if (this.mPageRef != null && this.mPageRef.get() != null) {
            PageContext pageContext = this.mPageRef.get().getPageContext();
            return pageContext != null ? pageContext.getTitleBar() : null;
        } else {
            return null;
        }
    }

}
