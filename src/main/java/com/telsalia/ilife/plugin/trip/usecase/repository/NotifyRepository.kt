/*
 * Submits a NotifyRequest; NotifyRepositoryImpl posts it and emits NotifyResponse or a
 * TripException.
 */
package com.telsalia.ilife.plugin.trip.usecase.repository

import com.telsalia.ilife.plugin.trip.response.NotifyResponse
import com.telsalia.ilife.protocol.trip.request.NotifyRequest

import io.reactivex.Observable

interface NotifyRepository {

    fun applyNotify(notifyRequest: NotifyRequest): Observable<NotifyResponse>

}
