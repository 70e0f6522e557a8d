package com.tencent.wifimanager.base;

import android.content.Context;
import android.net.wifi.WifiManager;

import unnamed.AppContextHolder;

/**
 * Access to the system WifiManager of the application context.
 */
public final class WifiManagerWrapper {

    private WifiManagerWrapper() {
    }

    /** The application's WifiManager, or null when there is no context or no Wi-Fi service. */
    public static WifiManager getWifiManager() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
