// Stand-in for Alipay monitor DevicePerformanceToolset (vendor SDK, not served here): rates the device by memory and cores.
package com.alipay.mobile.monitor.api;

import android.app.ActivityManager;
import android.content.Context;

public class DevicePerformanceToolset {
    public enum LEVEL { UNKNOWN, LOW, MIDDLE, HIGH }

    public LEVEL getPerformanceLevel(Context context) {
        if (context == null) {
            return LEVEL.UNKNOWN;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return LEVEL.UNKNOWN;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        long gb = info.totalMem / (1024L * 1024L * 1024L);
        int cores = Runtime.getRuntime().availableProcessors();
        if (gb >= 6 && cores >= 8) {
            return LEVEL.HIGH;
        }
        if (gb >= 3 && cores >= 4) {
            return LEVEL.MIDDLE;
        }
        return LEVEL.LOW;
    }
}
