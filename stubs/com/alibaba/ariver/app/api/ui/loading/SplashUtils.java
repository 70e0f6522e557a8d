// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.loading, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui.loading;

public class SplashUtils {
    /** True when the start params ask for the super splash ("enableSuperSplash": "YES"). */
    public static boolean useSuperSplash(android.os.Bundle startParams) {
        return startParams != null && "YES".equalsIgnoreCase(startParams.getString("enableSuperSplash"));
    }
}
