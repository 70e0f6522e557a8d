// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.app.api.ui.loading, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.app.api.ui.loading;

public class SplashUtils {
    public static boolean useSuperSplash(android.os.Bundle p0) {
        return false;
    }
}
