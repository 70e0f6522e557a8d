// Stand-in for the AntUI widget library (com.alipay.mobile.antui.iconfont.manager, not served here): typefaces loaded from assets, cached by path.
package com.alipay.mobile.antui.iconfont.manager;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCache {
    private static final Map<String, Typeface> sCache = new ConcurrentHashMap<>();

    /** The typeface at assetPath in the app's assets, or the default one when it cannot be read. */
    public static Typeface getTypeface(Context context, String bundleName, String assetPath) {
        Typeface tf = sCache.get(assetPath);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                tf = Typeface.DEFAULT;
            }
            sCache.put(assetPath, tf);
        }
        return tf;
    }
}
