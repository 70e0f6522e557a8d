/*
 * Fetches the trip configuration with no input, as an Observable of TripConfigResponse.
 */
package com.telsalia.ilife.plugin.trip.usecase.repository

import com.telsalia.ilife.plugin.trip.response.TripConfigResponse

import io.reactivex.Observable

interface TripConfigRepository {

    fun getTripConfig(): Observable<TripConfigResponse>

}
