// Stand-in for the AntUI widget library (com.alipay.mobile.antui.utils, not served here): dp to px.
package com.alipay.mobile.antui.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
