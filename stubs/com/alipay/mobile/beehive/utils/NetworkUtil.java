// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.utils;

public class NetworkUtil {
    public static final int Network = 0;
    public static void a(android.content.Context p0) {
        
    }
    public static void a() {
        
    }
    public static com.alipay.mobile.beehive.utils.NetworkUtil getInstance() {
        return null;
    }
    public static com.alipay.mobile.beehive.utils.NetworkUtil.Network getNetworkMode(android.content.Context p0) {
        return null;
    }
    public static com.alipay.mobile.beehive.utils.NetworkUtil.Network getNetworkType(android.content.Context p0) {
        return null;
    }
    public static class NetworkListener {
    public void onNetworkChanged(com.alipay.mobile.beehive.utils.NetworkUtil.Network p0, com.alipay.mobile.beehive.utils.NetworkUtil.Network p1) {
        
    }
    }
    public static void addListener(Object p0) {
        
    }
    public static void removeListener(Object p0) {
        
    }
    public static class Network {
    }
}
