package com.telsalia.ilife.plugin.sessionmanager.fg.home.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion for the home views.
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel. A null context uses the system density.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context != null
                ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
