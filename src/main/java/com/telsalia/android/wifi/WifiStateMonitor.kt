/*
 * Receives Wi-Fi and connectivity broadcasts and keeps weakly held listeners, which get each state
 * code passed to notifyWifiStateChange. Creating an instance has side effects: the init block
 * registers a WifiMonitorReceiver on the given context and starts a Wi-Fi scan. Listeners are held
 * through WeakReference objects tied to a ReferenceQueue, so a listener with no other references
 * can be garbage-collected. register drains that queue to drop stale entries, and
 * notifyWifiStateChange skips references that have been cleared.
 */
package com.telsalia.android.wifi

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import com.telsalia.android.wifi.receiver.WifiMonitorReceiver
import com.telsalia.android.wifi.utils.WifiScanUtil

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * wifi状态监听
 */
class WifiStateMonitor(context: Context) {

    private var context: Context = context

    private var wifiStateMonitor: WifiMonitorReceiver = WifiMonitorReceiver()

    private var listenerReferenceQueue: ReferenceQueue<WifiStateChangeListener> = ReferenceQueue()

    /**
     * A ConcurrentLinkedQueue lets notifyWifiStateChange iterate while other threads register or
     * unregister, without a ConcurrentModificationException.
     */
    private var weakListenerArrayList: ConcurrentLinkedQueue<WeakReference<WifiStateChangeListener>> = ConcurrentLinkedQueue()

    init {
        registerReceiver()
        WifiScanUtil.startScanWifi()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()

        intentFilter.apply {
            addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE")
            addAction("android.net.wifi.WIFI_AP_STATE_CHANGED_ACTION")
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            // Priority only changes the delivery order for ordered broadcasts, and Int.MAX_VALUE
            // asks for this receiver to be placed ahead of the others.
            priority = Int.MAX_VALUE
        }

        context.registerReceiver(wifiStateMonitor, intentFilter)
    }

    /**
     * 通知wifi状态更新
     */
    internal fun notifyWifiStateChange(state: Int) {
        for (reference in weakListenerArrayList) {
            val listener = reference.get()
            listener?.onWifiStateChange(state)
        }
    }

    /**
     * 添加wifi状态监听
     */
    internal fun register(listener: WifiStateChangeListener?) {
        if (listener == null) {
            return
        }

        // Drains every reference the collector has enqueued. Each one belongs to a collected
        // listener and is removed by identity, since WeakReference does not override equals.
        var obj: Reference<out WifiStateChangeListener>?
        do {
            obj = listenerReferenceQueue.poll()
            if (obj != null) {
                weakListenerArrayList.remove(obj as WeakReference<WifiStateChangeListener>)
            }
        }
        while (obj != null)

        // Registering the same listener object twice does nothing, so each listener appears at
        // most once.
        for (listenerWeakReference in weakListenerArrayList) {
            if (listenerWeakReference.get () === listener) {
                return
            }
        }

        val weakReference = WeakReference<WifiStateChangeListener>(listener, listenerReferenceQueue)

        weakListenerArrayList.add(weakReference)

    }

    /**
     * 移除wifi状态监听
     */
    internal fun unregister(listener: WifiStateChangeListener?) {
        if (listener == null) {
            return
        }

        // Because register keeps entries unique, removing the first match removes the listener
        // entirely. A null or unknown listener changes nothing.
        for (listenerWeakReference in weakListenerArrayList) {
            if (listenerWeakReference.get() === listener) {
                weakListenerArrayList.remove(listenerWeakReference)
                return
            }
        }
    }

    /**
     * wifi状态改变监听
     */
    interface WifiStateChangeListener {
        /**
         * @param state 最新wifi状态
         * @see WifiConstants
         */
        fun onWifiStateChange(state: Int)
    }

}
