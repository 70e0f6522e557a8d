// Stand-in for the BeiZi ad SDK (not served here): the view helper this app calls.
package com.beizi.ad.internal.utilities;

import android.content.Context;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** dp to whole pixels at the screen's density (1:1 without a context). */
    public static int dip2px(Context context, float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
