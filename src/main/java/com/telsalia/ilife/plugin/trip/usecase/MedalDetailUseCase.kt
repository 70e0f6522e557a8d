/*
 * Supplies the observable for a medal's details: buildUseCaseObservable forwards the
 * MedalDetailRequest unchanged to MedalRepository.getMedalDetail and returns the repository's
 * Observable of MedalDetailResponse without mapping it.
 */
package com.telsalia.ilife.plugin.trip.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.trip.request.MedalDetailRequest
import com.telsalia.ilife.plugin.trip.response.MedalDetailResponse
import com.telsalia.ilife.plugin.trip.usecase.repository.MedalRepository

import io.reactivex.Observable

/**
 * 文件描述：勋章详情的UseCase
 */
class MedalDetailUseCase(private val medalRepository: MedalRepository) :
    UseCase<MedalDetailResponse, MedalDetailRequest>() {

    override fun buildUseCaseObservable(medalRequest: MedalDetailRequest): Observable<MedalDetailResponse> {
        return medalRepository.getMedalDetail(medalRequest)
    }

}
