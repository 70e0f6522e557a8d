/*
 * Periodically pings a configured host while FixWifiConnectService reports isUseCrgtNetWork, and
 * reports each outcome as an analytics event. start validates the config, builds the command and
 * posts the first check. Each check is a main-looper Handler message that calls doCheck, which
 * pings on KDispatchers.low, reports, clears isChecking and, while still started and on that
 * network, posts the next check after duration. The listener drops queued checks on any change and
 * schedules one after reconnecting.
 */
package com.telsalia.ilife.framework.netchecker

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.telsalia.android.wifi.FixWifiConnectService
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.framework.netchecker.data.WlanConfig
import com.telsalia.ilife.framework.utils.SysCommandUtils
import com.telsalia.ilife.xlog.CRGTLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object WlanCheck {
    private lateinit var mConfig: WlanConfig
    private lateinit var sCommand: String
    const val COMMAND = "ping -i 1 -c %s -s 64 %s"

    /**
     * 是否在检测状态
     */
    @Volatile
    private var isChecking = false

    /**
     * 是否已启动（start 之后、stop 之前）
     */
    @Volatile
    private var isStarted = false

    private val listener = object : FixWifiConnectService.OnNetWorkChangeListener {
        override fun onChange(connected: Boolean) {
            // Any change, disconnects included, drops the queued check, so nothing stays scheduled
            // while offline.
            handler.removeCallbacksAndMessages(null)
            CRGTLog.i("wlan_check", "OnNetWorkChangeListener:$connected isChecking:$isChecking")
            if (connected) {
                //网络连接成功时检测一次
                if (!isChecking) {
                    handler.sendEmptyMessageDelayed(0, mConfig.duration)
                }
            }
        }
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            doCheck()
        }
    }

    private fun doCheck() {
        // doCheck only runs from handleMessage on the main looper, so this check-and-set has no
        // competing caller; the coroutine clears the flag from another thread, hence @Volatile.
        if (isChecking)
            return
        isChecking = true

        coroutineScope.launch {
            val connection = FixWifiConnectService.getInstance()
            if (connection.isUseCrgtNetWork()) {
                var result: PingResult? = null
                try {
                    withTimeout(30000L) {
                        val res = SysCommandUtils.ping(sCommand)
                        res?.let {
                            result = PingUtil.getPingResult(it)
                        }
                    }
                } catch (e: Exception) {
                    CRGTLog.printErrStackTrace("wlan_check", e)
                    // A failure or the 30 s timeout is still reported, with loss 100 and latency
                    // 30000.
                    result = PingResult(packetLoss = 100f, latency = 30000f)
                }
                CRGTLog.i("wlan_check", "ping :$result")
                result?.let {
                    report(it)
                }
            }
            // Cleared before rescheduling so the next message's doCheck is not skipped; if the
            // network is no longer in use, nothing is posted and the listener restarts the chain
            // on reconnect.
            isChecking = false
            val c = FixWifiConnectService.getInstance()
            CRGTLog.i("wlan_check", "next:${c.isUseCrgtNetWork()}")
            val connection2 = FixWifiConnectService.getInstance()
            if (isStarted && connection2.isUseCrgtNetWork()) {
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessageDelayed(0, mConfig.duration)
            }
        }
    }


    /**
     * Each access builds a new CoroutineScope with no retained job, so stop cannot cancel a check
     * already launched.
     */
    private val coroutineContext: CoroutineContext
        get() = KDispatchers.low
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(coroutineContext)

    private fun report(result: PingResult) {
        val body = HashMap<String, String>()
        body["RMT"] = "" + result.latency
        // STATUS is the loss as a fraction, which TYPE compares with threshold: 40% loss gives
        // STATUS 0.4, and with a threshold of 0.3 TYPE is "2".
        body["STATUS"] = "" + result.packetLoss / 100
        body["TYPE"] = if (result.packetLoss / 100 >= mConfig.threshold) "2" else "1"
        CRGTLog.i("wlan_check", "body:$body")
        ReportStartService.reportEvent("o_customize_performance_22", body)
    }

    fun start(config: WlanConfig) {
        // duration arrives in seconds and is converted in place on the caller's object, so 30
        // becomes 30000 ms and is later raised to the 60000 ms floor.
        config.duration = config.duration * 1000L
        CRGTLog.i("wlan_check", "start:$config")
        mConfig = config
        // Returning here leaves isStarted false and no listener registered.
        if (mConfig.count <= 0) {
            return
        }
        if (TextUtils.isEmpty(mConfig.ip)) {
            return
        }
        if (mConfig.duration < 60000L) {
            mConfig.duration = 60000L
        }
        sCommand = String.format(COMMAND, mConfig.count, mConfig.ip)
        CRGTLog.i("wlan_check", sCommand)
        isStarted = true
        // If the network is not in use, no check is posted now; the listener posts one after
        // reconnecting.
        if (FixWifiConnectService.getInstance().isUseCrgtNetWork()) {
            if (!isChecking) {
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessage(0)
            }
        }
        FixWifiConnectService.getInstance().addNetWorkChangeListener(listener)
    }

    /**
     * Unregisters the listener and drops any queued check; a running check finishes but does
     * not reschedule itself.
     */
    fun stop() {
        isStarted = false
        FixWifiConnectService.getInstance().removeNetWorkChangeListener(listener)
        handler.removeCallbacksAndMessages(null)
    }
}
