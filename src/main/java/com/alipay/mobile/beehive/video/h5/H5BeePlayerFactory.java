package com.alipay.mobile.beehive.video.h5;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the player views of pages' video elements, one per element (by its unique key), and hands their
 * events to the element. The view's own key, which the page addresses it by, is "H5Video_" + that key.
 */
public class H5BeePlayerFactory {
    private static final H5BeePlayerFactory INSTANCE = new H5BeePlayerFactory();

    private final Map<String, BeeVideoPlayerViewWrapper> mViews = new HashMap<>();

    public static H5BeePlayerFactory getInstance() {
        return INSTANCE;
    }

    /** A new player view for the element; one made before under the same key is destroyed. */
    public synchronized BeeVideoPlayerViewWrapper createView(Context context, String appId, String id,
                                                              BeeVideoPlayerViewWrapper.IEventListener listener) {
        if (context == null) {
            return null;
        }
        destroyView(appId);
        BeeVideoPlayerViewWrapper view = new BeeVideoPlayerViewWrapper(context, "H5Video_" + appId);
        view.setEventListener(listener);
        mViews.put(appId, view);
        return view;
    }

    /** Stops and forgets the element's player view. */
    public synchronized void destroyView(String uniqueKey) {
        BeeVideoPlayerViewWrapper old = mViews.remove(uniqueKey);
        if (old != null) {
            old.destroyPlay();
        }
    }
}
