// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.apmutils.cache, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.apmutils.cache;

public class CacheDirUtils {
    public static final String GROUP_ID = "GROUP_ID";
    public static String getDiskCachePath() {
        return null;
    }
}
