/*
 * Supplies the observable for recent medals from MedalRepository.getMedalRecentList. The nullable
 * MedalRequest argument is ignored, so every call makes the same repository call whatever request,
 * or null, is given.
 */
package com.telsalia.ilife.plugin.trip.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.trip.request.MedalRequest
import com.telsalia.ilife.plugin.trip.response.MedalRecentResponse
import com.telsalia.ilife.plugin.trip.usecase.repository.MedalRepository

import io.reactivex.Observable

/**
 * 文件描述：最近勋章的UseCase
 */
class MedalRecentUseCase(private val medalRepository: MedalRepository) :
    UseCase<MedalRecentResponse, MedalRequest>() {

    override fun buildUseCaseObservable(medalListRequest: MedalRequest?): Observable<MedalRecentResponse> {
        return medalRepository.getMedalRecentList()
    }

}
