/*
 * Listens for Wi-Fi adapter, connectivity, supplicant and scan broadcasts and turns each into
 * integer state codes forwarded to CrgtWifiManager.onWifiStateChange. It also starts or stops
 * WifiScanUtil scanning as the adapter and connection change. onReceive dispatches by action to
 * one handler per broadcast type; each handler reads adapter or connection state through context
 * extension helpers and calls notifyWifiState. setNetwork and mHandler form a second path: a
 * connected Wi-Fi Network is found and posted as a message, and the handler binds the process to
 * it when it differs from the current binding.
 */
package com.telsalia.android.wifi.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.telsalia.android.wifi.CrgtWifiManager
import com.telsalia.android.wifi.WifiConnectImpl
import com.telsalia.android.wifi.utils.WifiScanUtil
import com.telsalia.android.wifi.utils.isConnectedCrgtWifi
import com.telsalia.android.wifi.utils.isCrgtWifi
import com.telsalia.android.wifi.utils.isWifiConnected
import com.telsalia.android.wifi.utils.isWifiEnabled
import com.telsalia.android.wifi.utils.getScanResults
import com.telsalia.ilife.xlog.CRGTLog

/**
 * WIFI 核心
 * 1.SCAN_RESULTS_AVAILABLE_ACTION：(判断是不是CrgtWifi)
 *
 * 2.NETWORK_STATE_CHANGED_ACTION 网络连接状态
 *
 * 3.WIFI_STATE_CHANGED_ACTION 判断wifi的状态
 */
class WifiMonitorReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "WifiMonitorReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent, or an empty action, is ignored; any exception from a handler
        // is caught and logged, so none leaves onReceive.
        if (context == null) {
            return
        }
        if (intent == null) {
            return
        }
        try {
            val action = intent.action
            if (TextUtils.isEmpty(action)) {
                return
            }
            CRGTLog.d(TAG, "onReceive action: $action")
            when (action) {
                //wifi状态改变
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    wifiStateChange(intent)
                }
                //wifi 连接与断开连接
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    connectivityChange(context)
                }
                //网络状态改变
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    wifiNetStateChange(context)
                }
                //空闲、连接中、连接失败
                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                    supplicantStateChange(intent)
                }
                //扫描的结果
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    scanResultChange(context)
                }
            }
        } catch (throwable: Throwable) {
            CRGTLog.e(TAG, throwable.message)
        }
    }

    /**
     * WIFI连接与断开连接
     */
    private fun connectivityChange(context: Context) {
        // Both checks always run and neither returns, so one broadcast can report 5, 8, or
        // neither.
        if (context.isConnectedCrgtWifi()) {
            WifiScanUtil.stopScanWifi()
            notifyWifiState(5)
            WifiConnectImpl.setAllowCheckState()
        }
        if (!context.isWifiConnected()) {
            notifyWifiState(8)
        }

    }

    /**
     * WIFI 列表扫描结果
     */
    private fun scanResultChange(context: Context) {
        if (!context.isWifiEnabled()) {
            WifiScanUtil.stopScanWifi()
            notifyWifiState(2)
            return
        }
        val scanList = context.getScanResults()
        if (scanList == null || scanList.isEmpty()) {
            return
        }
        // Null entries and null SSIDs are skipped. The first SSID accepted by isCrgtWifi reports
        // 4, stops scanning and returns from the whole method, because return inside the inline
        // forEach is non-local, so one batch gives at most one 4.
        run breaking@{
            scanList.forEach {
                if (it == null) {
                    return@forEach
                }
                if (it.SSID == null) {
                    return@forEach
                }
                if (isCrgtWifi(it.SSID)) {
                    CRGTLog.d(TAG, "ScanResult：   ${it.SSID}")
                    notifyWifiState(4)
                    WifiScanUtil.stopScanWifi()
                    return
                }
            }
        }

    }

    private fun wifiStateChange(intent: Intent) {
        // A missing extra defaults to WIFI_STATE_UNKNOWN; only ENABLED and DISABLED act, and
        // transitional or unknown states are ignored.
        when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
            WifiManager.WIFI_STATE_ENABLED -> {
                //wifi 已开启
                WifiScanUtil.startScanWifi()
            }
            WifiManager.WIFI_STATE_DISABLED -> {
                //wifi 已经关闭
                notifyWifiState(2)
                WifiScanUtil.stopScanWifi()
            }
        }
    }

    /**
     * 空闲、连接中、连接失败
     */
    private fun supplicantStateChange(intent: Intent) {
        val state = intent.getParcelableExtra<SupplicantState>(WifiManager.EXTRA_NEW_STATE)
        // Defaults to -1 when absent and is only logged.
        val supError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
        CRGTLog.e("WifiMonitorReceiver", "wifiSupplicantStateChange | state:$state , supError:$supError")
        // 14 goes out on every supplicant change before the state is examined. COMPLETED then adds
        // 5 for a Crgt connection or 15 for any other network, and other states add nothing.
        notifyWifiState(14)
        if (state == SupplicantState.COMPLETED) {
            if (CrgtWifiManager.app.isConnectedCrgtWifi()) {
                WifiScanUtil.stopScanWifi()
                notifyWifiState(5)
                //状态重制
                WifiConnectImpl.setAllowCheckState()
            } else {
                notifyWifiState(15)
            }
        }
    }

    /**
     * wifi 网络状态改变
     */
    private fun wifiNetStateChange(context: Context) {
        CRGTLog.e("WifiMonitorReceiver", "NETWORK_STATE_CHANGED_ACTION:${context.isWifiEnabled()}")
        // Chooses 19 or 2 from the adapter's enabled state, not from the network info carried in
        // the broadcast.
        if (context.isWifiEnabled()) {
            notifyWifiState(19)
        } else {
            notifyWifiState(2)
        }
    }

    /**
     * 动态设置 WIFI 进程
     */
    private fun setNetwork(context: Context) {
        CRGTLog.i(TAG, "setNetWork")
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE)
        if (wifiManager == null) {
            return
        }
        var network: Network? = null
        val nw = cm.allNetworks
        // A connected TYPE_WIFI network is searched for only while connected to Crgt Wi-Fi;
        // otherwise network stays null.
        if (context.isConnectedCrgtWifi()) {
            for (nk in nw) {
                CRGTLog.d(TAG, "nk:$nk")
                val mobNetInfo = cm.getNetworkInfo(nk)
                if (mobNetInfo != null
                    && mobNetInfo.type == ConnectivityManager.TYPE_WIFI
                    && mobNetInfo.isConnected
                ) {
                    network = nk
                    break
                }
            }
        }
        //未找到网络时延时 500 毫秒
        mHandler.removeCallbacksAndMessages(null)
        // Pending messages are cleared first, so only the latest decision is applied. A found
        // network is sent at once; a null one, which can clear the process binding, waits 500 ms
        // and is dropped if another call arrives within that time.
        mHandler.obtainMessage().apply {
            obj = network
        }.let {
            if (network != null) {
                mHandler.sendMessage(it)
            } else {
                mHandler.sendMessageDelayed(it, 500L)
            }
        }
        CRGTLog.d(TAG, "setNetWork$network")
    }


    /**
     * Applies the network in msg.obj as the process network: through bindProcessToNetwork from
     * Marshmallow on, and through setProcessDefaultNetwork before that. Nothing changes when it
     * matches the current binding per isSameNetWork. After a successful bind, isUsingCrgtNetWork
     * records whether a network is bound, and state 16 goes straight to CrgtWifiManager, bypassing
     * notifyWifiState.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val network = msg.obj as Network?
            CRGTLog.d(TAG, "handleMessage:${network?.toString() ?: "network = null"}")
            val manager = CrgtWifiManager.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val activeNetwork = manager.boundNetworkForProcess
                    CRGTLog.d(TAG, "isSameNetWork:${isSameNetWork(activeNetwork, network)}")
                    if (!isSameNetWork(activeNetwork, network)) {
                        if (manager.bindProcessToNetwork(network)) {
                            CrgtWifiManager.isUsingCrgtNetWork = network != null
                            CrgtWifiManager.onWifiStateChange(16)
                        }
                    }
                } else {
                    val activeNetwork = ConnectivityManager.getProcessDefaultNetwork()
                    CRGTLog.d(TAG, "isSameNetWork:${isSameNetWork(activeNetwork, network)}")
                    if (!isSameNetWork(activeNetwork, network)) {
                        if (ConnectivityManager.setProcessDefaultNetwork(network)) {
                            CrgtWifiManager.isUsingCrgtNetWork = network != null
                            CrgtWifiManager.onWifiStateChange(16)
                        }
                    }
                }
            } catch (throwable: Throwable) {
                CRGTLog.d(TAG, "handleMessage${throwable.message}")
            }

        }
    }

    /**
     * Two nulls match, a null current binding never matches a non-null network, and a non-null one
     * matches only an equal Network; so while bound to network A, a null message gives false and
     * the handler unbinds.
     */
    private fun isSameNetWork(network1: Network?, network2: Network?): Boolean {
        if (network1 == null && network2 == null) {
            return true
        }
        if (network1 == null) {
            return false
        }

        return network1 == network2
    }

    /**
     * Every state code except 16 reaches CrgtWifiManager through here, logged first.
     */
    private fun notifyWifiState(state: Int) {
        CRGTLog.d(TAG, "notifyWifiState state: $state")
        CrgtWifiManager.onWifiStateChange(state)
    }

}
