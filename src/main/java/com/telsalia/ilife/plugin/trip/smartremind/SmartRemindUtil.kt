/*
 * Converts trip coordinates stored as latitude and longitude strings into map LatLng points,
 * skipping any entry whose lat or lng is null or empty; a null array gives an empty list.
 */
package com.telsalia.ilife.plugin.trip.smartremind

import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.TripInfo
import com.telsalia.ilife.xlog.CRGTLog
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

class SmartRemindUtil {
    companion object {
        fun convertGps(gpsList: Array<TripInfo.LatLng>?): List<LatLng> {
            val lngList = mutableListOf<LatLng>()
            try {
                gpsList?.forEach {
                    val lat = it.lat
                    val lng = it.lng
                    if (!lat.isNullOrEmpty() && !lng.isNullOrEmpty()) {
                        val latD = lat.toDouble()
                        val lngD = lng.toDouble()
                        lngList.add(LatLng(latD, lngD))
                    }
                }
            } catch (e: Exception) {
                CRGTLog.printErrStackTrace("convertGps", e)
            }
            return lngList
        }
    }
}
