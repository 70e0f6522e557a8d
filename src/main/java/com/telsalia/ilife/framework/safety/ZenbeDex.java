package com.telsalia.ilife.framework.safety;

import com.telsalia.ilife.common.http.ZenbedexManager;

/**
 * Entry to the device-risk (blackbox) reporting: init once at start-up, then upload at the
 * points where the server wants a fresh report. Nothing is sent before init or while no blackbox
 * has been collected.
 */
public class ZenbeDex {
    private static volatile boolean sInitialized;

    public static void init() {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void upload() {
        if (!sInitialized) {
            return;
        }
        ZenbedexManager.getInstance().uploading();
    }
}
