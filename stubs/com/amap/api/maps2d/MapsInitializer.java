// Stand-in for the AMap (Gaode) 2D map SDK (not served here): SDK initialisation
package com.amap.api.maps2d;

import android.content.Context;

public final class MapsInitializer {
    private static Context sContext;
    private static boolean sWorldGridMap;

    private MapsInitializer() { }

    public static void initialize(Context context) { sContext = context == null ? null : context.getApplicationContext(); }
    public static String getVersion() { return "0"; }
    public static void loadWorldGridMap(boolean enable) { sWorldGridMap = enable; }
}
