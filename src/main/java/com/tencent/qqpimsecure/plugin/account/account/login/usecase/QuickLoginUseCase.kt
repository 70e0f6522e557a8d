/*
 * Turns a QuickLoginResult into an UploadQuickLoginResult stream by passing it to the repository's
 * quickLogin; the use case adds no logic of its own.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.usecase

import com.telsalia.ilife.framework.config.clean.UseCase
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginResult
import com.tencent.qqpimsecure.plugin.account.account.login.repository.ILoginRepository
import com.tencent.qqpimsecure.plugin.account.account.login.repository.UploadQuickLoginResult
import io.reactivex.Observable

class QuickLoginUseCase(val repository: ILoginRepository) : UseCase<UploadQuickLoginResult, QuickLoginResult>() {

    /**
     * Nothing is cached; each build calls the repository again.
     */
    override fun buildUseCaseObservable(params: QuickLoginResult): Observable<UploadQuickLoginResult> {
        return repository.quickLogin(params)
    }
}
