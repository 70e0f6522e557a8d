// Stand-in for the Youzan mall SDK X5 preloader (com.youzan.androidsdkx5, not served here): the members this app calls.
package com.youzan.androidsdkx5;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/** Remembers pages asked to be preloaded; nothing is fetched ahead here. */
public class YouzanPreloader {

    private static final Set<String> PRELOADED = new LinkedHashSet<>();

    public static synchronized void preloadHtml(Context context, String url) {
        if (url != null) {
            PRELOADED.add(url);
        }
    }

    public static synchronized boolean isPreloaded(String url) {
        return PRELOADED.contains(url);
    }
}
