/*
 * Wraps IDuoCaiRepository.authorization as a UseCase that emits DuoCaiData. The params argument is
 * not used, so every call goes straight to the repository.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DuoCaiData
import com.telsalia.ilife.plugin.sessionmanager.home.repository.IDuoCaiRepository
import io.reactivex.Observable

class DuoCaiUseCase(val repository: IDuoCaiRepository) : UseCase<DuoCaiData, Any>() {

    override fun buildUseCaseObservable(params: Any?): Observable<DuoCaiData> {
        return repository.authorization()
    }

}
