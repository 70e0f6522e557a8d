/*
 * Decides from the clock and the device's distance to a trip's destination whether a trip card
 * shows and whether it switches to the station view. Station detection sticks: once
 * isInTrainStation matches, the trip id is stored through CheckUtil, and later calls for that id
 * return true from haveInCache without checking distance or time again.
 */
package com.telsalia.ilife.plugin.trip.view

import android.location.Location
import com.telsalia.ilife.common.service.entities.trip.TripLocation
import com.telsalia.ilife.plugin.trip.util.CheckUtil

class CoreManager : IChangeManager{

    /**
     * Rounds the clock down to the whole minute; for example, 125,430 ms becomes 125,430 − 5,430 =
     * 120,000.
     */
    private val currentTime: Long
        get() {
            val currentTime = System.currentTimeMillis()
            return currentTime - currentTime % (1000 * 60)
        }

    /**
     * True from two hours before startTime onward, and also after it. A 10:00 start passes at
     * 08:00 but not at 07:59. Null or zero never passes.
     */
    private fun isHoursTime(startTime: Long?): Boolean {
        return startTime != null && startTime != 0L && currentTime + 2 * 60 * 60 * 1000 - startTime >= 0
    }

    /**
     * Same rule as isHoursTime, but with a three-hour window.
     */
    private fun isStationTime(startTime: Long?): Boolean {
        return startTime != null && startTime != 0L && currentTime + 3 * 60 * 60 * 1000 - startTime >= 0
    }

    ///判断卡片是否显示
    override fun isAfterSuggestTime(locationInfo: TripLocation?, realtimeStart: Long?): Boolean {

        var flag = false
        // With no location data the card is always shown.
        if (locationInfo == null) {
            flag = true
            return flag
        }

        val currentTime = currentTime

        // A positive noticeTime takes priority over suggestTime. The two-hour window on
        // realtimeStart decides only when neither is positive.
        if (locationInfo.noticeTime > 0) {
            if (currentTime >= locationInfo.noticeTime) {
                flag = true
            }
        } else if (locationInfo.suggestTime > 0) {
            if (currentTime >= locationInfo.suggestTime) {
                flag = true
            }
        } else {
            flag = isHoursTime(realtimeStart)
        }
        return flag
    }

    //是否在火车站界面展示
    override fun isInTrainStation(
        travelId: String?, realStartTime: Long?,
        latitude: Double, longitude: Double, locationInfo: TripLocation?
    ): Boolean {
        // A cached id keeps returning true even after the user moves away or the time window no
        // longer holds.
        if (haveInCache(travelId)) {
            return true
        }
        // A zero latitude or longitude counts as having no position.
        if (longitude == 0.0 || latitude == 0.0) {
            return false
        }
        return if (locationInfo != null) {
            val results = FloatArray(1)
            Location.distanceBetween(
                latitude,
                longitude,
                locationInfo.toLat,
                locationInfo.toLng,
                results
            )
            // The trip matches only within 300 metres of toLat/toLng and inside the three-hour
            // window, and only then is its id cached.
            if (results[0] <= 300) {
                if (isStationTime(realStartTime)) {
                    addToCache(travelId)
                    true
                } else false

            } else {
                false
            }
        } else false
    }

    override fun addToCache(travelId: String?) {
        // A null id is never cached, so such trips are re-checked on every call.
        if (travelId == null) {
            return
        }
        CheckUtil.setTravelInCache(travelId)
    }

    override fun haveInCache(travelId: String?): Boolean {
        return CheckUtil.getTravelInCache(travelId)
    }

    override fun isTimeToRunning(realStartTime: Long?): Boolean {
        // Uses the clock without rounding. A null start counts as 0, so the trip is then reported
        // as running.
        val currentTime = System.currentTimeMillis()
        return currentTime >= (realStartTime ?: 0L)
    }
}
