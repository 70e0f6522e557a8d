/*
 * Declares one suspending call that fetches medal clock data for a travel id as a wrapped
 * response.
 */
package com.telsalia.ilife.plugin.trip.medal.clock.repository

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.plugin.trip.medal.clock.repository.entities.MedalClockResponse

interface MedalRepository {
    suspend fun requestMedalClock(travelId: String): Response<MedalClockResponse?>
}
