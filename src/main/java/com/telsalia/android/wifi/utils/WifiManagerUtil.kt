/*
 * Wraps the system Wi-Fi and connectivity services in Context extension functions that cache each
 * service in a file-level variable on first use. Most wrappers catch what the system call throws,
 * log it, and return a default (false, null or -1). Status checks build on each other:
 * isConnectedCrgtWifi combines foreground state, Wi-Fi enabled, Wi-Fi connected and an SSID check,
 * and the SSID comes from getConnectionInfo through removeDoubleQuotes. Hotspot control uses
 * reflection on WifiManager, and setWifiEnabled switches the hotspot off before enabling Wi-Fi.
 */
package com.telsalia.android.wifi.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.Network
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils

import androidx.annotation.RequiresApi

import com.telsalia.ilife.framework.common.AppState
import com.telsalia.ilife.xlog.CRGTLog

/**
 * Returned by updateNetwork and addNetwork when the call throws, the same -1 that WifiManager uses
 * for a failed add or update.
 */
private const val INVALID_NETWORK_ID = -1
private const val TAG = "WifiManagerUtil"
/**
 * Shared by every Context extension in this file; the first caller fills them from its
 * applicationContext, and later calls reuse the cached instance whatever Context they are called
 * on.
 */
private var wifiManager: WifiManager? = null
private var connectivityManager: ConnectivityManager? = null

/**
 * 获取WifiManager
 */
fun Context.getWifiManager(): WifiManager {
    if (wifiManager == null) {
        // applicationContext keeps the cached service from holding on to the calling Activity or
        // Service.
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
    // The cast only turns the nullable field into a non-null type; the branch above has already
    // filled it.
    return wifiManager as WifiManager
}

/**
 * 获取ConnectivityManager
 */
fun Context.getConnectivityManager(): ConnectivityManager {
    if (connectivityManager == null) {
        connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    return connectivityManager as ConnectivityManager
}

/**
 * 判断Wifi是否打开
 */
fun Context.isWifiEnabled(): Boolean {
    // Starts false, so a thrown error reports Wi-Fi as off.
    var status = false
    try {
        status = getWifiManager().isWifiEnabled
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "isWifiEnabled" + e.toString())
    }
    return status
}

/**
 * 判断Wifi是否联网
 */
fun Context.isWifiConnected(): Boolean {
    return try {
        val info: NetworkInfo? =
            getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Counts as connected when the Wi-Fi NetworkInfo reports connected or the supplicant state
        // is COMPLETED, so scanning, inactive, associating or handshaking states give false.
        info?.isConnected == true || getWifiManager().connectionInfo.supplicantState == SupplicantState.COMPLETED
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "isWifiConnected" + e.message)
        false
    }
}

/**
 * 判断wifi热点是否开启
 */
fun Context.isWiFiApEnable(): Boolean {
    return try {
        val wifiManager = getWifiManager()
        // isWifiApEnabled is looked up by name; if getMethod or invoke throws, the catch returns
        // false. Errors that are not Exceptions are not caught here.
        val method = wifiManager.javaClass.getMethod("isWifiApEnabled")
        method.invoke(wifiManager) as Boolean
    } catch (e: Exception) {
        CRGTLog.e(TAG, "isWiFiApEnable" + e.message)
        false
    }
}

/**
 * 设置wifi热点
 */
fun Context.setWiFiAp(enable: Boolean) {
    try {
        val wifiManager = getWifiManager()
        val method = wifiManager.javaClass.getMethod(
            "setWifiApEnabled", WifiConfiguration::class.java, java.lang.Boolean.TYPE
        )
        // Passes null for the WifiConfiguration argument. Failures are only logged, so the caller
        // gets no result.
        method.invoke(wifiManager, null, enable)
    } catch (e: Exception) {
        CRGTLog.e(TAG, "setWiFiAp" + e.message)
    }
}

/**
 * 打开或关闭Wifi
 */
fun Context.setWifiEnabled(enabled: Boolean): Boolean {
    CRGTLog.e("wifienable")
    var status = false
    try {
        // The hotspot is switched off only when enabling Wi-Fi; disabling Wi-Fi leaves the hotspot
        // as it is.
        if (enabled && isWiFiApEnable()) {
            setWiFiAp(false)
        }
        status = getWifiManager().setWifiEnabled(enabled)
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "setWifiEnabled" + e.toString())
    }
    return status
}

/**
 * 获取连接的Wifi名称
 */
fun Context.getWifiName(): String? {
    val connectionInfo: WifiInfo? = getConnectionInfo()
    // Gives "Unknown" only when connection info could not be read; a null SSID becomes "" through
    // removeDoubleQuotes.
    return if (connectionInfo != null) {
        removeDoubleQuotes(connectionInfo.ssid)
    } else "Unknown"
}

/**
 * 判断是否是高铁Wifi
 */
fun isCrgtWifi(wifiName: String?): Boolean {
    return if (wifiName == null) {
        // Substring match, so for example "高铁WiFi-05" or "My高铁WiFi" both give true.
        false
    } else wifiName.contains("高铁WiFi")
}

/**
 * 判断当前连接Wifi是否是高铁Wifi
 */
fun Context.isCurrentCrgtWifi(): Boolean {
    return isCrgtWifi(wifiName = getWifiName())
}

/**
 * app是否在前台，Wifi是否打开并已连接，当前连接的是否是高铁Wifi
 */
fun Context.isConnectedCrgtWifi(): Boolean {
    // Evaluated left to right with short-circuiting, so when the app is in the background the
    // Wi-Fi service is never queried.
    return (AppState.isAppForeground() && isWifiEnabled()
            && isWifiConnected() && isCurrentCrgtWifi())
}

/**
 * 获取连接的路由器热点的Mac
 */
fun Context.getConnectRouterMac(): String? {
    val connectionInfo: WifiInfo? = getConnectionInfo()
    // Returns "" rather than null when no info is available or the BSSID is null or empty.
    return if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.bssid)) {
        connectionInfo.bssid
    } else ""
}

/**
 * 获取手机连接的wifi的Mac
 */
fun Context.getConnectWifiMac(): String? {
    val connectionInfo: WifiInfo? = getConnectionInfo()
    // Falls back to a fixed zero-filled address string only when connection info can't be read.
    return if (connectionInfo != null) connectionInfo.macAddress else "00:00:00:00:00:00"
}

/**
 * 重新关联当前网络
 */
fun Context.reassociate(): Boolean {
    var status = false
    try {
        status = getWifiManager().reassociate()
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "reassociate" + e.toString())
    }
    return status
}

/**
 * 判断字符串是否是IP地址
 */
fun isIpAddress(ip: String): Boolean {
    return ip.matches("^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$".toRegex())
}

/**
 * 重新连接到当前信息的网络
 */
fun Context.reconnect(): Boolean {
    var status = false
    try {
        status = getWifiManager().reconnect()
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "reconnect" + e.toString())
    }
    return status
}

/**
 *  去掉字符串首尾的双引号
 */
fun removeDoubleQuotes(quotes: String?): String {
    // Null and "" both give "", which also covers a null SSID from getWifiName.
    if (TextUtils.isEmpty(quotes)) return ""
    var curSt = quotes!!
    val firstIndex = 0
    val lastIndex = curSt.length
    // Quotes are stripped only when both ends have one and the length is at least 2. For example
    // "\"Home\"" gives Home, "\"\"" gives "", and a lone "\"" or "\"Home" is returned unchanged.
    if (lastIndex > 1) {
        if (curSt[firstIndex] == '\"' && curSt[lastIndex - 1] == '\"') {
            curSt = curSt.substring(1, lastIndex - 1)
        }
    }
    return curSt
}

/**
 * 断开Wifi
 */
fun Context.disconnect(): Boolean {
    var status = false
    try {
        status = getWifiManager().disconnect()
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "disconnect" + e.toString())
    }
    return status
}

/**
 * 禁用指定网络
 */
fun Context.disableNetwork(netId: Int): Boolean {
    var status = false
    try {
        status = getWifiManager().disableNetwork(netId)
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "disableNetwork" + e.toString())
    }
    return status
}

/**
 * 删除配置的网络。
 */
fun Context.removeNetwork(netId: Int): Boolean {
    var status = false
    try {
        status = getWifiManager().removeNetwork(netId)
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "removeNetwork" + e.toString())
    }
    return status
}

/**
 * 保存配置
 */
fun Context.saveConfiguration(): Boolean {
    var status = false
    try {
        status = getWifiManager().saveConfiguration()
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "saveConfiguration" + e.toString())
    }
    return status
}

/**
 * 更新网络配置
 */
fun Context.updateNetwork(config: WifiConfiguration): Int {
    // Remains -1 if the call throws; otherwise it holds whatever id WifiManager returns.
    var netId = INVALID_NETWORK_ID
    try {
        netId = getWifiManager().updateNetwork(config)
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "updateNetwork" + e.toString())
    }
    return netId
}

/**
 * 添加指定网络到可配置网络
 */
fun Context.addNetwork(config: WifiConfiguration): Int {
    // Same fallback as updateNetwork: -1 if the call throws.
    var netId = INVALID_NETWORK_ID
    try {
        netId = getWifiManager().addNetwork(config)
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "addNetwork" + e.toString())
    }
    return netId
}

/**
 * 使用网络配置
 */
fun Context.enableNetwork(netId: Int, disableOthers: Boolean): Boolean {
    var status = false
    try {
        status = getWifiManager().enableNetwork(netId, disableOthers)
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "enableNetwork" + e.toString())
    }
    return status
}

/**
 * 开始扫描
 */
fun Context.startScan(): Boolean {
    var status = false
    try {
        status = getWifiManager().startScan()
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "startScan" + e.toString())
    }
    return status
}

/**
 * 获取扫描结果
 */
fun Context.getScanResults(): MutableList<ScanResult>? {
    var scanList: MutableList<ScanResult>? = null
    try {
        // Results are read only while the app is in the foreground. Otherwise the result is null,
        // the same as on failure, so callers cannot tell the two cases apart.
        if (AppState.isAppForeground()) {
            scanList = getWifiManager().scanResults
        }
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "getScanResults" + e.toString())
    }
    return scanList
}

/**
 * 获取已经配置的网络
 */
fun Context.getConfiguredNetworks(): MutableList<WifiConfiguration>? {
    var configs: MutableList<WifiConfiguration>? = null
    try {
        configs = getWifiManager().configuredNetworks
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "getConfiguredNetworks" + e.toString())
    }
    return configs
}

/**
 * 获取连接信息
 */
fun Context.getConnectionInfo(): WifiInfo? {
    var info: WifiInfo? = null
    try {
        info = getWifiManager().connectionInfo
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "getConnectionInfo" + e.toString())
    }
    return info
}

/**
 * 获取DHCP信息
 */
fun Context.getDhcpInfo(): DhcpInfo? {
    var info: DhcpInfo? = null
    try {
        info = getWifiManager().dhcpInfo
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "getDhcpInfo" + e.toString())
    }
    return info
}

/**
 * 当前连接到的Network
 */
fun Context.getBoundNetwork(): NetworkInfo? {
    var boundNetwork: NetworkInfo? = null
    try {
        val connectivityManager = getConnectivityManager()
        // Both branches look up the network the process is bound to, using the API-23 instance
        // method or the older static call, and then read its NetworkInfo. Failures are logged at
        // debug level and give null.
        boundNetwork = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val currentNetwork = connectivityManager.boundNetworkForProcess
            connectivityManager.getNetworkInfo(currentNetwork)
        } else {
            val currentNetwork = ConnectivityManager.getProcessDefaultNetwork()
            connectivityManager.getNetworkInfo(currentNetwork)
        }
    } catch (e: Throwable) {
        CRGTLog.d(TAG, "handleMessage" + e.message)
    }
    return boundNetwork
}

/**
 * 此应用程序当前绑定到的网络，如果有任何默认路由立即可用的话。
 */
@RequiresApi(api = Build.VERSION_CODES.M)
fun Context.getBoundNetworkForProcess(): Network? {
    var netWork: Network? = null
    try {
        val connectivityManager = getConnectivityManager()
        // Throws nothing to the caller; any error gives null, as does a process that is not bound.
        netWork = connectivityManager.boundNetworkForProcess
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "getBoundNetworkForProcess" + e.message)
    }
    return netWork
}

/**
 * 设置当前进程所有的请求
 * 做路由网络使用指定的网络。网络以外的所有活动。
 * 没有协商默认路由(例如，当安全套接字层VPN连接)
 */
@RequiresApi(api = Build.VERSION_CODES.M)
fun Context.bindProcessToNetwork(nk: Network): Boolean {
    var status = false
    try {
        val connectivityManager = getConnectivityManager()
        // Returns false both when the system refuses the binding and when the call throws.
        status = connectivityManager.bindProcessToNetwork(nk)
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "bindProcessToNetwork" + e.message)
    }
    return status
}

/**
 * 返回与此网络关联的粗略状态的网络信息对象。
 */
fun Context.getNetworkInfo(nk: Network): NetworkInfo? {
    var networkInfo: NetworkInfo? = null
    try {
        val connectivityManager = getConnectivityManager()
        networkInfo = connectivityManager.getNetworkInfo(nk)
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "getNetworkInfo" + e.message)
    }
    return networkInfo
}

/**
 * 所有网络状态
 */
fun Context.getAllNetworks(): Array<Network>? {
    var allNetWork: Array<Network>? = null
    try {
        val connectivityManager = getConnectivityManager()
        allNetWork = connectivityManager.allNetworks
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "getAllNetworks" + e.message)
    }
    return allNetWork
}

/**
 * 返回一个Array的All NetworkInfo object.
 */
fun Context.getAllNetworkInfos(): Array<NetworkInfo?>? {
    var allNetWorkInfo: Array<NetworkInfo?>? = null
    try {
        val connectivityManager = getConnectivityManager()
        val allNetWork = connectivityManager.allNetworks
        // Sized to the network count so each slot lines up with allNetworks by index.
        allNetWorkInfo = arrayOfNulls(allNetWork.size)
        val length = allNetWork.size
        for (i in 0 until length) {
            // If any network has no NetworkInfo, the non-null assertion throws into the catch. The
            // whole result then becomes null instead of a partly filled array.
            allNetWorkInfo[i] = connectivityManager.getNetworkInfo(allNetWork[i])!!
        }
    } catch (e: Throwable) {
        CRGTLog.e(TAG, "getAllNetworks" + e.message)
        allNetWorkInfo = null
    }
    return allNetWorkInfo
}
