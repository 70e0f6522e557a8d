/*
 * Answers a watch trip-info request: it looks up the paired device, checks login through
 * AccountService, and sends back a TripInfoMsg. The reply carries either the first numbered trip
 * or a login-required error. If DeviceApi returns no device data, nothing is sent.
 */
package com.telsalia.huaweiwatch.processor

import android.content.Context
import com.telsalia.huaweiwatch.repository.appapi.TripApi
import com.telsalia.huaweiwatch.repository.entities.MsgErr
import com.telsalia.huaweiwatch.repository.entities.TripInfoMsg
import com.telsalia.huaweiwatch.repository.entities.Urls
import com.telsalia.huaweiwatch.repository.entities.WatchTripInfo
import com.telsalia.huaweiwatch.repository.watchapi.DeviceApi
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.service.ServiceManager

class TripMsgProcessor : IWatchMsgProcessor {
    /**
     * Both APIs are built lazily, only when a message is first handled.
     */
    private val watchApi by lazy { DeviceApi() }
    private val tripApi by lazy { TripApi() }

    override suspend fun processMsg(context: Context, jsonData: String) {
        val deviceResp = watchApi.getDevice(context)
        deviceResp.data?.let { device ->
            val isLogin = ServiceManager.findService(AccountService::class.java).isLogin()
            val tripResponse: TripInfoMsg
            if (isLogin) {
                val trip = tripApi.getFirstNumTrip()
                // A logged-in user with no numbered trip still gets SUCCESS, with tripinfo left
                // null.
                val tripInfo = if (trip != null) WatchTripInfo(trip) else null
                tripResponse = TripInfoMsg(
                    Urls.TRIP_INFO,
                    MsgErr.SUCCESS, null, tripInfo
                )
            } else {
                // Code 600 (NEED_LOGIN) with a fixed prompt tells the watch to open the app and
                // log in on the phone.
                tripResponse = TripInfoMsg(
                    Urls.TRIP_INFO, MsgErr.NEED_LOGIN,
                    "请在手机设备上打开并登陆", null
                )
            }
            watchApi.sendMsg(context, device, tripResponse)
        }
    }
}
