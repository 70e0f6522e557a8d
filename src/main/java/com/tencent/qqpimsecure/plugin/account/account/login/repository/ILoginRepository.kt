/*
 * Declares the data calls the login screens use: phone bind, SMS or voice verification codes, and
 * login by phone, by 12306 account or by quick login, plus quick bind. Each call returns an RxJava
 * Observable that performs the request when subscribed and emits its result or error. Phone bind
 * and phone login emit a bare Int; both quick paths emit an UploadQuickLoginResult.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.repository

import Protocol.MAccount.LoginBy12306Respons
import Protocol.MAccount.UserBindLoginNosecretRequest
import Protocol.MAccount.UserBindLoginRequest
import Protocol.MAccount.UserLoginBy12306Request
import Protocol.MAccount.UserLoginRequest
import Protocol.MAccount.UserSendSmsGetAppRegVerifycodeRequest

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginResult

import io.reactivex.Observable

interface ILoginRepository {

    fun bindPhone(params: UserBindLoginRequest): Observable<Int>

    fun getSmsCode(params: UserSendSmsGetAppRegVerifycodeRequest): Observable<CRGTBaseResponseModel>

    fun getVoiceCode(params: UserSendSmsGetAppRegVerifycodeRequest): Observable<CRGTBaseResponseModel>

    fun loginBy12306(params: UserLoginBy12306Request): Observable<LoginBy12306Respons>

    fun loginByPhone(params: UserLoginRequest): Observable<Int>

    fun quickBindLogin(params: UserBindLoginNosecretRequest): Observable<UploadQuickLoginResult>

    fun quickLogin(params: QuickLoginResult): Observable<UploadQuickLoginResult>

}
