/*
 * Drives the Wi-Fi access flow. startConnect stores the account, phone and callback, then passes
 * the host package check and the isConnectedCrgtWifi test before posting an "allow" command
 * through a retrying coroutine flow. The final response code reaches doAllowResult. It records
 * success in CrgtWifiManager, notifies the stored WifiConnectCallback and starts an asynchronous
 * phishing check that may call the callback again later. The singleton's fields hold the shared
 * state: accountId and phoneNum feed each request, mChecking blocks a second request while one
 * runs, and mAllowWifiChecked marks that a response arrived. Separate helpers join a network,
 * either through a WifiNetworkSpecifier request or through a saved open configuration.
 */
package com.telsalia.android.wifi

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.telsalia.android.tools.DeviceUtils
import com.telsalia.android.wifi.detect.IWifiDetectCallback
import com.telsalia.android.wifi.detect.TMSWifiDetect
import com.telsalia.android.wifi.exception.WifiException
import com.telsalia.android.wifi.net.RequestApi
import com.telsalia.android.wifi.report.WifiReport
import com.telsalia.android.wifi.sp.WiFiMMKV
import com.telsalia.android.wifi.utils.addNetwork
import com.telsalia.android.wifi.utils.enableNetwork
import com.telsalia.android.wifi.utils.getConfiguredNetworks
import com.telsalia.android.wifi.utils.getConnectivityManager
import com.telsalia.android.wifi.utils.isConnectedCrgtWifi
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.xlog.CRGTLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
internal object WifiConnectImpl {
    const val TAG = "WifiConnectImpl onResume"

    val networkCallback: ConnectivityManager.NetworkCallback? = null
    private var accountId: String? = null
    internal var phoneNum: String? = null
    private var verified = false
    @Volatile
    var mAllowWifiChecked: Boolean = false
    private var wifiCallback: CrgtWifiManager.WifiConnectCallback? = null

    @Volatile
    private var mChecking: Boolean = false

    @Volatile
    var canReqAccessControl: Boolean = false
        get() = !CrgtWifiManager.isAllowWifiSuccess

    private var RETRY_TIMES = 20
    private var RETRY_WAIT_MILLS = 1000

    private var mCheckState = 0         //状态机
    var mAttackState = 0                //钓鱼检测

    /**
     * Cloud settings replace the defaults only when they are positive. For example, retry_times 5
     * allows one first request plus up to five retries, while 0 or a negative value keeps 20.
     */
    init {
        val retry_times = CloudConfig.getInt("retry_times", "open_net_config", 0)
        if (retry_times > 0) {
            RETRY_TIMES = retry_times
        }

        val retry_wait_mills = CloudConfig.getInt("retry_wait_mills", "open_net_config", 0)
        if (retry_wait_mills > 0) {
            RETRY_WAIT_MILLS = retry_wait_mills
        }
    }

    //外部主动放行
    fun setAllowCheckState() {
        mAllowWifiChecked = false
    }

    internal fun removeConnectCallback() {
        wifiCallback = null
    }

    private fun verifyMetaKey() {
    }

    /**
     * The arguments are stored in fields before any check, so later callbacks and requests use
     * them even when the method returns early.
     */
    internal fun startConnect(accountId: String, phone: String, isNormalWifi: Boolean,versionName: String, wifiCallback: CrgtWifiManager.WifiConnectCallback) {
        this.accountId = accountId
        phoneNum = phone
        this.wifiCallback = wifiCallback

        // A host package other than "com.telsalia.ilife" stops here unless verified is set.
        if ("com.telsalia.ilife" != CrgtWifiManager.app.packageName && !verified) {
            verifyMetaKey()
            return
        }

        //检查当前wifi是是否是目标wifi，不是的话去手动连wifi
        if (CrgtWifiManager.app.isConnectedCrgtWifi()) {
            // postChecking is true here, so the callback gets onConnect(14) before the request
            // starts.
            postCRnetWifiCmd("allow", true,isNormalWifi,versionName, wifiCallback)
        } else {
            CRGTLog.e(TAG, "跳转出去手动联网逻辑")
        }
    }

    /**
     * 手动连接高铁wifi
     * Android Q 以下直接回调失败
     */
    private fun connectCrgtWifi(ssid: String, password: String, callback: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            connectByNew(ssid, password, callback)
        } else {
            callback(false)
        }
    }

    /**
     * mAttackState is reset to 0 first. A result outside 1 to 4 leaves it at 0 and does not call
     * the callback. For example, result 3 gives errorCode 12, reports state 3 and calls
     * onConnect(9).
     */
    private fun attackDetect() {
        mAttackState = 0
        TMSWifiDetect.getInstance().wifiDetect(object : IWifiDetectCallback {
            override fun onResult(result: Int){
                CRGTLog.i(TAG, "TMSWifiDetect:" + result)
                var errorCode = 0
                when (result) {
                    1 -> {
                        errorCode = 10
                        WifiReport.reportPhishingFakeState(6)
                        mAttackState = 1
                    }
                    2 -> {
                        errorCode = 11
                        WifiReport.reportPhishingFakeState(5)
                        mAttackState = 2
                    }
                    3 -> {
                        errorCode = 12
                        WifiReport.reportPhishingFakeState(3)
                        mAttackState = 3
                    }
                    4 -> {
                        errorCode = 13
                        WifiReport.reportPhishingFakeState(1)
                        mAttackState = 4
                    }
                }

                CRGTLog.e(TAG, "attackDetect: $errorCode")
                if (errorCode > 0) {
                    wifiCallback?.onConnect(9)//发现攻击
                }
            }
        })
    }

    /**
     * Called on the main dispatcher with the last response code from postCRnetWifiCmd. Any
     * non-zero code, including the -1 used for exceptions other than WifiException, takes the
     * failure path.
     */
    private fun doAllowResult(result: Int) {
        mAllowWifiChecked = true

        // 0 represent allow wifi successfully
        if (0 != result) {
            wifiCallback?.onFail(0)

            WifiReport.reportEvent("e_connect_allowed_error", null)
            mCheckState = 18
            CrgtWifiManager.onWifiStateChange(9)
            return
        }

        CrgtWifiManager.isAllowWifiSuccess = true
        // 开白成功后进行钓鱼检测
        WifiReport.reportOpenNetResponse(true)
        // The detection runs asynchronously, so its onConnect(9) can arrive after the success
        // callbacks below.
        attackDetect()

        mCheckState = 0
        WifiReport.reportEvent("e_connect_allowed_success", null)
        wifiCallback?.onConnect(17)//联网成功
        wifiCallback?.onSuccess()
        CrgtWifiManager.onWifiStateChange(17)
        ReportStartService.reportEvent("600028")
    }

    @ExperimentalCoroutinesApi
    private fun postCRnetWifiCmd(strAction: String, postChecking: Boolean,isNormalWifi:Boolean,versionName:String, wifiCallback: CrgtWifiManager.WifiConnectCallback?) {
        // At least one of phone number or account id must be non-empty. An empty phone with a set
        // account id still proceeds.
        if (TextUtils.isEmpty(phoneNum) && TextUtils.isEmpty(accountId)) {
            CRGTLog.d(TAG, "parameter phone is null")
            return
        }

        if (mChecking) {
            return
        }

        val start = System.currentTimeMillis()
        WifiReport.reportStartOpenNet(start.toString())

        mChecking = true
        mCheckState = 0
        if (strAction == "allow") {
            // The success flag is cleared before the request, so canReqAccessControl reads true
            // until a new success is recorded.
            CrgtWifiManager.isAllowWifiSuccess = false
            // 通知上层开始开白
            if (postChecking && wifiCallback != null) {
                wifiCallback.onConnect(14)
            }
        }

        // Any earlier job is cancelled before the new one replaces the field.
        postWifiCmdJob?.cancel()
        postWifiCmdJob = CoroutineScope(KDispatchers.main).launch {
            flow{ emit(RequestApi.postCRnetWifiCmd(strAction, accountId, phoneNum,isNormalWifi,versionName)) }
                .onEach {
                    if (0 != it) {
                        // A non-zero server code becomes an exception so that retryWhen treats it
                        // the same way as a network failure.
                        throw WifiException(it, "post wifi cmd[$strAction] fail")
                    }
                }
                .retryWhen { cause, attempt ->
                    if (cause is Throwable && attempt < RETRY_TIMES) {
                        CRGTLog.e(TAG, "post wifi cmd retry time: $attempt")
                        delay(RETRY_WAIT_MILLS.toLong())
                        return@retryWhen true
                    } else {
                        if (cause is WifiException) {
                            emit(cause.errorCode)
                        } else {
                            emit(-1)
                        }
                        return@retryWhen false
                    }
                }
                .catch { e ->
                    CRGTLog.e(TAG, "post wifi cmd error: ${e.message}")
                    // Runs only after the retries are used up. It sends the stored access-control
                    // value and device UUID in an error report when that value is non-empty.
                    if (!TextUtils.isEmpty(WiFiMMKV.getAccessControl())) {
                        RequestApi.reportWifiConnectError(AppHolder.getContext(),"accessControlFail","${WiFiMMKV.getAccessControl()},${DeviceUtils.getUuid(AppHolder.getContext())}")
                    }
                    WifiReport.reportOpenNetResponse(false)
                }
                .flowOn(KDispatchers.bg)
                .collect {
                    val stop = System.currentTimeMillis()
                    val duration = stop - start
                    WifiReport.reportOpenNetDuration(duration.toString())

                    if (strAction == "allow") {
                        doAllowResult(it)
                    }
                    mChecking = false
                }
        }

        postWifiCmdJob?.start()
    }

    private var postWifiCmdJob :Job? = null

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun connectByNew(ssid: String, password: String, callback: (Boolean) -> Unit) {
        val wifiNetworkSpecifier = WifiNetworkSpecifier.Builder().run {
            setSsid(ssid)
            setWpa2Passphrase(password)
        }.build()
        val request = NetworkRequest.Builder().run {
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            setNetworkSpecifier(wifiNetworkSpecifier)
        }.build()
        CrgtWifiManager.app.getConnectivityManager().requestNetwork(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                CRGTLog.e("aaadc", "111")
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    // Binding is posted to the main dispatcher, and callback(true) below runs
                    // without waiting for the bind to finish.
                    GlobalScope.launch(KDispatchers.main) {
                        CrgtWifiManager.app.getConnectivityManager().bindProcessToNetwork(network)
                    }
                }else{
                    CRGTLog.e("aaadc", "222")
                    ConnectivityManager.setProcessDefaultNetwork(network)
                }
                callback(true)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                CRGTLog.e("aaadc", "333")
                callback(false)
            }
        })
    }

    /**
     * Reuses the saved configuration whose SSID matches the quoted name, because saved SSIDs carry
     * surrounding double quotes. Otherwise it adds a new open configuration. The report gets 1
     * when enableNetwork returns true and 2 when it returns false.
     */
    private fun connectCrgtWifi():Boolean{
        var netId = -1
        val wifiConfigurations = CrgtWifiManager.app.getConfiguredNetworks()
        if (wifiConfigurations != null) {
            for (configuration in wifiConfigurations) {
                if (configuration.SSID == "\"高铁WiFi\""){
                    netId = configuration.networkId
                    break
                }
            }
        }

        if (netId == -1){
            val wifiConfiguration = createConfiguration("高铁WiFi")//公共wifi
            netId = CrgtWifiManager.app.addNetwork(wifiConfiguration)
        }

        WifiReport.reportStartWifiConnect()
        var result = 0
        val connected = CrgtWifiManager.app.enableNetwork(netId, true)
        if (!connected) {
            result = 2
        } else {
            result = 1
        }
        WifiReport.reportWifiConnect(result)
        CRGTLog.e(TAG, "netId:$netId" + "-----connected:" + connected + ", result:" + result)
        return connected
    }

    /**
     * Binding the process to null clears the process-wide network binding made in connectByNew.
     */
    fun unregisterNetWork() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            val connectivityManager = CrgtWifiManager.app.getConnectivityManager()
            connectivityManager?.bindProcessToNetwork(null)
        }
        if(networkCallback != null) {
            CrgtWifiManager.app.getConnectivityManager().unregisterNetworkCallback(networkCallback)
        }
    }

    /**
     * Clears every security set and allows only KeyMgmt.NONE, which describes an open network with
     * no password. The SSID is wrapped in quotes, as WifiConfiguration expects for a plain-text
     * name.
     */
    private fun createConfiguration(strSSID: String): WifiConfiguration {
        val configuration = WifiConfiguration()
        configuration.run {
            allowedAuthAlgorithms.clear()
            allowedGroupCiphers.clear()
            allowedKeyManagement.clear()
            allowedPairwiseCiphers.clear()
            allowedProtocols.clear()

            SSID = "\"$strSSID\""
            allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }
        return configuration
    }

}
