// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.map.sdk.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.map.sdk.utils;

/** Picks the map SDK from the classes present: AMap 3D, then AMap 2D, then the web map. */
public class RVMapSDKUtils {
    private static boolean has(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static MapSDKContext.MapSDK getCurrentSDK() {
        if (has("com.amap.api.maps.AMap")) return MapSDKContext.MapSDK.AMap3D;
        if (has("com.amap.api.maps2d.AMap")) return MapSDKContext.MapSDK.AMap2D;
        return MapSDKContext.MapSDK.WebMap;
    }

    public static boolean isMapBoxExists() {
        return has("com.mapbox.mapboxsdk.maps.MapView");
    }
}
