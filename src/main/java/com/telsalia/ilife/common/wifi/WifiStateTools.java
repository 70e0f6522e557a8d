/*
 * Keeps event-name constants and runs a repeating Wi-Fi scan on a Handler. startScanWifiList posts
 * runnable after SCANTIMES milliseconds (5000), and runnable starts a scan and then posts itself
 * again. Scanning therefore repeats until stopScanWifiList removes the pending post.
 */
package com.telsalia.ilife.common.wifi;

import android.os.Handler;
import android.util.Log;

import com.telsalia.android.wifi.utils.WifiScanUtil;

public class WifiStateTools {

    public static final String T_WIFISTATE_CLICK_NOTIFICATION_CRGTWIFI = "t_wifistate_click_notification_crgtwifi";
    public static final String T_WIFISTATE_SCAN_CRGTWIFI = "t_wifistate_scan_crgtwifi";
    public static final String T_WIFISTATE_CONNECTION_CRGTWIFI = "t_wifistate_connection_crgtwifi";

    public static long SCANTIMES = 5 * 1000;

    public static final int STARTFLAG = 10001;
    public static final String STARTFLAGNAME = "STARTFLAG";

    public static WifiStateTools instance;
    /**
     * Handler() binds to the Looper of the thread that creates the instance, so getInstance must
     * first run on a thread with a Looper, and runnable executes on that thread.
     */
    public Handler scanHandler = new Handler();
    public static boolean wifiStateUpdate = true;

    public static WifiStateTools getInstance() {
        if (instance == null) {
            instance = new WifiStateTools();
        }
        return instance;
    }


    public void showWifiConnectNotification(int mStartFromView) {
        if (wifiStateUpdate) {
            wifiStateUpdate = false;
        }
    }


    public void startScanWifiList() {
        scanHandler.postDelayed(runnable, SCANTIMES);
    }

    public void stopScanWifiList() {
        // Removes every pending post of runnable, so extra starts are cancelled too.
        scanHandler.removeCallbacks(runnable);
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                WifiScanUtil.INSTANCE.startScanWifi();
                // If startScanWifi throws, the catch block posts the next run instead.
                startScanWifiList();
            } catch (Exception e) {
                Log.w("WifiStateTools", "wifi scan failed", e);
                startScanWifiList();
            }

        }
    };
}
