/*
 * Runs a repeating Wi-Fi scan loop on the main looper. Each pass starts a scan through
 * CrgtWifiManager.app, reports state 3 to CrgtWifiManager when the scan starts but
 * isConnectedCrgtWifi is false, and then reposts itself after SCAN_TIMES milliseconds.
 * startScanWifi removes any pending pass before posting one immediately, so repeated calls keep a
 * single loop. stopScanWifi ends the loop by removing the pending pass.
 */
package com.telsalia.android.wifi.utils

import android.os.Handler
import android.os.Looper

import com.telsalia.android.wifi.CrgtWifiManager
import com.telsalia.ilife.xlog.CRGTLog

/**
 *  WiFi 扫描工具类
 */
object WifiScanUtil {
    private const val TAG = "WifiScanUtil"
    private const val SCAN_TIMES: Long = 5000

    private var scanHandler: Handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable = Runnable {
        try {
            val status = CrgtWifiManager.app.startScan()
            if (status && !CrgtWifiManager.app.isConnectedCrgtWifi()) {
                // 此状态需要修改连接状态
                CrgtWifiManager.onWifiStateChange(3)
            }
            //重新调用扫描wifi
            startScanWifiDelay()
        } catch (e: Exception) {
            // An exception skips the repost, so the loop stops until startScanWifi is called
            // again.
            CRGTLog.e(TAG, e.message)
        }
    }

    /**
     * delay 5s scan wifi info
     */
    private fun startScanWifiDelay() {
        scanHandler.postDelayed(runnable, SCAN_TIMES)
    }

    /**
     * scan wifi info
     */
    fun startScanWifi() {
        scanHandler.removeCallbacks(runnable)
        scanHandler.post(runnable)
    }

    /**
     * stop scan wifi info
     */
    fun stopScanWifi() {
        scanHandler.removeCallbacks(runnable)
    }
}
