/*
 * Reads an asset file by name into a string through the app-wide context.
 */
package com.obvidor.util;

import com.telsalia.ilife.framework.common.AppHolder;

public class AssetsUtils {
    public static String getAssetsFromLocal(String filename) {
        return com.telsalia.android.tools.AssetsUtils.readDefault(AppHolder.getContext(), filename);
    }
}
