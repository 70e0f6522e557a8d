// Stand-in for Alibaba Alpha (start-up task graph library, not served here): global switches.
package com.alibaba.android.alpha;

public class AlphaConfig {
    private static volatile boolean sLoggable;

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static boolean isLoggable() {
        return sLoggable;
    }
}
