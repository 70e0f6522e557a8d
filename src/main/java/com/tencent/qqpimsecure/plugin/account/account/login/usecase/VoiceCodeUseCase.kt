/*
 * Requests a voice verification code through the repository's getVoiceCode and emits the shared
 * base response model.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.usecase

import Protocol.MAccount.UserSendSmsGetAppRegVerifycodeRequest
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.framework.config.clean.UseCase
import com.tencent.qqpimsecure.plugin.account.account.login.repository.ILoginRepository
import io.reactivex.Observable

class VoiceCodeUseCase(val repository: ILoginRepository) : UseCase<CRGTBaseResponseModel, UserSendSmsGetAppRegVerifycodeRequest>() {

    /**
     * Takes the same request type as SmsCodeUseCase, so one built request can drive either the SMS
     * path or the voice path.
     */
    override fun buildUseCaseObservable(params: UserSendSmsGetAppRegVerifycodeRequest): Observable<CRGTBaseResponseModel> {
        return repository.getVoiceCode(params = params)
    }
}
