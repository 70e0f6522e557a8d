/*
 * Turns a trip record into the JSONObject given to hybrid pages: convert copies the trip's fields
 * and divides its millisecond times by 1000 to get seconds. It hands the stop list to the
 * companion StationConvert, which builds one JSONObject per stop and keeps the list order. A null
 * trip gives an empty object, and a null stop list gives an empty array.
 */
package com.telsalia.ilife.common.hybrid.converter

import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import org.json.JSONArray
import org.json.JSONObject

class TravelDetailConvert {
    fun convert(userTripModel: UserTripModel?): JSONObject {
        return JSONObject().apply {
            userTripModel?.let {
                put("timestampStart", it.startTime / 1000)
                put("travelId", it.tripId)
                put("realArriveTimestamp", it.realtimeEnd / 1000)
                put("startName", it.startStation)
                put("trainNumber", it.trainNumber)
                put("arriveName", it.endStation)
                put("realStartTimestamp", it.realStartTime / 1000)
                put("timestampEnd", it.endTime / 1000)
                put("stations", StationConvert.convert(it.vNode))
            }
        }
    }

    companion object StationConvert {
        fun convert(stations: List<TrainNodeEntity>?): JSONArray {
            val jsonArray = JSONArray()
            stations?.forEach { st ->
                val jobj = JSONObject()
                with(st) {
                    // Only the two real* timestamps are divided by 1000 here; iStartTimeStamp,
                    // iArriveTimeStamp, arriveTime and startTime are written unchanged.
                    jobj.put("startTimeStamp", iStartTimeStamp)
                    jobj.put("realStartTimeStamp", realStartTimeStamp / 1000)
                    jobj.put("arriveTime", arriveTime)
                    jobj.put("arriveTimeStamp", iArriveTimeStamp)
                    jobj.put("startTime", startTime)
                    jobj.put("name", name)
                    jobj.put("realArriveTimeStamp", realArriveTimeStamp / 1000)
                }
                jsonArray.put(jobj)
            }
            return jsonArray
        }
    }
}
