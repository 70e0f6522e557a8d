/*
 * Sends Wi-Fi and open-network telemetry. reportEvent builds a free-text payload of the phone
 * number plus optional extra text for FeatureReportUtil. The other methods fill a string map and
 * pass it with an event id to ReportStartService. They read shared state from
 * WifiConnectImpl.phoneNum or the current Wi-Fi connection and keep none of their own.
 */
package com.telsalia.android.wifi.report

import android.net.wifi.WifiInfo
import android.text.TextUtils
import com.telsalia.android.wifi.CrgtWifiManager
import com.telsalia.android.wifi.WifiConnectImpl
import com.telsalia.android.wifi.utils.getConnectionInfo
import com.telsalia.ilife.common.report.ReportStartService
import com.obvidor.util.FeatureReportUtil

object WifiReport {

    /**
     * 目前的事件以sid形式做，额外信息拼在后边，不用格式化的json
     */
    internal fun reportEvent(event: String, extern: String?) {
        // Falls back to UNKNOWN when phoneNum is null or empty, so the payload always starts with
        // some text; a null extern sends just the number, otherwise the number, two spaces, then
        // extern.
        var num = "UNKNOWN"
        if (!TextUtils.isEmpty(WifiConnectImpl.phoneNum)) {
            num = WifiConnectImpl.phoneNum.toString()
        }
        if (extern == null) {
            FeatureReportUtil.reportEvent(event, num)
        } else {
            FeatureReportUtil.reportEvent(event, "$num  $extern")
        }
    }

    internal fun reportOpenNetDuration(duration: String) {
        val map = mutableMapOf<String, String>()
        map["OPEN_NET_DURATION"] = duration
        ReportStartService.reportEvent(EventId.OPEN_NET_DURATION, map)
    }

    internal fun reportOpenNetRequest() {
        ReportStartService.reportEvent(EventId.S_STATUS_COMMON_4)
    }

    internal fun reportOpenNetResponse(success: Boolean) {
        val map = mutableMapOf<String, String>()
        map["STATUS"] = if (success) "1" else "0"
        ReportStartService.reportEvent(EventId.S_STATUS_COMMON_5, map)
    }

    internal fun reportStartOpenNet(startTime: String) {
        val map = mutableMapOf<String, String>()
        map["OPEN_NET_START"] = startTime
        ReportStartService.reportEvent(EventId.OPEN_NET_DURATION, map)
    }

    internal fun reportStartWifiConnect() {
        ReportStartService.reportEvent(EventId.S_STATUS_COMMON_23)
    }

    internal fun reportWifiConnect(result: Int) {
        val map = mutableMapOf<String, String>()
        map["STATUS"] = "$result"
        ReportStartService.reportEvent(EventId.S_STATUS_COMMON_22, map)
    }

    /**
     * 钓鱼检测
     */
    internal fun reportPhishingFakeState(from: Int) {
        // LinkedHashMap keeps PHONE, BSSID, SSID and FROM in insertion order; with no connection
        // info BSSID is sent as an empty string, and SSID is always the fixed literal rather than
        // the connected network's name.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["PHONE"] = WifiConnectImpl.phoneNum.toString()
        val connectionInfo: WifiInfo? = CrgtWifiManager.app.getConnectionInfo()
        if (connectionInfo != null) {
            map["BSSID"] = connectionInfo.bssid
        } else {
            map["BSSID"] = ""
        }
        map["SSID"] = "高铁WiFi"
        map["FROM"] = "$from"
        ReportStartService.reportEvent("600016", 600000, map)
    }

}
