/*
 * Supplies the observable for lighting a medal: buildUseCaseObservable forwards the
 * LightMedalRequest unchanged to MedalRepository.lightMedal and returns the repository's
 * Observable of LightMedalResponse without mapping it.
 */
package com.telsalia.ilife.plugin.trip.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.trip.request.LightMedalRequest
import com.telsalia.ilife.plugin.trip.response.LightMedalResponse
import com.telsalia.ilife.plugin.trip.usecase.repository.MedalRepository

import io.reactivex.Observable

/*
 * 文件描述：点亮勋章的UseCase处理对象
 */
class LightMedalUseCase(private val medalRepository: MedalRepository) :
    UseCase<LightMedalResponse, LightMedalRequest>() {

    override fun buildUseCaseObservable(lightMedalRequest: LightMedalRequest): Observable<LightMedalResponse> {
        return medalRepository.lightMedal(lightMedalRequest)
    }

}
