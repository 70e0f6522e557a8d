/*
 * Serves trip details from an in-memory map first, then from a local source, and switches to a
 * remote path when the local lookup fails or the cache is marked dirty. refreshTrip sets the dirty
 * flag, so getTrip skips both the map and the local source while the flag stays set. Because this
 * is an object, its map and flag are shared by every caller.
 */
package com.telsalia.ilife.plugin.trip.data.source

import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.data.source.local.TripDetailLocalSource
import com.telsalia.ilife.plugin.trip.data.source.remote.TripDetailRemoteSource

object TripDetailRepository : TripDetailSource {
    private val tripDetailRemoteSource: TripDetailSource = TripDetailRemoteSource()
    private val tripDetailLocalSource: TripDetailSource = TripDetailLocalSource()

    /**
     * Maps trip ID to model. A hit is returned synchronously, and only while the cache is not
     * dirty.
     */
    private val trips: HashMap<String, UserTripModel> = HashMap()

    private var cacheIsDirty = false

    override fun getTrip(tripId: String, callback: Callback<UserTripModel>) {
        if (trips[tripId] != null && !cacheIsDirty) {
            callback.onSuccess(trips[tripId])
            return
        }

        if (cacheIsDirty) {
            getTasksFromRemoteDataSource(callback)
        } else {
            tripDetailLocalSource.getTrip(tripId, object : Callback<UserTripModel> {
                override fun onSuccess(data: UserTripModel?) {
                    // The local result goes to refreshCache before the caller sees it.
                    refreshCache(data)
                    callback.onSuccess(data)
                }

                // The local error code and message are dropped. The caller's callback is handed to
                // the remote path instead.
                override fun onFailed(errorCode: Int, errMsg: String?) {
                    getTasksFromRemoteDataSource(callback)
                }
            })
        }
    }

    override fun saveTrip(trip: UserTripModel) {

    }

    override fun refreshTrip() {
        cacheIsDirty = true
    }

    override fun deleteTrip(tripId: String) {

    }

    private fun getTasksFromRemoteDataSource(callback: Callback<UserTripModel>) {

    }

    private fun refreshCache(data: UserTripModel?) {

    }

}
