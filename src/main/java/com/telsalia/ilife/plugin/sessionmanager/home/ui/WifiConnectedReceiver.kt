/*
 * Broadcast receiver that reacts only to Wi-Fi network state change broadcasts, reads the
 * NetworkInfo extra and compares its state with CONNECTED.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager

class WifiConnectedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // wifi信号发生变化
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
            val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
            // A missing extra gives a null networkInfo; the ?. call then leaves state null, so the
            // CONNECTED check simply fails.
            val state = networkInfo?.state

            // wifi已连接
            if (state == NetworkInfo.State.CONNECTED) {
            }
        }
    }
}
