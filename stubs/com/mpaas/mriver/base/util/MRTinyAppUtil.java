// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.base.util, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.base.util;

import android.os.Bundle;

import java.util.Map;

public class MRTinyAppUtil {
    /** The blank-screen check script, loaded once from config. */
    public static String dslJs;
    private static volatile boolean closeCheckDsl;
    private static volatile boolean pauseCheckDsl;

    public static String generateKey(int step) {
        return "mr_step_" + step;
    }

    public static boolean isCloseCheckDsl() {
        return closeCheckDsl;
    }

    public static boolean isPauseCheckDsl() {
        return pauseCheckDsl;
    }

    public static void putStartData(Map<String, String> startData, Bundle bundle) {
        if (startData == null || bundle == null) return;
        for (Map.Entry<String, String> e : startData.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
    }
}
