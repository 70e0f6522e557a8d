/*
 * Runs an HTTP check against WLAN_PLUS_CHECK_URL while the device is on the CRGT network, and
 * reports the response's isFromTrain result through WlanPlusNotifier. start stores the config,
 * runs a first check and registers a network listener. The listener and a main-looper handler then
 * schedule doCheck every duration seconds. doCheck runs on a background coroutine, calls
 * checkWhiteListHeader synchronously and queues the next round. The volatile isChecking flag is
 * shared by the listener, the handler path and the coroutine, and it stops a new round from
 * starting while one is running.
 */
package com.telsalia.ilife.framework.netchecker

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.telsalia.android.http.model.Response
import com.telsalia.android.wifi.FixWifiConnectService
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.service.entities.SessionManagerService
import com.telsalia.ilife.common.statistics.business.http.WlanPlusNotifier
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.framework.netchecker.data.WlanConfig
import com.telsalia.ilife.http.kit.CHttpUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.service.ServiceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 *@Description: 校验wlanPlus是否掉线 1、打开app 2、网络切换。
 */

object WlanPlusCheck {
    const val WLAN_PLUS_CHECK_URL = "https://status.example/wlan-check/"

    /**
     * Read and written from the main thread and from coroutine threads, so it is volatile; it is
     * true while a round runs, and doCheck returns at once while it is set.
     */
    @Volatile
    private var isChecking = false

    internal val listener: FixWifiConnectService.OnNetWorkChangeListener = Listener

    /**
     * Set only by start; the listener and doCheck read duration from it, so reaching them before
     * start throws UninitializedPropertyAccessException.
     */
    private lateinit var mConfig: WlanConfig

    private val coroutineContext: CoroutineContext
        get() = KDispatchers.low

    /**
     * Builds a new scope on every access, so launched checks are tied to no lifecycle and stop
     * does not cancel them.
     */
    private val coroutineScope
        get() = CoroutineScope(coroutineContext)

    /**
     * Messages carry no data: any message simply triggers doCheck, and each send is preceded by
     * removeCallbacksAndMessages(null) to clear earlier scheduled checks.
     */
    private val handler = CheckHandler(Looper.getMainLooper())

    private object Listener : FixWifiConnectService.OnNetWorkChangeListener {
        override fun onChange(isUseCRGTNetwork: Boolean) {
            // Cancels any pending check first, so a network change restarts the countdown instead
            // of stacking timers.
            handler.removeCallbacksAndMessages(null)
            CRGTLog.i("wlan_plus_check", "OnNetWorkChangeListener:$isUseCRGTNetwork isChecking:$isChecking")

            if (!isUseCRGTNetwork) {
                WlanPlusNotifier.notifyWlanPlusAway()
            }
            if (isUseCRGTNetwork && !isChecking) {
                // duration is treated as seconds, e.g. duration 30 gives a 30000 ms delay before
                // the next doCheck.
                handler.sendEmptyMessageDelayed(0, mConfig.duration * 1000)
            }
        }

    }

    private class CheckHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            doCheck()
        }

    }

    fun start(config: WlanConfig) {
        config.duration = config.duration
        CRGTLog.i("wlan_plus_check", "start:$config")
        mConfig = config
        doCheck()
        val isUseCRGTNetwork = FixWifiConnectService.getInstance().isUseCrgtNetWork()
        if (isUseCRGTNetwork && !isChecking) {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessage(0)
        }
        FixWifiConnectService.getInstance().addNetWorkChangeListener(listener)

    }

    fun stop() {
        FixWifiConnectService.getInstance().removeNetWorkChangeListener(listener)
    }

    fun doCheck() {
        if (isChecking) {
            return
        }
        isChecking = true
        // The HTTP call inside checkWhiteListHeader blocks, so the round runs off the main thread;
        // the next round is queued afterwards, and the flag clears only when the block finishes.
        coroutineScope.launch {
            val fixWifiConnectService = FixWifiConnectService.getInstance()
            if (fixWifiConnectService.isUseCrgtNetWork()) {
                checkWhiteListHeader()
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessageDelayed(0, mConfig.duration * 1000)
            }
            isChecking = false
        }
    }

    fun checkWhiteListHeader() {
        val sessionService: SessionManagerService = ServiceManager.findService(SessionManagerService::class.java)
        if (!sessionService.isConnectedCrgtWifi()) {
            return
        }
        // Set here only after the Wi-Fi check passes, so leaving early never blocks later checks.
        isChecking = true

        /**
         * 只要返回200，则逻辑可以继续，如果有wlanPlus header，则说明是从地铁wlanplus过来，否则直连wifi
         */
        val response: Response<CRGTBaseResponseModel> = CHttpUtils.get<CRGTBaseResponseModel>(WLAN_PLUS_CHECK_URL)
            .ignoreIsLogin()
            .withToken()
            .converter(object : EncyptConvert<CRGTBaseResponseModel>() {})
            .execute()
        // Only a 200 response is evaluated: isFromTrain false sends notifyWlanPlus and true sends
        // notifyWlanPlusAway; any other code just clears the flag without notifying.
        if (response.code() == 200) {
            isChecking = false
            if (!response.isFromTrain) {
                WlanPlusNotifier.notifyWlanPlus()
            } else {
                WlanPlusNotifier.notifyWlanPlusAway()
            }

        } else {
            isChecking = false
        }
    }
}
