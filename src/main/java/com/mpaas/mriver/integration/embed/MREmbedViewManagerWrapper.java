/*
 * Manages a page's embed views on top of DefaultEmbedViewManager. For a PageNode page, createView
 * delegates creation and then appends each newly seen type to a colon-separated usedEmbedView
 * string kept on the page and in GlobalInfoRecorder. destroyView first notifies EmbedViewPoint
 * extensions on the page, then lets the base class destroy the view. isEmbedSurfaceView decides
 * from the type name and a config list.
 */
package com.mpaas.mriver.integration.embed;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.fragment.DefaultEmbedViewManager;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.GlobalInfoRecorder;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.mpaas.mriver.integration.point.EmbedViewPoint;

public class MREmbedViewManagerWrapper extends DefaultEmbedViewManager {

    public static final String TAG = "EmbedViewManagerWrapper";

    public Page mPage;

    public MREmbedViewManagerWrapper(Page page) {
        super(page);
        mPage = page;
    }

    /**
     * map and canvas always match. Other types are matched, ignoring case, against the JSON array
     * in h5_support_embed_surface_type, which defaults to ["video"], so "Video" matches by
     * default. An empty config or a null parse result matches nothing.
     */
    public static boolean isEmbedSurfaceView(String type) {
        if (type == null || type.isEmpty()) {
            return false;
        }

        if ("map".equalsIgnoreCase(type) || "canvas".equalsIgnoreCase(type)) {
            return true;
        }

        String embedSurfaceViewTypes = RVProxy.get(RVConfigService.class).getConfigWithProcessCache("h5_support_embed_surface_type", "[\"video\"]");
        if (embedSurfaceViewTypes == null || embedSurfaceViewTypes.isEmpty()) {
            return false;
        }

        JSONArray array = JSONUtils.parseArray(embedSurfaceViewTypes);
        if (array == null) {
            return false;
        }
        for (String s : (Iterable<String>) (Iterable) array) {
            if (type.equalsIgnoreCase(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Synchronized, so concurrent creations do not interleave the read-and-append on
     * usedEmbedView.
     */
    @Override
    public synchronized IEmbedView createView(String embedViewId, String type) {
        if (mPage != null) {
            IEmbedView embedView = super.createView(embedViewId, type);

            isEmbedSurfaceView(type);

            try {
                if (mPage instanceof PageNode && embedView != null) {

                    PageNode pageNode = (PageNode) mPage;
                    String usedEmbedView = pageNode.getStringValue("usedEmbedView");
                    if (usedEmbedView == null) {
                        usedEmbedView = "";
                    }
                    // E.g. creating video then map records ":video" and then ":video:map"; a
                    // repeated video leaves the string unchanged.
                    if (!usedEmbedView.contains(type)) {
                        usedEmbedView = usedEmbedView + ":" + type;
                        GlobalInfoRecorder.Utils.addInfo("usedEmbedView", usedEmbedView);
                        pageNode.putStringValue("usedEmbedView", usedEmbedView);

                        RVLogger.d(TAG, " used embed view " + usedEmbedView);
                    }
                }
            } catch (Exception e) {
                // A recording failure is only logged; the created view is still returned.
                RVLogger.e(TAG, "add crash info occurs error: " + e.getMessage());
            }

            return embedView;
        }
        return super.createView(embedViewId, type);

    }



    @Override
    public void destroyView(String embedViewId) {
        EmbedViewPoint embedViewPoint = ExtensionPoint.as(EmbedViewPoint.class).node(mPage).create();
        // Extensions hear of the destroy before the base manager removes the view.
        embedViewPoint.onEmbedViewDestroyBefore(mPage, embedViewId);
        super.destroyView(embedViewId);
    }
}
