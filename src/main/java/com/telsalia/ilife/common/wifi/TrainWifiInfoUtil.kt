package com.telsalia.ilife.common.wifi

import com.telsalia.android.wifi.WifiConstants

/**
 * Train Wi-Fi information for the session manager: the train id and coach from the onboard
 * portal (fetched through com.telsalia.android.tools.TrainWifiInfoUtil), whether the current
 * Wi-Fi is the real onboard one, and the texts of the Wi-Fi try-out dialogs.
 */
object TrainWifiInfoUtil {

    /** KV key of the onboard Wi-Fi portal IP. */
    const val KEY_WIFI_IP = WifiConstants.KEY_WIFI_IP

    /** Told with the portal's data object as JSON text, or null when every attempt failed. */
    fun interface TrainInfoCallback {
        fun onGetTrainInfo(json: String?)
    }

    /**
     * Dialog texts of the Wi-Fi try-out: index 0 when the try-out starts, index 1 when it ends.
     * Null until a config is set.
     */
    @JvmField
    var mWifiDialogConfig: MutableList<WifiConfigBean>? = null

    /** True once the onboard portal answered with a train id, i.e. this is the real train Wi-Fi. */
    @Volatile
    private var realCrgtWifi: Boolean = false

    /** The dialog texts, empty when none are set. */
    fun getMWifiDialogConfig(): List<WifiConfigBean> = mWifiDialogConfig ?: emptyList()

    fun isRealCrgtWifi(): Boolean = realCrgtWifi

    fun getRealCrgtWifi(): Boolean = realCrgtWifi

    /**
     * Asks the portal (by host name, or by IP when isLocal) on the calling thread; null when it
     * does not answer.
     */
    @JvmStatic
    fun getTrainCarId(isLocal: Boolean): String? {
        val id = com.telsalia.android.tools.TrainWifiInfoUtil.getTrainCarId(isLocal)
        if (!id.isNullOrEmpty()) {
            realCrgtWifi = true
        }
        return id
    }

    /**
     * Fetches the train id and coach on a new thread (with retries) and stores them in
     * CloudConfig; the callback, if any, runs on that thread.
     */
    @JvmOverloads
    fun getTrainCarInfo(callback: TrainInfoCallback? = null) {
        com.telsalia.android.tools.TrainWifiInfoUtil.getTrainCarInfo({ json ->
            realCrgtWifi = !json.isNullOrEmpty()
            callback?.onGetTrainInfo(json)
        }, false)
    }
}
