// Stand-in for vendor mini-program container SDK (com.alipay.mobile.monitor.traffic, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.monitor.traffic;

public class AOPHelper {
    public static java.io.InputStream getInputStream(java.net.HttpURLConnection p0) {
        return null;
    }
    public static java.io.InputStream getInputStream(java.net.URLConnection p0) throws java.io.IOException {
        return p0 == null ? null : p0.getInputStream();
    }
}
