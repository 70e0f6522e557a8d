/*
 * Wraps IHomeRepository.getWiFiShareStatus as a UseCase that emits
 * WifishareGetCouponByRandomResponse. The params argument is not used, so every execution makes
 * the same repository call.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.sessionmanager.home.repository.IHomeRepository
import com.telsalia.ilife.protocol.usercenter.response.WifishareGetCouponByRandomResponse
import io.reactivex.Observable

class WiFiShareUseCase(val repository: IHomeRepository) : UseCase<WifishareGetCouponByRandomResponse, Any>() {

    override fun buildUseCaseObservable(params: Any?): Observable<WifishareGetCouponByRandomResponse> {
        return repository.getWiFiShareStatus()
    }

}
