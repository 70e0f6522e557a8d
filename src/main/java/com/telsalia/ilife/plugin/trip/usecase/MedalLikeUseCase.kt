/*
 * Supplies the observable for liking a medal: buildUseCaseObservable forwards the MedalLikeRequest
 * unchanged to MedalRepository.likeMedal, leaving conversion of the MedalLikeResponse to the
 * caller's observer.
 */
package com.telsalia.ilife.plugin.trip.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.trip.request.MedalLikeRequest
import com.telsalia.ilife.plugin.trip.response.MedalLikeResponse
import com.telsalia.ilife.plugin.trip.usecase.repository.MedalRepository

import io.reactivex.Observable

/**
 * 文件描述：勋章点赞的UseCase
 */
class MedalLikeUseCase(private val medalRepository: MedalRepository) :
    UseCase<MedalLikeResponse, MedalLikeRequest>() {

    override fun buildUseCaseObservable(medalLikeRequest: MedalLikeRequest): Observable<MedalLikeResponse> {
        return medalRepository.likeMedal(medalLikeRequest)
    }

}
