// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.core.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.core.util;

public class CommonUtils {
    public static int dip2px(android.content.Context context, float dp) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
