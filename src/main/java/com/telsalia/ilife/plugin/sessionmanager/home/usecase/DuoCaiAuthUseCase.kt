/*
 * Wraps IDuoCaiRepository.authorizationWithMandate as a UseCase that emits DuoCaiStatusData. The
 * params argument is not used, so any value or null gives the same repository call.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DuoCaiStatusData
import com.telsalia.ilife.plugin.sessionmanager.home.repository.IDuoCaiRepository
import io.reactivex.Observable

class DuoCaiAuthUseCase(val repository: IDuoCaiRepository) : UseCase<DuoCaiStatusData, Any>() {

    override fun buildUseCaseObservable(params: Any?): Observable<DuoCaiStatusData> {
        return repository.authorizationWithMandate()
    }


}
