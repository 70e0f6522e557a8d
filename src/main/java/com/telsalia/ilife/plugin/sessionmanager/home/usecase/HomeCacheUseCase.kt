/*
 * Wraps IHomeRepository.getHomeCacheData as a UseCase that emits HomeData. The params argument is
 * not used, and its network counterpart is HomeDataUseCase.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeData
import com.telsalia.ilife.plugin.sessionmanager.home.repository.IHomeRepository
import io.reactivex.Observable

class HomeCacheUseCase(val repository: IHomeRepository) : UseCase<HomeData, Any>() {

    override fun buildUseCaseObservable(params: Any?): Observable<HomeData> {
        return repository.getHomeCacheData()
    }




}
