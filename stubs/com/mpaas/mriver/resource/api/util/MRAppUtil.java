// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.api.util;

/** The application context used by the container. */
public class MRAppUtil {
    public static android.content.Context getAppContext() {
        return com.alibaba.ariver.kernel.common.utils.ProcessUtils.getContext();
    }
}
