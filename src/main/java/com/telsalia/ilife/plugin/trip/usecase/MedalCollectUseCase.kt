/*
 * Supplies the observable for a user's collected medals: buildUseCaseObservable passes the
 * MedalUserRequest straight to MedalRepository.getCollectMedal and returns its Observable of
 * MedalUserResponse untouched, leaving conversion to the caller's observer.
 */
package com.telsalia.ilife.plugin.trip.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.trip.request.MedalUserRequest
import com.telsalia.ilife.plugin.trip.response.MedalUserResponse
import com.telsalia.ilife.plugin.trip.usecase.repository.MedalRepository

import io.reactivex.Observable

/**
 * 文件描述：勋章收藏的UseCase
 */
class MedalCollectUseCase(private val medalRepository: MedalRepository) :
    UseCase<MedalUserResponse, MedalUserRequest>() {

    override fun buildUseCaseObservable(medalUserRequest: MedalUserRequest): Observable<MedalUserResponse> {
        return medalRepository.getCollectMedal(medalUserRequest)
    }

}
