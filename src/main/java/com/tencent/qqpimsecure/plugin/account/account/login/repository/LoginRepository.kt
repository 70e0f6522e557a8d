/*
 * Runs each account call as one encrypted POST wrapped in an RxJava Observable created with
 * Observable.create, so the request is sent each time the Observable is subscribed, on the
 * subscribing thread. Each call gets HttpService from ServiceCenter, sends its request object with
 * noToken(), decodes the reply through an EncyptConvert subclass, and treats a body code of 0 as
 * success. Calls that log the user in pass the converted response data to AccountUtil.sendLogin
 * before emitting, so login state is already updated when subscribers see onNext. Every call
 * reports failure through the same three-step error choice.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.repository

import Protocol.MAccount.LoginBy12306Respons
import Protocol.MAccount.UserBindLoginNosecretRequest
import Protocol.MAccount.UserBindLoginRequest
import Protocol.MAccount.UserLoginBy12306Request
import Protocol.MAccount.UserLoginNosecretRequest
import Protocol.MAccount.UserLoginNosecretResponse
import Protocol.MAccount.UserLoginRequest
import Protocol.MAccount.UserLoginResponse
import Protocol.MAccount.UserSendSmsGetAppRegVerifycodeRequest

import com.telsalia.android.http.exception.HttpException
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.HttpService
import com.obvidor.service.ServiceCenter
import com.tencent.qqpimsecure.plugin.account.account.login.LoginStatusConfig
import com.tencent.qqpimsecure.plugin.account.account.login.bean.LoginInfoConverter
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginResult
import com.tencent.qqpimsecure.plugin.account.account.util.AccountUtil
import com.tencent.server.base.BasePiApplication

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

/**
 * Holds no fields, so all calls are independent and can run at the same time.
 */
public class LoginRepository : ILoginRepository {

    /**
     * Emits only the success code, which is always 0 here, so callers learn success and not the
     * account data.
     */
    override fun bindPhone(params: UserBindLoginRequest): Observable<Int> = Observable.create<Int>(
            ObservableOnSubscribe<Int> {
                // Looked up on every subscription rather than cached, so each request uses
                // whatever service ServiceCenter returns at that moment.
                val httpService: HttpService = ServiceCenter.getService(44) as HttpService
                val response = httpService.encryptPost<UserLoginResponse>(CRGTHttpApi.URL_PHONE_BIND_12306)
                        .upObject(params).noToken().converter(object : EncyptConvert<UserLoginResponse>() {}).execute()
                // A reply with a body but a non-zero code goes to onError, not onNext, even when
                // the HTTP exchange itself worked.
                if (response.body() != null && response.body().code == 0) {
                    // A successful reply with null data still emits the code but skips sendLogin,
                    // so no login is recorded.
                    response.body().data?.let {
                        AccountUtil.sendLogin(LoginInfoConverter().convert(it))
                    }
                    it.onNext(response.body().code)
                } else {
                    // Picks the error in priority order: the transport exception if present, else
                    // the server's errmsg and code, else an empty-message HttpException carrying
                    // the HTTP status. For example, a 502 with no body yields HttpException("",
                    // 502).
                    it.onError(if (response.exception != null) response.exception else
                        if (response.body() != null) HttpException(response.body().errmsg,
                                        response.body().code)
                        else
                            HttpException("", response.code()))
                }
            })

    /**
     * Emits the whole decoded body on success, with no login side effect, so callers can read its
     * fields themselves.
     */
    override fun getSmsCode(params: UserSendSmsGetAppRegVerifycodeRequest): Observable<CRGTBaseResponseModel> = Observable.create<CRGTBaseResponseModel>(
            ObservableOnSubscribe<CRGTBaseResponseModel> {
                val httpService: HttpService = ServiceCenter.getService(44) as HttpService
                val response = httpService.encryptPost<CRGTBaseResponseModel>(CRGTHttpApi.URL_SMSCODE)
                        .upObject(params).noToken().converter(object : EncyptConvert<CRGTBaseResponseModel>() {}).execute()
                if (response.body() != null && response.body().code == 0) {
                    it.onNext(response.body())
                } else {
                    it.onError(if (response.exception != null) response.exception else
                        if (response.body() != null) HttpException(response.body().errmsg,
                                        response.body().code)
                        else
                            HttpException("", response.code()))
                }
            })


    /**
     * Same flow as getSmsCode but posts to the voice-code endpoint; the two differ only in URL.
     */
    override fun getVoiceCode(params: UserSendSmsGetAppRegVerifycodeRequest): Observable<CRGTBaseResponseModel> = Observable.create<CRGTBaseResponseModel>(
            ObservableOnSubscribe<CRGTBaseResponseModel> {
                val httpService: HttpService = ServiceCenter.getService(44) as HttpService
                val response = httpService.encryptPost<CRGTBaseResponseModel>(CRGTHttpApi.URL_VOICE_CODE)
                        .upObject(params).noToken().converter(object : EncyptConvert<CRGTBaseResponseModel>() {}).execute()
                if (response.body() != null && response.body().code == 0) {
                    it.onNext(response.body())
                } else {
                    it.onError(if (response.exception != null) response.exception else
                        if (response.body() != null) HttpException(response.body().errmsg,
                                        response.body().code)
                        else
                            HttpException("", response.code()))
                }
            })


    /**
     * Unlike loginByPhone, this emits the full response so callers can inspect loginStatus and
     * data themselves.
     */
    override fun loginBy12306(params: UserLoginBy12306Request): Observable<LoginBy12306Respons> = Observable.create<LoginBy12306Respons>(
            ObservableOnSubscribe<LoginBy12306Respons> {
                val httpService: HttpService = ServiceCenter.getService(44) as HttpService
                val response = httpService.encryptPost<LoginBy12306Respons>(CRGTHttpApi.URL_LOGIN_BY_1306)
                        .upObject(params).noToken().converter(object : EncyptConvert<LoginBy12306Respons>() {}).execute()
                if (response.body() != null && response.body().code == 0) {
                    response.body().data?.run {
                        // Only loginStatus 1 records a login. With loginStatus 0, sendLogin is
                        // skipped, yet the body is still emitted below as a success.
                        if (this.loginStatus == 1) {
                            AccountUtil.sendLogin(LoginInfoConverter().convert(this))
                        }
                    }
                    // Reached even when data is null or loginStatus is not 1, so onNext here does
                    // not by itself mean the user is logged in.
                    it.onNext(response.body())
                } else {
                    it.onError(if (response.exception != null) response.exception else
                        if (response.body() != null) HttpException(response.body().errmsg,
                                        response.body().code)
                        else
                            HttpException("", response.code()))
                }
            })

    /**
     * Follows the same flow as bindPhone: a successful reply records the login from its data and
     * emits the code 0.
     */
    override fun loginByPhone(params: UserLoginRequest): Observable<Int> = Observable.create(
            ObservableOnSubscribe<Int> {
                val httpService: HttpService = ServiceCenter.getService(44) as HttpService
                val response = httpService.encryptPost<UserLoginResponse>(CRGTHttpApi.URL_LOGIN)
                        .upObject(params).noToken().converter(object : EncyptConvert<UserLoginResponse>() {}).execute()
                if (response.body() != null && response.body().code == 0) {
                    // run makes the response data the receiver, so this refers to that data rather
                    // than the emitter.
                    response.body().data?.run {
                        AccountUtil.sendLogin(LoginInfoConverter().convert(this))
                    }
                    it.onNext(response.body().code)
                } else {
                    it.onError(if (response.exception != null) response.exception else
                        if (response.body() != null) HttpException(response.body().errmsg,
                                        response.body().code)
                        else
                            HttpException("", response.code()))
                }
            })

    /**
     * Uses the emitter lambda directly instead of an explicit ObservableOnSubscribe; the behaviour
     * is the same.
     */
    override fun quickBindLogin(params: UserBindLoginNosecretRequest): Observable<UploadQuickLoginResult> = Observable.create<UploadQuickLoginResult> {
        val httpService: HttpService = ServiceCenter.getService(44) as HttpService
        val response = httpService.encryptPost<UserLoginNosecretResponse>(CRGTHttpApi.URL_QUICKLOGIN_BIND)
                .upObject(params).noToken().converter(object : EncyptConvert<UserLoginNosecretResponse>() {}).execute()
        if (null != response.body() && response.body().code == 0) {
            // login.data is used without a null check here and below, unlike the nullable handling
            // in bindPhone and loginByPhone.
            val login = response.body() as UserLoginNosecretResponse
            AccountUtil.sendLogin(LoginInfoConverter().convert(login.data))
            // Combines the server code with the mobile number returned in the login data.
            it.onNext(UploadQuickLoginResult(login.code, login.data.mobile))
        } else {
            it.onError(if (response.exception != null) response.exception else
                if (response.body() != null) HttpException(response.body().errmsg,
                        response.body().code)
                else
                    HttpException("", response.code()))
        }
    }

    /**
     * Unlike the other calls, this builds its request itself, copying the token, operator type,
     * app id and codes out of the QuickLoginResult.
     */
    override fun quickLogin(params: QuickLoginResult): Observable<UploadQuickLoginResult> = Observable.create<UploadQuickLoginResult> {
        val httpService: HttpService = ServiceCenter.getService(44) as HttpService
        val request = UserLoginNosecretRequest()
        request.params.accessToken = params.token
        request.params.operatorType = params.operatorType
        request.params.phoneType = 2
        // 1 for debuggable builds, 2 otherwise
        request.params.envType = if (BasePiApplication.isDebuggable()) 1 else 2
        request.params.appId = params.appId
        request.params.accessCode = params.accessCode
        request.params.authCode = params.authCode

        // from is assigned only when LoginStatusConfig.fromSource is non-null; otherwise the
        // request keeps whatever default its params object has.
        LoginStatusConfig.fromSource?.run {
            request.params.from = this
        }

        // Posts the request built above, not the incoming QuickLoginResult.
        val response = httpService.encryptPost<UserLoginNosecretResponse>(CRGTHttpApi.URL_QUICKLOGIN)
                .upObject(request).noToken().converter(object : EncyptConvert<UserLoginNosecretResponse>() {}).execute()

        // Same success test as the other calls: a body must exist and its code must be 0.
        if (null != response.body() && response.body().code == 0) {
            val login = response.body() as UserLoginNosecretResponse
            AccountUtil.sendLogin(LoginInfoConverter().convert(login.data))
            // Login state is sent before this emission, so subscribers run after AccountUtil has
            // the new login.
            it.onNext(UploadQuickLoginResult(login.code, login.data.mobile))
        } else {
            // Uses the same error order as the other calls: transport exception first, then the
            // body's errmsg and code, then the HTTP status with an empty message.
            it.onError(if (response.exception != null) response.exception else
                if (response.body() != null) HttpException(response.body().errmsg,
                        response.body().code)
                else
                    HttpException("", response.code()))
        }
    }

}
