/*
 * Runs on each finished request and moves WlanPlusNotifier into or out of its state. The decision
 * combines the session manager's isConnectedCrgtWifi flag, a URL whitelist from OkGo and the
 * response's Service-provider header.
 */
package com.telsalia.ilife.common.statistics.business.http

import com.telsalia.android.http.OkGo
import com.telsalia.ilife.common.service.entities.SessionManagerService
import com.telsalia.service.ServiceManager
import okhttp3.Call
import okhttp3.Response

/**
 * @Desc ${Http请求触发wifi表现通知}
 */
object HttpWlanStatus {

    fun onHttpEnd(call: Call, response: Response?, throwable: Throwable?) {
        val header = response?.header("Service-provider")

        val manager =
            ServiceManager.findService(SessionManagerService::class.java) as SessionManagerService
        val isConnectedCrgtOrTripWifi: Boolean =
            manager.isConnectedCrgtWifi
        val okGo = OkGo.getInstance()
        val netWorkWhiteList = okGo.whiteList
        var isTripWifi = false
        // The request counts as whitelisted when its URL contains any whitelist entry as a
        // substring. An empty whitelist never matches.
        for (url in netWorkWhiteList) {
            val requestUrl = call.request().url.toString()
            if (requestUrl.contains(url)) {
                isTripWifi = true
                break
            }
        }
        // For a whitelisted request while connected, a missing header or any value other than
        // train enters the state, and train leaves it. Both calls pass false, so no event is
        // reported from here. Every other case changes nothing.
        if (isConnectedCrgtOrTripWifi && isTripWifi &&
            (header == null || header != "train")
        ) {
            WlanPlusNotifier.notifyWlanPlus(false)
        } else if (isConnectedCrgtOrTripWifi && isTripWifi) {
            WlanPlusNotifier.notifyWlanPlusAway(false)
        }
    }
}
