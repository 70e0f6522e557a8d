package com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion that keeps the fraction (used for corner radii).
 */
public class DensityUtils {

    /**
     * A null context uses the system density.
     */
    public static float dp2px(Context context, float dpValue) {
        float density = context != null
                ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return dpValue * density;
    }
}
