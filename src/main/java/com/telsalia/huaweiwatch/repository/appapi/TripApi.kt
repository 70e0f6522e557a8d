/*
 * Reads the user's trips from TripService and narrows them to numbered tickets.
 */
package com.telsalia.huaweiwatch.repository.appapi

import com.telsalia.ilife.common.service.TripService
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.service.ServiceManager

class TripApi {

    /**
     * Null input gives null; otherwise a new list keeps only trips whose isNumberTicket() is true,
     * in their original order.
     */
    fun filterNumTrips(trips: List<UserTripModel>?): List<UserTripModel>? {
        if (trips==null) {
            return null
        }
        val numTrips = ArrayList<UserTripModel>()
        trips.forEach {
            if (it.isNumberTicket()) {
                numTrips.add(it)
            }
        }
        return numTrips
    }

    fun getFirstNumTrip():UserTripModel?  {
        val trips = ServiceManager.findService(TripService::class.java).getNumTrips()
        // A null or empty list yields null rather than throwing.
        if (trips!=null && trips.isNotEmpty()) {
            return trips[0]
        }
        return null
    }
}
