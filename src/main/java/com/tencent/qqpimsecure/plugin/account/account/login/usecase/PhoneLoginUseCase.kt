/*
 * Adapts ILoginRepository.loginByPhone to the UseCase base type, with UserLoginRequest as the
 * parameter.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.usecase

import Protocol.MAccount.UserLoginRequest
import com.telsalia.ilife.framework.config.clean.UseCase
import com.tencent.qqpimsecure.plugin.account.account.login.repository.ILoginRepository
import io.reactivex.Observable

/**
 * Phone login. Emits the server's result code.
 */
class PhoneLoginUseCase(val repository: ILoginRepository) : UseCase<Int, UserLoginRequest>() {
    /**
     * Nothing is mapped or handled here; whatever the repository stream emits or throws reaches
     * the subscriber.
     */
    override fun buildUseCaseObservable(params: UserLoginRequest): Observable<Int> {
        return repository.loginByPhone(params)
    }
}
