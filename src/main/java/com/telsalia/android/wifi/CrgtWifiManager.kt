/*
 * Serves as the single entry point that keeps the latest state code, hands connection work to
 * WifiConnectImpl and leaves listener bookkeeping to WifiStateMonitor. init must run before any
 * other call, because app and wifiStateMonitor are lateinit and reading either one earlier throws.
 * State codes come in through onWifiStateChange from callers such as LocationStateImpl, are stored
 * in crgtWifiState and are then passed on to every registered listener.
 */
package com.telsalia.android.wifi

import android.annotation.SuppressLint
import android.app.Application

import com.telsalia.android.wifi.WifiStateMonitor.WifiStateChangeListener
import com.telsalia.ilife.xlog.CRGTLog

import pelmelix.common.PELMELIXContext

/**
 * The object keeps an Application in a static field, so lint's StaticFieldLeak warning is
 * suppressed for it.
 */
@SuppressLint("StaticFieldLeak")
object CrgtWifiManager {

    const val TAG = "CrgtWifiManager"

    lateinit var app: Application

    private lateinit var wifiStateMonitor: WifiStateMonitor

    @Volatile
    var isUsingCrgtNetWork = false  // 是否正在使用高铁网络

    @Volatile
    var isAllowWifiSuccess = false  // 是否正在联网审批

    /**
     * Starts at -1, the same value as WifiConstants.STATE_UNKNOWN, until the first
     * onWifiStateChange call.
     */
    var crgtWifiState = -1  // wifi状态

    /**
     * The order matters: app is set first because LocationStateImpl.init reads it, and
     * wifiStateMonitor is built before that receiver is registered, so a later provider-change
     * broadcast finds the monitor ready. Building the monitor also registers its receiver and
     * starts a scan.
     */
    fun init(app: Application) {
        this.app = app
        PELMELIXContext.init(app)
        wifiStateMonitor = WifiStateMonitor(app.applicationContext)
        LocationStateImpl.init()
    }

    /**
     * 触发wifi状态更新，并通知所有监听者
     */
    internal fun onWifiStateChange(state: Int) {
        CRGTLog.d(TAG, "onWifiStateChange state: $state")
        crgtWifiState = state
        wifiStateMonitor.notifyWifiStateChange(state)
    }

    /**
     * 注册高铁wifi状态监听
     */
    fun registerWifiStateListener(listener: WifiStateChangeListener?) {
        wifiStateMonitor.register(listener)
    }

    /**
     * 移除连接回调监听
     */
    fun removeConnectCallback() {
        WifiConnectImpl.removeConnectCallback()
    }

    /**
     * 启动高铁wifi连接
     */
    fun startConnect(accountId: String, phone: String, isNormalWifi: Boolean, versionName: String, wifiCallback: WifiConnectCallback) {
        WifiConnectImpl.startConnect(accountId, phone, isNormalWifi, versionName, wifiCallback)
    }

    /**
     * 移除高铁wifi状态监听
     */
    fun unregisterWifiStateListener(listener: WifiStateChangeListener?) {
        wifiStateMonitor.unregister(listener)
    }

    interface WifiConnectCallback {
        fun onConnect(state: Int)
        fun onFail(errCode: Int)
        fun onSuccess()
    }
}
