// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.common.logging.util;

import android.content.Context;

/** Gives the logging code the application context. */
public class ApplicationInfoProvider {
    private static final ApplicationInfoProvider INSTANCE = new ApplicationInfoProvider();

    public static ApplicationInfoProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return com.alibaba.ariver.kernel.common.utils.ProcessUtils.getContext();
    }
}
