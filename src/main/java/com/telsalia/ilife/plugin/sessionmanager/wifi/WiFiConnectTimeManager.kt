/*
 * Schedules delayed stop notifications on the main handler for one registered callback, tagging
 * each with a flag that tells scanning from connecting. Scanning reports onStart at once and
 * onStop after the timeout, while connecting only schedules onStop. The callback is read when each
 * runnable runs, so whichever callback is set at that moment gets notified.
 */
package com.telsalia.ilife.plugin.sessionmanager.wifi

import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog

class WiFiConnectTimeManager {
    private var callBack: OnConnectTimeCallBack? = null
    private val TAG = "WiFiConnectTimeManager"
    /**
     * Delay in milliseconds (10000 ms = 10 s), used for both the scanning and the connecting stop.
     */
    private val SCANN_TIMEOUT = 10000


    companion object {
        var ANIMATION_SCANING_FLAG = 10001
        var ANIMATION_CONNECTING_FLAG = 10002
    }

    fun setOnConnectTimeCallBack(callBack: OnConnectTimeCallBack?) {
        this.callBack = callBack
    }

    fun startConnectingWiFi() {
        CRGTLog.e(TAG, "startConnectingWiFi")
        AppHolder.getMainHandler().postDelayed(Runnable {
            CRGTLog.e(TAG, "startConnectingWiFi-----")
            if (callBack != null && callBack != null) {
                callBack!!.onStop(ANIMATION_CONNECTING_FLAG)
            }
        }, SCANN_TIMEOUT.toLong())
    }

    fun startScanningWiFi() {
        if (callBack != null && callBack != null) {
            callBack!!.onStart(ANIMATION_SCANING_FLAG)
        }
        AppHolder.getMainHandler().postDelayed(Runnable {
            if (callBack != null) {
                callBack!!.onStop(ANIMATION_SCANING_FLAG)
            }
        }, SCANN_TIMEOUT.toLong())
    }

    interface OnConnectTimeCallBack {
        /**
         * @param flag 标志位
         */
        fun onStart(flag:Int)

        /**
         * @param flag 标志位
         */
        fun onStop(flag:Int)
    }
}
