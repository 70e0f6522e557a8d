package com.telsalia.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px without a caller context: the one-argument forms use the system display metrics.
 */
public class DensityUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        if (context == null) {
            return dp2px(dpValue);
        }
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
