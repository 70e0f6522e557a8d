package com.telsalia.ilife.plugin.sessionmanager.fg.content.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen measures for the content pages.
 */
public class UIUtil {

    /**
     * Height of the screen in pixels. A null context uses the system metrics.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context != null
                ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
