// Stand-in for Beehive photo (not served here): a selection context kept by index while a picker runs.
package com.alipay.mobile.beehive.photo.data;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PhotoContext {
    private static final Map<String, PhotoContext> sContexts = new ConcurrentHashMap<>();

    public List<PhotoItem> selectedList;

    public static PhotoContext get(String index) {
        return index == null ? null : sContexts.get(index);
    }

    public static void put(String index, PhotoContext context) {
        if (index != null && context != null) {
            sContexts.put(index, context);
        }
    }

    public static void remove(String index) {
        if (index != null) {
            sContexts.remove(index);
        }
    }

    /** Hands the selection back; no listener is attached in this build, so only the callback runs. */
    public boolean sendSelectedPhoto(Activity activity, float scale, int quality, Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
        return selectedList != null && !selectedList.isEmpty();
    }
}
