/*
 * Forwards passenger requests straight to CarBusinessApi. One method queries history passengers
 * and the other adds or updates a passenger, and each hands the caller's request and callback
 * through unchanged. The class keeps no state of its own.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel

import com.telsalia.ilife.common.carbooking.ApiRequestCallback
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessApi
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.HistoryPassengerResponse
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.PassengerChangeResponse
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.HistoryPassengerRequest
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.PassengerChangeRequest

class PassengerChangeModel {

    fun getHistoryPassenger(
        request: HistoryPassengerRequest,
        callback: ApiRequestCallback<HistoryPassengerResponse>
    ) {
        CarBusinessApi.queryHistoryPassenger(request, callback)
    }

    fun requestPassengerChange(
        request: PassengerChangeRequest,
        callback: ApiRequestCallback<PassengerChangeResponse>
    ) {
        // The request goes out exactly as the caller built it, since this method neither reads nor
        // sets any of its fields.
        CarBusinessApi.addOrUpdatePassenger(
            request,
            callback
        )
    }
}
