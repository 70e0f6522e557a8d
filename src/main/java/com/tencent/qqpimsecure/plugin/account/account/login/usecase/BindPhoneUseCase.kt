/*
 * Wraps the repository's phone binding call as a use case that takes a bind request and emits an
 * integer result.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.usecase

import Protocol.MAccount.UserBindLoginRequest
import com.telsalia.ilife.framework.config.clean.UseCase
import com.tencent.qqpimsecure.plugin.account.account.login.repository.ILoginRepository
import io.reactivex.Observable

class BindPhoneUseCase(val repository: ILoginRepository) : UseCase<Int, UserBindLoginRequest>() {
    /**
     * Delegates straight to the repository with no mapping of its own.
     */
    override fun buildUseCaseObservable(params: UserBindLoginRequest): Observable<Int> {
        return repository.bindPhone(params)
    }
}
