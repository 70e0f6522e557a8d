/*
 * Contract for phone login: request an SMS or voice code, then log in with it.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.presenter

interface IPhoneLoginPresenter {
    fun getSmsCode(phone: String)
    fun getVoiceCode(phone: String)
    fun login(phone: String, code: String)
    fun release()
}
