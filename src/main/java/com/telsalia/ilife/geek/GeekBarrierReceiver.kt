/*
 * Handles a broadcast that carries a point-of-interest id and turns it into at most one
 * notification. The id is mapped to a station name, and the broadcast is dropped if the main page
 * is open, the 12-hour throttle has not passed, or local trips exist. Adapters are tried in list
 * order, and the first whose check passes supplies the url and text. The throttle timestamp is
 * saved and the station is set on that adapter before GeekNotification posts.
 */
package com.telsalia.ilife.geek

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telsalia.ilife.common.service.TripService
import com.telsalia.ilife.framework.common.AppState
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.service.ServiceManager

class GeekBarrierReceiver : BroadcastReceiver() {

    companion object {
        const val INTENT_ACTION_GEEK = "com.lorleza.geek.barrierIn"
        const val EXTRA_POI = "poiId"
    }

    /**
     * The adapters are built once per receiver instance, in the order that decides which check is
     * tried first.
     */
    private val notifDataAdapters: ArrayList<NotificationDataAdapter> by lazy { createDataAdapters() }
    private val poiStationMap: PoiStationMap by lazy { PoiStationMap() }

    private val geekNotification: GeekNotification by lazy { GeekNotification() }

    private fun createDataAdapters(): ArrayList<NotificationDataAdapter> {
        val result = ArrayList<NotificationDataAdapter>()
        // 已登录, 并绑定手机号
        result.add(BindedUser())
        // 已登录, 未绑定手机号
        result.add(NotBindUser())
        // 未登录
        result.add(LogoutUser())

        return result
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Returning here comes before the throttle check, so no throttle time is used while the
        // main page exists.
        if (AppState.mainPageExist) {
            return
        }
        if (INTENT_ACTION_GEEK != intent.action) {
            return
        }
        val poiId = intent.getStringExtra(EXTRA_POI)
        if (poiId.isNullOrEmpty()) {
            return
        }
        val station = poiStationMap.getStation(poiId)
        if (station.isNullOrEmpty()) {
            return
        }
        CRGTLog.d("@==Geek ", "GeekBarrierReceiver-onReceive: $poiId--$station")
        if (!NotificationDataAdapter.timeout()) {
            return
        }
        val tripService = ServiceManager.findService(TripService::class.java)
        if (tripService.getLocalTripCount() > 0) {
            return
        }

        var dataAdapter: NotificationDataAdapter? = null
        for (adapter in notifDataAdapters) {
            if (adapter.check()) {
                dataAdapter = adapter
                break
            }
        }
        if (dataAdapter != null) {
            // The timestamp is saved before sending, so if sendNotify throws, notifications stay
            // blocked for the next 12 hours.
            NotificationDataAdapter.update()
            // station is mutable state on the cached adapter, and it is overwritten on every send.
            dataAdapter.station = station
            geekNotification.sendNotify(dataAdapter)
        }
    }

}
