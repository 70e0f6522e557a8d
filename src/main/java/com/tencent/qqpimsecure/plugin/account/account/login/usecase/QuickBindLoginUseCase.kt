/*
 * Wraps the repository's quickBindLogin as a use case that takes a UserBindLoginNosecretRequest
 * and emits an UploadQuickLoginResult.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.usecase

import Protocol.MAccount.UserBindLoginNosecretRequest
import com.telsalia.ilife.framework.config.clean.UseCase
import com.tencent.qqpimsecure.plugin.account.account.login.repository.ILoginRepository
import com.tencent.qqpimsecure.plugin.account.account.login.repository.UploadQuickLoginResult
import io.reactivex.Observable

class QuickBindLoginUseCase(val repository: ILoginRepository) : UseCase<UploadQuickLoginResult, UserBindLoginNosecretRequest>() {
    /**
     * The request is handed over unchanged; both emissions and errors come straight from the
     * repository stream.
     */
    override fun buildUseCaseObservable(params: UserBindLoginNosecretRequest): Observable<UploadQuickLoginResult> {
        return repository.quickBindLogin(params)
    }
}
