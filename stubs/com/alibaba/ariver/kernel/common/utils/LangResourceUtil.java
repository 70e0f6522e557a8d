// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.common.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.kernel.common.utils;

import android.content.Context;

/** Localized strings of the container, read from the application's resources. */
public class LangResourceUtil {
    public static String getString(int resId) {
        Context context = ProcessUtils.getContext();
        return context != null ? context.getString(resId) : "";
    }
}
