/*
 * Supplies the device location to the news code. It prefers the location module's current fix and
 * falls back to the last fix saved in KV. startLocation starts a request at most once every five
 * minutes, storing the start time in KV. The shared listener saves the first fix that has both a
 * city and a city code on a background coroutine, then unregisters itself. Reading from and saving
 * to KV are both @Synchronized on this object, so a read cannot interleave with a write of the
 * four keys.
 */
package com.telsalia.android.news.utils

import android.text.TextUtils
import com.telsalia.android.location.LocationInfo
import com.telsalia.android.location.LocationListener
import com.telsalia.android.location.LocationModule
import com.telsalia.android.location.internal.wrapper.ILocationManager
import com.telsalia.android.news.data.Location
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.sp.KV
import com.telsalia.ilife.xlog.CRGTLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object LocationUtil {

    /**
     * Five minutes in milliseconds, which is 300,000.
     */
    const val LOCATION_TIME_GAP = 5 * 60 * 1000
    const val START_LOCATION_TIME_KEY = "start_location_key"

    const val LOCATION_LAT = "ad_location_lat"
    const val LOCATION_LON = "ad_location_lon"
    const val LOCATION_CITY = "ad_location_city"
    const val LOCATION_CITYCODE = "ad_location_citycode"
    /**
     * This may be null. Every use goes through `?.`, so location calls then do nothing.
     */
    private val iLocationManager = LocationModule.get()
    const val TAG = "LocationUtil"


    private val locationListener = object : LocationListener {
        override fun onFailed(i: Int, s: String?) {
            CRGTLog.d(TAG, "startLocation onFailed i = $i ; s = $s")
        }

        override fun onSucceed(locationInfo: LocationInfo?) {
            if(locationInfo == null) return
            // A fix without both city and city code is ignored, and the listener stays registered
            // for later callbacks.
            if(!TextUtils.isEmpty(locationInfo.cityCode) && !TextUtils.isEmpty(locationInfo.city)) {
                CRGTLog.d(TAG, "startLocation onSucceed")
                CoroutineScope(KDispatchers.bg).launch {
                    saveLocationToKV(locationInfo)
                }
                // The listener is removed after the first fix with city data, so later updates are
                // not saved.
                iLocationManager?.removeListener(this)
            }
        }

        override fun onStarted() {
            CRGTLog.d(TAG, "startLocation onStarted")
        }

        override fun onStopped() {
            CRGTLog.d(TAG, "startLocation onStopped")
        }

    }


    private fun doLocation() {
        iLocationManager?.startLocation(locationListener)
    }

    @Synchronized
    private fun getLocationFromKV(): Location {
        // A missing key yields "0", which becomes 0.0. getLocation treats 0.0 as an absent
        // coordinate.
        val lat = KV.getString(LOCATION_LAT, "", "0")!!.toDouble()
        val lon = KV.getString(LOCATION_LON, "", "0")!!.toDouble()
        val cityName = KV.getString(LOCATION_CITY, "", "")
        val cityCode = KV.getString(LOCATION_CITYCODE, "", "")
        return Location(lat, lon, cityName!!, cityCode!!)
    }

    @Synchronized
    private fun saveLocationToKV(location: LocationInfo) {
        KV.save(LOCATION_LAT, "", "${location.latitude}")
        KV.save(LOCATION_LON, "", "${location.longitude}")
        KV.save(LOCATION_CITY, "", location.city + "")
        KV.save(LOCATION_CITYCODE, "", location.cityCode + "")
    }


    fun getLocation(): Location? {
        val location = iLocationManager?.getLocation()
        var lat = location?.latitude ?: 0.0
        var lon = location?.longitude ?: 0.0
        var cityCode = location?.cityCode
        var cityName = location?.city
        // The current fix is used only when both its city code and its city name are non-empty.
        if(!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
            return Location(lat, lon, cityName ?: "", cityCode ?: "")
        } else {
            val location = getLocationFromKV()
            // Example: if KV holds latitude 0.0 and the current fix has 31.2 but no city, the
            // result is 31.2 with the city from KV.
            if(location.latitude == 0.0) {
                location.latitude = lat
            }
            if(location.longitude == 0.0) {
                location.longitude = lon
            }
            return location
        }

    }

    fun startLocation() {
        // Example: with no stored time, the difference is the full current time, so the first call
        // always starts a request. A call 200,000 ms after the last start is skipped.
        val lastStartLocationTime = KV.getLong(START_LOCATION_TIME_KEY, "", 0)
        val now = System.currentTimeMillis()
        if(now - lastStartLocationTime > LOCATION_TIME_GAP) {
            // The time is saved before the request, so a request that fails still counts toward
            // the gap.
            KV.save(START_LOCATION_TIME_KEY, "", now)
            doLocation()
        }
    }

    /**
     * This only removes the listener and leaves the stored start time as it is.
     */
    fun stopLocation() {
        iLocationManager?.removeListener(locationListener)
    }



}
