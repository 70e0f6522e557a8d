/*
 * Turns Wi-Fi monitor state codes, timer callbacks from WiFiConnectTimeManager and account
 * login/logout broadcasts into numeric status codes or tip texts for the WiFiListener. The field
 * wifiState is compared with each incoming code to choose a branch, and a code equal to it is
 * dropped outright. startScanWiFi starts the scan timer. The timer's stop callback ends the scan
 * and may call connectCrgtWifi, which starts the connect timer. setListener must run before
 * anything reaches the view, and destroyManager removes the two registrations made in init.
 */
package com.telsalia.ilife.plugin.sessionmanager.wifi

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.telsalia.android.wifi.CrgtWifiManager
import com.telsalia.android.wifi.LocationStateImpl
import com.telsalia.android.wifi.WifiStateMonitor
import com.telsalia.android.wifi.utils.getScanResults
import com.telsalia.android.wifi.utils.isConnectedCrgtWifi
import com.telsalia.android.wifi.utils.isCurrentCrgtWifi
import com.telsalia.android.wifi.utils.isWifiConnected
import com.telsalia.android.wifi.utils.isWifiEnabled
import com.telsalia.android.wifi.utils.WifiScanUtil
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.cordova.plugins.event.PaidWifiOrderEvent
import com.telsalia.ilife.common.wifi.TrainWifiInfoUtil
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.ilife.plugin.sessionmanager.fg.wifi.util.CrgtWifiUtil
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.android.wifi.sp.WiFiMMKV
import com.tencent.qqpimsecure.service.ConfigManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * The view is read only for isButtonClick, when a 4 arrives while wifiState is 3. All other output
 * goes through wiFiListener with ?., so codes produced before setListener are lost.
 */
class WiFiPresenter(var wiFiStatusView: WiFiStatusView) :
    WifiStateMonitor.WifiStateChangeListener {

    private val TAG = "WiFiPresenter"
    /**
     * Created once by loginOrOutBroadcast; its null check keeps a repeated call from registering a
     * second receiver.
     */
    private var mLoginReceiver: BroadcastReceiver? = null
    private var wiFiListener: WiFiListener? = null
    /**
     * Compared against every incoming code in onWifiStateChange and in the delayed re-checks; -1
     * matches no handled code. Within this class it is only assigned 20, in onResume, and as a
     * public var callers can also set it.
     */
    var wifiState = -1
    /**
     * Set by connectCrgtWifi and cleared by checkIsConnecting. It stops a 4 arriving with
     * wifiState 4 from starting a second connect, and makes a 9 on the target network skip
     * checkIsConnecting(8).
     */
    var isConnecting = false
    var wifiConnectTimeManager: WiFiConnectTimeManager? = null
    /**
     * Passed to isNetAllowedForConnectView and written into logs; nothing in this class changes
     * it.
     */
    var isClicked = false
    /**
     * onStart reacts only to the connecting flag, by starting a scan. onStop maps the end of the
     * connect phase to a code from the GPS and Wi-Fi switch states, and the end of the scan phase
     * to stopping the scan and perhaps connecting.
     */
    var animationStatusCallBack: WiFiConnectTimeManager.OnConnectTimeCallBack =
            object : WiFiConnectTimeManager.OnConnectTimeCallBack {
                override fun onStart(flag: Int) {
                    if (flag == WiFiConnectTimeManager.ANIMATION_CONNECTING_FLAG) {
                        CRGTLog.e(TAG, "start ANIMATION_SCANING_FLAG")
                        // If the Wi-Fi switch is off this reports 2 and starts neither the scan
                        // timer nor the scan.
                        startScanWiFi()
                    }
                }

                override fun onStop(flag: Int) {
                    if (flag == WiFiConnectTimeManager.ANIMATION_CONNECTING_FLAG) {
                        CRGTLog.e(TAG, "ANIMATION_CONNECTING_FLAG")
                        // GPS is checked first: with GPS off the code is 7 whatever the switch
                        // says; with GPS on it is 2 when Wi-Fi is off, else 8.
                        if (!CrgtWifiUtil.isGpsOpened()) {
                            wiFiListener?.wifiStatusChange(7)
                        } else {
                            val context = AppHolder.getContext()
                            val isWifi = context.isWifiEnabled()
                            if (!isWifi) {
                                wiFiListener?.wifiStatusChange(2)
                            } else {
                                wiFiListener?.wifiStatusChange(8)
                            }
                        }
                    } else if (flag == WiFiConnectTimeManager.ANIMATION_SCANING_FLAG) {
                        CRGTLog.e(TAG, "ANIMATION_SCANING_FLAG")
                        // stopScanWiFi reports only when wifiState is 3, and it runs before the
                        // list check so the scan outcome reaches the view first.
                        stopScanWiFi()
                        // 如果列表中存在
                        if (isCrgtWifiInList()) {
                            // A connect starts only if the marker SSID is in the scan list and
                            // isConnectedCrgtWifi holds. In the list but not connected gives 8;
                            // not in the list gives nothing here.
                            if (CrgtWifiManager.app.isConnectedCrgtWifi()) {
                                connectCrgtWifi()
                            } else {
                                wiFiListener?.wifiStatusChange(8)
                            }
                        }
                    }
                }
            }

    init {
        // 用于计算超时
        wifiConnectTimeManager = WiFiConnectTimeManager()
        // The timer and its callback are set up before the state listener and login receiver are
        // registered. destroyManager later removes only those last two.
        wifiConnectTimeManager?.setOnConnectTimeCallBack(animationStatusCallBack)
        CrgtWifiManager.registerWifiStateListener(this)
        loginOrOutBroadcast()
        CrgtWifiUtil.isGpsOpened()
    }


    /**
     * While wifiState is 3, a 7 or 2 is held back and re-checked every 1000 ms on the main
     * handler. It is delivered once wifiState is 4 or 0. Example: state 2, wifiState still 3 after
     * 1 s, so the check is reposted; at 4 the 2 is sent. If wifiState becomes any other value, the
     * recursive call posts nothing and the code is never sent.
     */
    private fun delayChangeState1(state: Int) {
        if (wifiState == 3 && (state == 7 || state == 2)) {
            AppHolder.getMainHandler().postDelayed(
                {
                    if (wifiState == 4 || wifiState == 0) {
                        wiFiListener?.wifiStatusChange(state)
                        return@postDelayed
                    }
                    delayChangeState1(state)
                },
                1000
            )
        }
    }

    /**
     * Same guard, but for 7 or 17 and with a single check 1000 ms later. The code is sent only if
     * wifiState is 4 or 0 at that moment, and is otherwise dropped.
     */
    private fun delayChangeState2(state: Int) {
        if (wifiState == 3 && (state == 7 || state == 17)) {
            AppHolder.getMainHandler().postDelayed(
                {
                    if (wifiState == 4 || wifiState == 0) {
                        wiFiListener?.wifiStatusChange(state)
                        return@postDelayed
                    }

                },
                1000

            )
        }
    }

    /**
     * Codes with no branch here, such as 0, 3, 14, 16 and 18, pass through the when with no
     * effect. Most branches act differently when wifiState is 3.
     */
    override fun onWifiStateChange(value: Int) {

        if (wifiState == value) {
            return
        }
        when (value) {

            1 -> {
                wiFiListener?.wifiStatusChange(1)
            }

            2 -> {
                // From 3 the 2 is deferred through delayChangeState1. Otherwise checkIsConnecting
                // clears any connect flag and reports 2 at once.
                if (wifiState == 3) {
                    delayChangeState1(2)
                } else {
                    checkIsConnecting(2)
                }
            }

            4 -> {
                // From 3 the scan is ended and 4 shown. A connect then starts, unless the button
                // was clicked and no target network was found, in which case 3 is reported
                // instead.
                if (wifiState == 3) {
                    stopScanWiFi()

                    wiFiListener?.wifiStatusChange(4)
                    if (wiFiStatusView.isButtonClick) {
                        if (CrgtWifiUtil.isFoundCRGTWifi()) {
                            // 在扫描到高铁wifi的情况下进行连接
                            connectCrgtWifi()
                        } else {// 属于列表中没有高铁wifi
                            wiFiListener?.wifiStatusChange(3)
                        }

                    } else {
                        connectCrgtWifi()
                    }
                } else if (wifiState == 4 && !isConnecting) {
                    connectCrgtWifi()
                }
                // This check runs after the branches above. With wifiState 17 neither of them
                // matches, so only this block acts: 17 if still on the target network, else 4.
                if (wifiState == 17) {
                    if (!CrgtWifiUtil.isConnectedCrgtWifi()) {
                        wiFiListener?.wifiStatusChange(4)
                    } else {
                        wiFiListener?.wifiStatusChange(17)
                    }
                }
            }

            5 -> {
                // 5 re-runs the whole onResume evaluation.
                onResume()

            }

            6 -> {
                // With GPS location on, coming from 7 while on the target network shows 17 or 9 by
                // the net check; every other case shows 3 and starts a scan. With it off, 7 is
                // deferred from 3 and otherwise shown at once.
                if (LocationStateImpl.getGpsLocationState()) {
                    if (wifiState == 7 && AppHolder.getContext().isConnectedCrgtWifi()) {
                        if (CrgtWifiUtil.isNetAllowedForConnectView(isClicked)) {
                            wiFiListener?.wifiStatusChange(17)
                        } else {
                            wiFiListener?.wifiStatusChange(9)
                        }

                    } else {
                        wiFiListener?.wifiStatusChange(3)
                        startScanWiFi()
                    }

                } else {
                    if (wifiState == 3) {
                        delayChangeState1(7)
                        return
                    }
                    wiFiListener?.wifiStatusChange(7)
                }
            }


            7 -> {
                // The immediate report below runs in every case; from 3 a deferred copy is
                // scheduled as well.
                if (wifiState == 3) {
                    delayChangeState1(value)
                }
                wiFiListener?.wifiStatusChange(value)

            }

            8 -> {
                // Ignored while wifiState is 3 or 14. With the switch off nothing is reported;
                // otherwise 4 if not on the target network, else 8.
                if (wifiState == 3 || wifiState == 14) {
                    return
                }
                if (AppHolder.getContext().isWifiEnabled()) {
                    if (!CrgtWifiUtil.isConnectedCrgtWifi()) {
                        wiFiListener?.wifiStatusChange(4)
                    } else {
                        wiFiListener?.wifiStatusChange(8)
                    }
                }
            }


            9 -> {
                // On the target network a 9 becomes 8 only when no connect is under way. Off it,
                // any connect flag is cleared and 9 is shown.
                if (wifiState == 3) {
                    return
                }
                // 处理连接高铁wifi上
                if (CrgtWifiUtil.isConnectedCrgtWifi()) {
                    if (!isConnecting) {
                        checkIsConnecting(8)
                    }
                } else {
                    checkIsConnecting(9)
                }
            }

            // 10, 11 and 12 all reach the view as 10.
            10, 11, 12 -> {
                if (wifiState == 3) {
                    return
                }
                checkIsConnecting(10)
            }

            13 -> {
                if (wifiState == 3) {
                    return
                }
                // 13 reaches the view as 17.
                checkIsConnecting(17)
            }

            15 -> {
                CRGTLog.e("连接到非高铁wifi上", "NET_STATE_CONNECT_UNCRGT")
                // A 15 shows 4 whenever wifiState is not already 15.
                wiFiListener?.wifiStatusChange(4)
            }

            17 -> {

                // -1 clears the connect flag without reporting. From 9 a failed net check ends
                // here, and off the target network 4 is shown. Otherwise isOnlyGpsOpened chooses
                // 17 or 7; from 3 that choice goes through delayChangeState2 after the scan ends.
                checkIsConnecting(-1)
                if (wifiState == 9) {
                    if (!CrgtWifiUtil.isNetAllowedForConnectView(isClicked)) {
                        return
                    }
                }
                if (!CrgtWifiUtil.isConnectedCrgtWifi()) {
                    wiFiListener?.wifiStatusChange(4)
                    return
                }
                val onlyGpsOpened = CrgtWifiUtil.isOnlyGpsOpened()
                if (wifiState == 3) {
                    stopScanWiFi()
                    if (!onlyGpsOpened) {
                        delayChangeState2(7)
                    } else {
                        delayChangeState2(17)
                    }
                } else {
                    if (!onlyGpsOpened) {
                        wiFiListener?.wifiStatusChange(7)
                    } else {
                        wiFiListener?.wifiStatusChange(17)
                    }
                }
            }

            19 -> {
                // Only from 2: onResume runs 3 s later on a Default coroutine. Its listener calls
                // then happen off the main thread.
                if (wifiState == 2) {
                    CRGTLog.e(TAG, "onResume-------调用-----------11111111")
                    GlobalScope.launch(Dispatchers.IO) {
                        delay(3_000)
                        withContext(Dispatchers.Default) {
                            onResume()
                        }
                    }
                }
            }
        }

    }

    /**
     * Handling is posted 500 ms after receipt. Login refreshes train info with no callback. Any
     * other action, including a null one, is treated as logout: an event with payStatus false is
     * posted, and the access-control value is set to an empty string. Both paths then run
     * onResume.
     */
    private fun loginOrOutBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("mobile_account_logined")
        intentFilter.addAction("mobile_account_logouted")
        if (mLoginReceiver == null) {
            mLoginReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    AppHolder.getMainHandler().postDelayed(
                        {
                            val action = intent.action
                            if (action != null && action == "mobile_account_logined") {
                                CRGTLog.e("dev", "login_ing")
                                TrainWifiInfoUtil.getTrainCarInfo(null)
                            } else {
                                CRGTLog.e("dev", "login_out")
                                val event = PaidWifiOrderEvent()
                                event.payStatus = false
                                WiFiMMKV.setAccessControl("")
                                EventBus.getDefault().post(event)
                            }
                            onResume()
                        },
                        500
                    )
                }
            }
            AppHolder.getContext().registerReceiver(mLoginReceiver, intentFilter)
        }
    }

    /**
     * Undoes the receiver and state-listener registrations from init. The timer is untouched and
     * mLoginReceiver keeps its reference.
     */
    fun destroyManager() {
        unRegisterLoginBroadcast()
        CrgtWifiManager.unregisterWifiStateListener(this)
    }

    private fun unRegisterLoginBroadcast() {
        if (mLoginReceiver != null) {
            AppHolder.getContext().unregisterReceiver(mLoginReceiver)
        }
    }

    /**
     * Passes straight through; a null callback is accepted, as the login path itself passes.
     */
    fun getCoachInfo(callback: TrainWifiInfoUtil.TrainInfoCallback?) {
        TrainWifiInfoUtil.getTrainCarInfo(callback)
    }

    /**
     * wifiStatusChange receives the numeric codes used throughout. sharkTip receives a tip text
     * and a close time, 8 by default through showHartGuide and -1 in one onResume case.
     */
    interface WiFiListener {
        fun wifiStatusChange(wifiState: Int)

        fun sharkTip(tip: String,closetimer:Int)
    }

    fun setListener(wiFiListener: WiFiListener?) {
        this.wiFiListener = wiFiListener
    }


    fun startScanWiFi() {
        val context = AppHolder.getContext()
        if (!context.isWifiEnabled()) {
            // 提醒打开wifi开关
            wiFiListener?.wifiStatusChange(2)
        } else {
            wifiConnectTimeManager?.startScanningWiFi()
            WifiScanUtil.startScanWifi()
        }
    }

    /**
     * Acts only when wifiState is 3. && binds tighter than ||, so the permission test belongs to
     * the GPS part alone. A null or empty scan list, or only-GPS with fine location granted, gives
     * 0, plus 7 if GPS is off; anything else gives 7.
     */
    private fun stopScanWiFi() {
        if (wifiState == 3) {
            val context = AppHolder.getContext()

            val scanResult = context.getScanResults()
            if (scanResult.isNullOrEmpty() ||
                CrgtWifiUtil.isOnlyGpsOpened() &&
                CrgtPermissionHelper.hasPermission(
                    AppHolder.getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                wiFiListener?.wifiStatusChange(0)
                if (!CrgtWifiUtil.isGpsOpened()) {
                    wiFiListener?.wifiStatusChange(7)
                }
            } else {
                wiFiListener?.wifiStatusChange(7)
            }
        }


    }


    //判单列表中是否有高铁
    fun isCrgtWifiInList(): Boolean {
        // Returns true at the first scan result whose SSID contains the marker text; a null list
        // or no match gives false.
        val context = AppHolder.getContext()
        val scanResult = context.getScanResults()
        if (scanResult != null) {
            scanResult.forEach {
                if (it.SSID.contains("高铁WiFi")) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 开始连接高铁wifi
     */
    fun connectCrgtWifi(isNormalWifi: Boolean = true) {
        // Logged-out users get no connect and no code. Otherwise the flag is set and 14 shown
        // before the connect starts, and the connect timer starts right after. The callback passed
        // here only logs its outcome.
        if (!AccountTools.isLogin()) {
            return
        }

        isConnecting = true
        wiFiListener?.wifiStatusChange(14)
        CrgtWifiManager.startConnect(
            AccountTools.getAccountId(),
            AccountTools.getMobile(),
            isNormalWifi,
            ConfigManager.getConfigManager().softVersion,
            object : CrgtWifiManager.WifiConnectCallback {
                override fun onConnect(state: Int) {
                    CRGTLog.d(TAG, "on wifi connect result: $state")
                }

                override fun onFail(errCode: Int) {
                    CRGTLog.d(TAG, "on wifi connect fail: $errCode")
                }

                override fun onSuccess() {
                    CRGTLog.d(TAG, "on wifi connect result: onSuccess")
                }
            }
        )
        wifiConnectTimeManager?.startConnectingWiFi()
    }


    private fun stopConnectCrgtWiFi() {
        // Only clears the flag; no running connect is stopped here.
        isConnecting = false
    }


    /**
     * The close time defaults to 8; the no-target-in-list case in onResume passes -1.
     */
    private fun showHartGuide(tip: String,closetimer:Int = 8) {
        wiFiListener?.sharkTip(tip,closetimer)
    }

    /**
     * Clears any connect flag, then reports itype unless it is -1, which the 17 branch uses to
     * clear without reporting.
     */
    fun checkIsConnecting(itype: Int) {
        if (isConnecting) {
            stopConnectCrgtWiFi()
        }
        if (itype != -1) {
            wiFiListener?.wifiStatusChange(itype)
        }

    }

    /**
     * Rebuilds the status from scratch, checking in order: location permission, login, Wi-Fi
     * switch, connection, then the scan list. Each failed check shows a tip and stops.
     */
    fun onResume() {
        CRGTLog.e(TAG, "onResume-------start-----------$isClicked")
        if (!CrgtPermissionHelper.hasPermission(
                AppHolder.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            showHartGuide("点击连WiFi")
            CRGTLog.e(TAG, "onResume 无权限$isClicked")
            return
        }
        if (!CrgtWifiUtil.isLogined()) {
            showHartGuide("登录享WiFi")
            return
        }
        if (!AppHolder.getContext().isWifiEnabled()) {
            CRGTLog.e(TAG, "onResume wifi开关未打开$isClicked")
            showHartGuide("点击连WiFi")
            return
        } else {
            if (AppHolder.getContext().isWifiConnected()) {
                CRGTLog.e(TAG, "onResume wifi已连接$isClicked")
                if (AppHolder.getContext().isCurrentCrgtWifi()) {
                    // 已经连接到高铁wifi
                    CRGTLog.e(TAG, "onResume 当前连接的wifi-ssid是高铁wifi$isClicked")
                    // isRealCrgtWifi runs on IO and is awaited inside a Default coroutine. A false
                    // result shows the tip and sets wifiState to 20, and a true one goes on to the
                    // net check.
                    GlobalScope.launch(Dispatchers.Default) {
                        val realWifi = async(Dispatchers.IO) {
                            return@async CrgtWifiUtil.isRealCrgtWifi()
                        }
                        if (realWifi.await()) {
                            CRGTLog.e(TAG, "onResume是真实的高铁wifi$isClicked")
                            CrgtWifiUtil.isNetAllowedForConnectView(object : CrgtWifiManager.WifiConnectCallback {
                                override fun onFail(errCode: Int) {
                                    CRGTLog.e(
                                        TAG,
                                        "onResume 开网失败回掉" + Thread.currentThread()
                                    )
                                    // The tip is shown from a new Default coroutine rather than on
                                    // the callback's thread.
                                    GlobalScope.launch(Dispatchers.Default) {
                                        showHartGuide("点击连WiFi")
                                    }
                                }

                                override fun onConnect(state: Int) {}

                                override fun onSuccess() {
                                    CRGTLog.e(
                                        TAG,
                                        "onResume 已开成功网络$isClicked"
                                    )
                                    // With GPS on, getAttackState values 1 to 4 map to 10 to 13,
                                    // and anything else gives 17; for example 3 gives 12. With GPS
                                    // off the code is 7.
                                    if (CrgtWifiUtil.isGpsOpened()) {// 判断gps勾选
                                        val checkedState = CrgtWifiUtil.getAttackState()
                                        CRGTLog.e(TAG, "checkedState:$checkedState")
                                        when (checkedState) {
                                            1 -> {
                                                wiFiListener?.wifiStatusChange(10)
                                            }
                                            2 -> {
                                                wiFiListener?.wifiStatusChange(11)
                                            }
                                            3 -> {
                                                wiFiListener?.wifiStatusChange(12)
                                            }
                                            4 -> {
                                                wiFiListener?.wifiStatusChange(13)
                                            }
                                            else -> {
                                                wiFiListener?.wifiStatusChange(17)
                                            }
                                        }

                                    } else {
                                        wiFiListener?.wifiStatusChange(7)
                                    }
                                }
                            })
                        } else {
                            showHartGuide("点击连WiFi")
                            wifiState = 20
                            CRGTLog.e(
                                TAG, "onResume 非crgtwifi 请注意甄别 上报信息"
                            )
                        }
                    }
                } else {
                    CRGTLog.e(TAG, "onResume 已连接wifi但不是高铁wifi$isClicked")
                    if (isCrgtWifiInList()) {
                        CRGTLog.e(TAG, "onResume 高铁wifi在wifi列表中$isClicked")
                        // Login was already checked above, so a still-logged-in user gets the
                        // connect tip whether or not isConnecting is set. Only a login lost in
                        // between gives the login tip.
                        if (isConnecting && CrgtWifiUtil.isLogined()) {
                            CRGTLog.e(
                                TAG,
                                "onResume 流程结束引导用户点击连wifi$isClicked"
                            )
                            showHartGuide("点击连WiFi")
                        } else {
                            CRGTLog.e(TAG, "onResume 未登录或者isConnecting= false$isClicked")
                            if (!CrgtWifiUtil.isLogined()) {
                                showHartGuide("登录享WiFi")
                            } else {
                                showHartGuide("点击连WiFi")
                            }

                        }
                    } else {
                        CRGTLog.e(
                            TAG,
                            "onResume 列表没有高铁wifi 自动逻辑流程结束$isClicked"
                        )
                        // Here the close time is -1 instead of the default 8.
                        showHartGuide("点击连WiFi",-1)
                    }
                }
            } else {
                CRGTLog.e(TAG, "onResume wifi未连接任何热点$isClicked")
                // 未连接上任何一个热点， 判断是否有高铁wifi；
                if (isCrgtWifiInList()) {
                    CRGTLog.e(
                        TAG,
                        "onResume 未连接但是列表中有高铁wifi$isClicked"
                    )
                    showHartGuide("点击连WiFi")
                } else {
                    CRGTLog.e(TAG, "onResume 未连接列表中没有高铁wifi$isClicked")
                    wiFiListener?.wifiStatusChange(0)
                }
            }

        }


    }


}
