/*
 * Remote counterpart to the local source, held by TripDetailRepository as a TripDetailSource. The
 * repository's remote path is taken when the local lookup fails or the cache is dirty.
 */
package com.telsalia.ilife.plugin.trip.data.source.remote

import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.data.source.TripDetailSource

class TripDetailRemoteSource : TripDetailSource {
    override fun getTrip(tripId: String, callback: Callback<UserTripModel>) {

    }

    override fun saveTrip(trip: UserTripModel) {
    }

    override fun refreshTrip() {
    }

    override fun deleteTrip(tripId: String) {
    }
}
