package com.telsalia.ilife.framework.presentation.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Restored bundles can carry class loaders from another process start; the bundle and its nested
 * bundles get the activity's class loader so unparcelling the saved fragments does not fail.
 */
public class FragmentStateFixer {

    public static void fixState(Activity activity, Bundle savedInstanceState) {
        if (activity == null || savedInstanceState == null) {
            return;
        }
        ClassLoader loader = activity.getClassLoader();
        savedInstanceState.setClassLoader(loader);
        try {
            for (String key : savedInstanceState.keySet()) {
                Object value = savedInstanceState.get(key);
                if (value instanceof Bundle) {
                    ((Bundle) value).setClassLoader(loader);
                }
            }
        } catch (RuntimeException ignored) {
            // A bundle that cannot be unparcelled is left as it is.
        }
    }
}
