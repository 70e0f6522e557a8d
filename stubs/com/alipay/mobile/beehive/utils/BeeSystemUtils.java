// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.utils, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.utils;

public class BeeSystemUtils {
    public BeeSystemUtils(android.app.Activity p0) {
    }
    public BeeSystemUtils() {
    }
    public static void a(android.app.Activity p0) {
        
    }
    public int adjustBrightness(int p0) {
        return 0;
    }
    public int adjustVolume(int p0) {
        return 0;
    }
    public static void applyFullScreen(android.app.Activity p0) {
        
    }
    public void clearKeepScreenOn() {
        
    }
    public void keepScreenOn() {
        
    }
}
