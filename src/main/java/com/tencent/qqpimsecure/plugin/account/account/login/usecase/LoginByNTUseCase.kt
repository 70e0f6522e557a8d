/*
 * Wraps the repository's loginBy12306 call as a use case: the request passes through unchanged,
 * and the repository's response stream is returned as is.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.usecase

import Protocol.MAccount.LoginBy12306Respons
import Protocol.MAccount.UserLoginBy12306Request
import com.telsalia.ilife.framework.config.clean.UseCase
import com.tencent.qqpimsecure.plugin.account.account.login.repository.ILoginRepository
import io.reactivex.Observable

class LoginByNTUseCase(val repository: ILoginRepository) : UseCase<LoginBy12306Respons, UserLoginBy12306Request>() {
    /**
     * Each call builds a fresh repository stream.
     */
    override fun buildUseCaseObservable(params: UserLoginBy12306Request):Observable<LoginBy12306Respons>{
        return repository.loginBy12306(params)
    }
}
