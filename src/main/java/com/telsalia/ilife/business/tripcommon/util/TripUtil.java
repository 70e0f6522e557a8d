/*
 * Wraps Context resource access: colour lookup, bundled font assets, screen size in pixels and
 * unit conversions. Every conversion shares one factor from getScale, which reads scaledDensity
 * and snaps it through findScale, so dip and sp results use the same value.
 */
package com.telsalia.ilife.business.tripcommon.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

public class TripUtil {

    public static int getColor(Context context, int p) {
        return getResource(context).getColor(p);
    }

    public static Resources getResource(Context context) {
        return context.getResources();
    }

    public static Typeface getMediumTypeface(Context context) {
        // Each call loads the font anew from the assets folder, and a missing asset makes
        // createFromAsset throw.
        return Typeface.createFromAsset(context.getAssets(), "fonts/manrope-medium.otf");
    }

    public static String getSemiboldTypefaceName() {
        return "fonts/manrope-semibold.otf";
    }

    public static Typeface getSemiboldTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), getSemiboldTypefaceName());
    }

    public static int px2sp(Context context, float pxValue) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest whole number:
        // 31px at scale 2 gives 16.
        return (int) (pxValue / getScale(context) + 0.5f);
    }


    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * getScale(context) + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / getScale(context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dipValue) {
        // For 10dip at a scaledDensity of 2.75, findScale yields 3, so 10*3+0.5 truncates to 30.
        return (int) (dipValue * getScale(context) + 0.5f);
    }

    public static float dip2pxf(Context context, float dipValue) {
        // Keeps the 0.5 offset without truncating, so 10 at scale 2 returns 20.5.
        return dipValue * getScale(context) + 0.5f;
    }

    public static float getScale(Context context) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return findScale(scale);
    }

    public static float findScale(float scale) {
        float newScale;
        // Densities up to 3 round up to the next of 1, 1.5, 2 or 3, so 2.625 becomes 3. Anything
        // above 3 passes through unchanged.
        if (scale <= 1.0f) {
            newScale = 1.0f;
        } else if (scale <= 1.5f) {
            newScale = 1.5f;
        } else if (scale <= 2.0f) {
            newScale = 2.0f;
        } else if (scale <= 3.0f) {
            newScale = 3.0f;
        } else {
            newScale = scale;
        }
        return newScale;
    }
}
