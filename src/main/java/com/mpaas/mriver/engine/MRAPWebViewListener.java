/*
 * Answers web view callbacks for one Ariver page. Embed view manager lookups resolve to the page
 * context's manager, while embed view creation, snapshots and embed lifecycle events are ignored.
 * Over-scroll events are logged, fanned out to every registered over-scroll listener in
 * registration order, and answered with false.
 */
package com.mpaas.mriver.engine;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.embedview.IEmbedViewManager;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.nebula.api.webview.APWebViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MRAPWebViewListener implements APWebViewListener {
    public static String TAG = "AriverEngine:MRAPWebViewListener";

    public Page mAriverPage;

    /**
     * Created lazily by setMROverScrollListener on the first non-null listener, so it stays null
     * until then.
     */
    public List<MROverScrollListener> mMROverScrollListeners;

    public MRAPWebViewListener(Page page) {
        this.mAriverPage = page;
    }

    @Override
    public IEmbedViewManager getEmbedViewManager() {
        // The page given to the constructor must have a page context, since it is dereferenced
        // without a null check.
        return mAriverPage.getPageContext().getEmbedViewManager();
    }

    @Override
    public View getEmbedView(int widgetId, int resId, String embedType, String uri,
                             Map<String, String> params) {
        // No embed view is supplied here; null comes back for every widget and embed type.
        return null;
    }

    @Override
    public Bitmap getSnapshot(int widgetId, int resId, String embedType, String uri,
                              Map<String, String> params) {
        return null;
    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void onEmbedViewAttachedToWebView(int widgetId, int resId, String embedType, String uri,
                                             Map<String, String> params) {

    }

    @Override
    public void onEmbedViewDetachedFromWebView(int widgetId, int resId, String embedType, String uri,
                                               Map<String, String> params) {

    }

    @Override
    public void onEmbedViewVisibilityChanged(int widgetId, int resId, String embedType, String uri,
                                             Map<String, String> params, int visibility) {

    }

    @Override
    public void onEmbedViewDestory(int widgetId, int resId, String embedType, String uri,
                                   Map<String, String> params) {

    }

    @Override
    public void onEmbedViewParamChanged(int widgetId, int resId, String embedType, String uri,
                                        Map<String, String> params, String paramName[], String paramValue[]) {

    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY) {
        RVLogger.d(TAG, "overScrollBy: " + deltaX + ", " + deltaY + ", " + scrollX + ", " + scrollY);
        // Skipped until a listener has been registered, because the list is created only on the
        // first registration.
        if (mMROverScrollListeners != null) {
            for (MROverScrollListener listener : mMROverScrollListeners) {
                listener.onOverScrolled(deltaX, deltaY, scrollX, scrollY);
            }
        }
        // The result does not depend on the listeners; false is returned whether or not any were
        // notified.
        return false;
    }

    /**
     * Null listeners are ignored; listeners are appended rather than replaced, so registering the
     * same listener twice makes each event reach it twice.
     */
    public void setMROverScrollListener(MROverScrollListener overScrollListener) {
        if (overScrollListener != null) {
            if (mMROverScrollListeners == null) {
                mMROverScrollListeners = new ArrayList<>();
            }
            mMROverScrollListeners.add(overScrollListener);
        }
    }
}
