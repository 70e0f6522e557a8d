/*
 * Requests an SMS verification code through the repository and emits the shared base response
 * model.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.usecase

import Protocol.MAccount.UserSendSmsGetAppRegVerifycodeRequest
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.framework.config.clean.UseCase
import com.tencent.qqpimsecure.plugin.account.account.login.repository.ILoginRepository
import io.reactivex.Observable

class SmsCodeUseCase(val repository: ILoginRepository) : UseCase<CRGTBaseResponseModel, UserSendSmsGetAppRegVerifycodeRequest>() {

    /**
     * SmsCodeUseCase and VoiceCodeUseCase take the same request type and differ only in the
     * repository method they call.
     */
    override fun buildUseCaseObservable(params: UserSendSmsGetAppRegVerifycodeRequest): Observable<CRGTBaseResponseModel> {
        return repository.getSmsCode(params = params)
    }
}
