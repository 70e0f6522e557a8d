/*
 * Exposes the trip mileage configuration as a use case by delegating to TripConfigRepository.
 */
package com.telsalia.ilife.plugin.trip.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.trip.response.TripConfigResponse
import com.telsalia.ilife.plugin.trip.usecase.repository.TripConfigRepository

import io.reactivex.Observable

/**
 * 里程配置Use Case
 */
class TripConfigUseCase constructor(private val repository: TripConfigRepository) :
        UseCase<TripConfigResponse, Any>() {
    /**
     * params is ignored; every execution calls getTripConfig with no arguments.
     */
    override fun buildUseCaseObservable(params: Any?): Observable<TripConfigResponse> {
        return repository.getTripConfig()
    }
}
