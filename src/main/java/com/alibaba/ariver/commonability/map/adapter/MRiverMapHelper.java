/*
 * Keeps a process-wide registry of map containers, keyed by page id plus view id and held through
 * weak references, so a registered container can still be garbage collected. bind stores an entry
 * and getView reads it back, both building the key with generateId, so the same view id on two
 * pages gives two separate entries.
 */
package com.alibaba.ariver.commonability.map.adapter;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class MRiverMapHelper {
    public static final String TAG = "RVEmbedMapView";
    /**
     * Shared across threads, hence the concurrent map. Nothing in this class removes entries, so
     * once a container has been collected, getView returns null from the cleared reference.
     */
    public static Map<String, WeakReference<H5MapContainer>> sCachedBindView = new ConcurrentHashMap<>(1);

    public static boolean bind(String viewId, H5MapContainer view, Page page) {
        RVLogger.d(TAG, "bind " + viewId);
        String id = generateId(viewId, page);
        if (TextUtils.isEmpty(id)) {
            return false;
        } else {
            sCachedBindView.put(id, new WeakReference<H5MapContainer>(view));
            return true;
        }
    }

    public static String generateId(String viewId, Page page) {
        if (page != null) {
            RVLogger.d(TAG, "bind generateId " + viewId + " " + page.getPageId());
            // Example: page id 12 and view id map1 give the key 12_map1. A null page yields null,
            // which bind treats as failure and getView treats as no view.
            return page.getPageId() + "_" + viewId;
        }
        return null;
    }

    public static H5MapContainer getView(String viewId, Page page) {
        String id = generateId(viewId, page);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        WeakReference<H5MapContainer> ref = sCachedBindView.get(id);
        if (ref == null) {
            return null;
        }
        return ref.get();
    }
}
