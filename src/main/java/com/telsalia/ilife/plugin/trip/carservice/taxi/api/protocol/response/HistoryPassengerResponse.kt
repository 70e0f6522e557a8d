/*
 * Gson model for the list of past passengers, read from "data".
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class HistoryPassengerResponse: DontObfuscateInterface {

    @SerializedName("data")
    var passengers: List<Passenger>? = null

    class Passenger {
        @SerializedName("id")
        var id: Long = 0

        @SerializedName("relevanceName")
        var relevanceName: String? = null

        @SerializedName("relevancePhone")
        var relevancePhone: String? = null

        /**
         * Not annotated. The adapter sets this flag to mark the chosen passenger.
         */
        var isSelected: Boolean = false
    }

}
