// Stand-in for mPaaS common UI DensityUtil (not served here): the members this app calls.
package com.mpaas.common.ui.api.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    /** dp to whole pixels, rounded; a null context uses the system density. */
    public static int dip2px(Context context, float dpValue) {
        float density = context != null
                ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
