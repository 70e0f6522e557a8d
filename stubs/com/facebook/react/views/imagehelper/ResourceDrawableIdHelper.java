// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
package com.facebook.react.views.imagehelper;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ResourceDrawableIdHelper {
    private static volatile ResourceDrawableIdHelper sInstance;
    private final Map<String, Integer> mResourceDrawableIdMap = new HashMap<>();

    public static ResourceDrawableIdHelper getInstance() {
        if (sInstance == null) {
            synchronized (ResourceDrawableIdHelper.class) {
                if (sInstance == null) {
                    sInstance = new ResourceDrawableIdHelper();
                }
            }
        }
        return sInstance;
    }

    /** Looks a JS image name up as a drawable of the app's package; 0 when there is none. */
    public synchronized int getResourceDrawableId(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        name = name.toLowerCase(Locale.ROOT).replace("-", "_");
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException ignored) {
        }
        Integer cached = mResourceDrawableIdMap.get(name);
        if (cached != null) {
            return cached;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        mResourceDrawableIdMap.put(name, id);
        return id;
    }

    public synchronized void clear() {
        mResourceDrawableIdMap.clear();
    }
}
