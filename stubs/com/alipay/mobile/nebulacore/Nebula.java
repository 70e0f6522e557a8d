// Stand-in for the Alipay Nebula H5 container (host runtime, not rebuilt): provider registry and device checks.
package com.alipay.mobile.nebulacore;

import com.alipay.mobile.nebula.provider.H5ProviderManager;

import java.io.File;

public class Nebula {
    private static final H5ProviderManager sProviderManager = new H5ProviderManager();

    public static H5ProviderManager getProviderManager() {
        return sProviderManager;
    }

    /** True when an su binary is present in one of the usual system paths. */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }
}
