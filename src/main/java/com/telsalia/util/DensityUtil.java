package com.telsalia.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * dp/px conversion and the app's font helpers. Conversions round to the nearest pixel.
 */
public class DensityUtil {
    public static final String SEMIBOLD_TYPEFACE_NAME = "sans-serif-medium";
    public static final String MEDIUM_TYPEFACE_NAME = "sans-serif-medium";

    public static int dip2px(Context context, float dpValue) {
        final float scale = density(context);
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = density(context);
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public static String getSemiboldTypefaceName() {
        return SEMIBOLD_TYPEFACE_NAME;
    }

    /**
     * The system medium family stands in for the semibold weight, bold when it is unavailable.
     */
    public static Typeface getSemiboldTypeface(Context context) {
        Typeface typeface = Typeface.create(SEMIBOLD_TYPEFACE_NAME, Typeface.NORMAL);
        return typeface != null ? typeface : Typeface.DEFAULT_BOLD;
    }

    public static Typeface getMediumTypeface(Context context) {
        Typeface typeface = Typeface.create(MEDIUM_TYPEFACE_NAME, Typeface.NORMAL);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }

    private static float density(Context context) {
        if (context == null) {
            return android.content.res.Resources.getSystem().getDisplayMetrics().density;
        }
        return context.getResources().getDisplayMetrics().density;
    }
}
