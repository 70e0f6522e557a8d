// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.biz.util, host runtime, not rebuilt): versions of packages preset in the app's assets; the app presets none, so there is none to find.
package com.mpaas.mriver.resource.biz.util;

public class PresetUtil {
    public static String getPresetVersion(String appId) {
        return null;
    }
}
