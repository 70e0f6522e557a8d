/*
 * Contract shared by the repository and its local and remote sources. getTrip answers
 * asynchronously through a Callback, while save, refresh and delete return nothing.
 */
package com.telsalia.ilife.plugin.trip.data.source

import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.common.service.entities.trip.UserTripModel

interface TripDetailSource {
    /**
     * 获取行程详情
     */
    fun getTrip(tripId: String, callback: Callback<UserTripModel>)

    /**
     * 保存行程
     */
    fun saveTrip(trip: UserTripModel)

    /**
     * 刷新行程
     */
    fun refreshTrip()

    /**
     * 删除行程
     */
    fun deleteTrip(tripId: String)
}
