// Stand-in for vendor mini-program container SDK (com.mpaas.security.android.api.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.security.android.api.util;

public class EnvUtil {
    public static android.content.Context getContext() {
        return null;
    }
}
