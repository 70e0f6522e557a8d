/*
 * Flattens a UserTripModel into the trip fields sent to the watch, adding the wicket and one
 * ticket.
 */
package com.telsalia.huaweiwatch.repository.entities

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity
import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity
import com.telsalia.ilife.common.service.entities.trip.UserTripModel

class WatchTripInfo (
    ) : SimpleTripEntity(),DontObfuscateInterface {
    var wicket: String? = null
    var ticketInfo: TripTicketEntity? = null
    /**
     * Copies fields one by one; the real start and end times come from the model's getters rather
     * than stored fields.
     */
    constructor(model: UserTripModel):this() {
        tripId = model.tripId
        trainNumber = model.trainNumber
        date = model.date
        startStation = model.startStation
        endStation = model.endStation
        startTime = model.startTime
        endTime = model.endTime
        totalTime = model.totalTime
        miles = model.miles
        realStartTime = model.getRealtimeStart()
        realEndTime = model.getRealtimeEnd()
        delayTime = model.delayTime

        wicket = model.wicket
        // Takes the first ticket only; a null or empty list leaves ticketInfo null.
        ticketInfo = model.tripTicketEntityList?.let {
            if (it.isNotEmpty()) it[0] else null
        }
    }
}
