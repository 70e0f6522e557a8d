/*
 * Supplies the observable for a trip's medal list by passing the request to
 * MedalRepository.getMedalTripList. The parameter is nullable but is forced with !!, so a null
 * request throws NullPointerException before the repository is reached.
 */
package com.telsalia.ilife.plugin.trip.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.trip.request.MedalListRequest
import com.telsalia.ilife.plugin.trip.response.MedalListResponse
import com.telsalia.ilife.plugin.trip.usecase.repository.MedalRepository

import io.reactivex.Observable

/**
 * 文件描述：勋章列表的UseCase
 */
class MedalListUseCase(private val medalRepository: MedalRepository) :
    UseCase<MedalListResponse, MedalListRequest>() {

    override fun buildUseCaseObservable(medalListRequest: MedalListRequest?): Observable<MedalListResponse> {
        return medalRepository.getMedalTripList(medalListRequest!!)
    }

}
