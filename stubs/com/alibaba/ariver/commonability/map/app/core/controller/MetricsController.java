// Stand-in for the Ariver map SDK (com.alibaba.ariver.commonability.map.app.core.controller, host runtime, not rebuilt): screen metrics of the map.
package com.alibaba.ariver.commonability.map.app.core.controller;

import android.content.Context;

public class MetricsController {
    private final float density;

    public MetricsController(Context context) {
        density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    /** dp to pixels. */
    public float convertDp(float dp) {
        return dp * density;
    }
}
