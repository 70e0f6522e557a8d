// Stand-in for vendor mini-program container SDK (com.alipay.mobile.common.logging.api.utils, host runtime, not rebuilt): an SDK's version, read from the VERSION_NAME of its BuildConfig class (null when that class is absent).
package com.alipay.mobile.common.logging.api.utils;

public class SdkVersionUtil {
    public static String getVersion(String buildConfigClass) {
        try {
            Object v = Class.forName(buildConfigClass).getField("VERSION_NAME").get(null);
            return v == null ? null : v.toString();
        } catch (Throwable t) {
            return null;
        }
    }
}
