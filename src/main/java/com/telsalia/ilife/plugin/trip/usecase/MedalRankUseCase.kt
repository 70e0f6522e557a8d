/*
 * Supplies the observable for medal rankings: buildUseCaseObservable forwards the MedalRankRequest
 * unchanged to MedalRepository.getMedalRankContent and returns its Observable of MedalRankResponse
 * with no mapping or filtering.
 */
package com.telsalia.ilife.plugin.trip.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.trip.request.MedalRankRequest
import com.telsalia.ilife.plugin.trip.response.MedalRankResponse
import com.telsalia.ilife.plugin.trip.usecase.repository.MedalRepository

import io.reactivex.Observable

/**
 * 文件描述：勋章排行榜的UseCase
 */
class MedalRankUseCase(private val medalRepository: MedalRepository) :
    UseCase<MedalRankResponse, MedalRankRequest>() {

    override fun buildUseCaseObservable(medalRequest: MedalRankRequest): Observable<MedalRankResponse> {
        return medalRepository.getMedalRankContent(medalRequest)
    }

}
