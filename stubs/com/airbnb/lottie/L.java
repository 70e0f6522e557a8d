// Stand-in for Airbnb Lottie (not served here): the library's global debug switch.
package com.airbnb.lottie;

public class L {
    private static volatile boolean sTraceEnabled;

    public static void setTraceEnabled(boolean enabled) {
        sTraceEnabled = enabled;
    }

    public static boolean isTraceEnabled() {
        return sTraceEnabled;
    }
}
