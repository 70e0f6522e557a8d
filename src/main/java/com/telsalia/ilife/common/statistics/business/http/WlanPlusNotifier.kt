/*
 * Tracks one on/off flag and sends an app-wide broadcast only when the flag flips. notifyWlanPlus
 * sets it and sends WLAN_PLUS_ACTION, while notifyWlanPlusAway clears it and sends
 * WLAN_PLUS_CANCEL_ACTION.
 */
package com.telsalia.ilife.common.statistics.business.http

import android.content.Intent
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.xlog.CRGTLog

object WlanPlusNotifier {
    private var isWlanPlusHappen: Boolean = false
    const val WLAN_PLUS_ACTION = "wlan_plus_action"
    const val WLAN_PLUS_CANCEL_ACTION = "wlan_plus_cancel_action"

    /**
     * TYPE is "2" for entering and "1" for leaving.
     */
    private fun report(isEnter: Boolean) {
        val body = HashMap<String, String>()
        body["TYPE"] = if (isEnter) "2" else "1"
        CRGTLog.i("wlan_plus_check", "body:$body")
        ReportStartService.reportEvent("o_customize_performance_22", body)
    }

    /**
     * Both methods lock the same object, so checking and flipping the flag cannot interleave
     * between them. Repeated calls with report true report every time but broadcast only once.
     */
    @Synchronized
    fun notifyWlanPlus(report: Boolean = true) {
        if (report) {
            report(true)
        }
        if (!isWlanPlusHappen) {
            isWlanPlusHappen = true
            CRGTLog.d(
                "WlanPlusNotifier",
                "发生wlan+情况"
            )
            AppHolder.getApplication()
                .sendBroadcast(Intent(WLAN_PLUS_ACTION))
        }
    }

    @Synchronized
    fun notifyWlanPlusAway(report: Boolean = true) {
        if (report) {
            report(false)
        }
        if (isWlanPlusHappen) {
            isWlanPlusHappen = false
            CRGTLog.d(
                "WlanPlusNotifier",
                "不再发生wlan+情况"
            )
            AppHolder.getApplication()
                .sendBroadcast(Intent(WLAN_PLUS_CANCEL_ACTION))
        }
    }
}
