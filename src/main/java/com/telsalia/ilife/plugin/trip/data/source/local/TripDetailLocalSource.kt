/*
 * Local implementation of TripDetailSource. The repository asks it when the trip is not in its map
 * and the cache is not dirty, and goes remote if this reports failure.
 */
package com.telsalia.ilife.plugin.trip.data.source.local

import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.data.source.TripDetailSource

class TripDetailLocalSource : TripDetailSource {
    override fun getTrip(tripId: String, callback: Callback<UserTripModel>) {

    }

    override fun saveTrip(trip: UserTripModel) {
    }

    override fun refreshTrip() {
    }

    override fun deleteTrip(tripId: String) {
    }
}
