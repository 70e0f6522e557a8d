/*
 * Drives the phone-number screen. It sends SMS or voice verification codes, then submits the code
 * either as a plain phone login or, when isBindPhone is true, as a binding of the phone to
 * account. Each request has its own use case, and all of them share one LoginRepository. Every
 * result goes to the view and to an analytics event carrying the result code as FR. A successful
 * login or bind resets LoginStatusConfig, and release disposes all four use cases.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.presenter

import Protocol.MAccount.UserBindLoginRequest
import Protocol.MAccount.UserLoginRequest
import Protocol.MAccount.UserSendSmsGetAppRegVerifycodeRequest

import com.telsalia.android.http.exception.HttpException
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.uilib.toast.CRGTToastUtil
import com.tencent.qqpimsecure.plugin.account.R
import com.tencent.qqpimsecure.plugin.account.account.login.LoginStatusConfig
import com.tencent.qqpimsecure.plugin.account.account.login.repository.LoginRepository
import com.tencent.qqpimsecure.plugin.account.account.login.ui.IPhoneLoginView
import com.tencent.qqpimsecure.plugin.account.account.login.usecase.BindPhoneUseCase
import com.tencent.qqpimsecure.plugin.account.account.login.usecase.PhoneLoginUseCase
import com.tencent.qqpimsecure.plugin.account.account.login.usecase.SmsCodeUseCase
import com.tencent.qqpimsecure.plugin.account.account.login.usecase.VoiceCodeUseCase

import unnamed.ResUtil2

class LoginOrBindByPhonePresenter(
    val view: IPhoneLoginView,
    private val isBindPhone: Boolean,
    private val account: String? = null
) :
    IPhoneLoginPresenter {


    private val repository = LoginRepository()
    private val phoneLoginUseCase = PhoneLoginUseCase(repository)
    private val bindPhoneUseCase = BindPhoneUseCase(repository)
    private val smsCodeUseCase = SmsCodeUseCase(repository)
    private val voiceCodeUseCase = VoiceCodeUseCase(repository)


    /**
     * Sends the mobile number, the code and the stored account, plus fromSource when it is set.
     * account is read only here, so it matters only in bind mode.
     */
    private fun bindPhone(phone: String, code: String) {
        val request = UserBindLoginRequest()
        request.params.mobile = phone
        request.params.verifyCode = code
        request.params.account = this.account
        LoginStatusConfig.fromSource?.let {
            request.params.from = it
        }
        bindPhoneUseCase.clear()
        bindPhoneUseCase.execute(object : CommonDisposableObserver<Int>() {

            // Here code is the Int emitted by the use case, which shadows the verification code
            // parameter; that value is what gets reported as FR.
            override fun onNext(code: Int) {
                super.onNext(code)
                reportLoginResult(code)
                LoginStatusConfig.clear()
                view.onLoginSuccess()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Non-HTTP errors report -1 and show the localized bound_failed text. HTTP errors
                // report their own code and show the server message when it is non-null.
                var errorCode = -1
                if (e is HttpException) {
                    errorCode = e.code()
                }
                reportLoginResult(errorCode)
                var msg: String? = null
                if (e is HttpException) {
                    msg = e.message()
                }
                view.loginFail(
                    msg ?: AppHolder.getContext().resources.getString(R.string.bound_failed)
                )
            }
        }, request)
    }

    private fun phoneLogin(phone: String, code: String) {
        val request = UserLoginRequest()
        request.params.mobile = phone
        request.params.verifyCode = code
        LoginStatusConfig.fromSource?.let { request.params.from = it }
        phoneLoginUseCase.clear()
        phoneLoginUseCase.execute(object : CommonDisposableObserver<Int>() {
            override fun onNext(code: Int) {
                super.onNext(code)
                // State is cleared before reporting here but after reporting in bindPhone.
                // reportLoginResult does not read LoginStatusConfig, so the order has no effect.
                LoginStatusConfig.clear()
                reportLoginResult(code)
                view.onLoginSuccess()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val errorCode = if (e is HttpException) {
                    e.code()
                } else -1
                reportLoginResult(errorCode)
                // Only 17002 gets its own message. Every other code, including -1 for non-HTTP
                // errors, gets the generic login error text, so server messages never reach the
                // view on this path.
                if (errorCode == 17002) {
                    view.loginFail(AppHolder.getContext().getResources().getString(R.string.mobile_ap_error_server_failed_auth))
                } else {
                    view.loginFail(AppHolder.getContext().getResources().getString(R.string.mobile_ap_error_login))
                }
            }
        }, request)

    }

    /**
     * TYPE tells the two flows apart: 2 for binding and 1 for plain login. For example, a failed
     * bind with HTTP code 500 sends FR=500 and TYPE=2.
     */
    private fun reportLoginResult(code: Int) {
        val map = HashMap<String, String>()
        map["FR"] = code.toString()
        if (isBindPhone) {
            map["TYPE"] = "2"
        } else {
            map["TYPE"] = "1"
        }
        ReportStartService.reportEvent("s_status_member_13", map)
    }

    private fun reportSmsCodeResult(code: Int) {
        val map = HashMap<String, String>()
        map["FR"] = code.toString()
        ReportStartService.reportEvent("s_status_member_12", map)
    }

    private fun reportVoiceResult(code: Int) {
        val map = HashMap<String, String>()
        map["FR"] = code.toString()
        ReportStartService.reportEvent("s_status_member_14", map)
    }

    /**
     * The number is sent as given, with no check here.
     */
    override fun getSmsCode(phone: String) {
        val request = UserSendSmsGetAppRegVerifycodeRequest()
        request.params.mobile = phone
        smsCodeUseCase.clear()
        smsCodeUseCase.execute(object : CommonDisposableObserver<CRGTBaseResponseModel>() {
            override fun onNext(t: CRGTBaseResponseModel) {
                super.onNext(t)
                // FR carries the code field of the success response.
                reportSmsCodeResult(t.code)
                view.onSmsSuccess()
                CRGTToastUtil.showToast(ResUtil2.getString2(R.string.mobile_account_send_sms_code_success))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val errorCode = if (e is HttpException) {
                    e.code()
                } else -1
                reportSmsCodeResult(errorCode)
                // Non-HTTP errors are reported with -1, but the view is not told about them.
                if (e is HttpException) {
                    view.onSmsCodeFail(
                        e.message()
                            ?: AppHolder.getContext().resources.getString(R.string.mobile_ap_error_ic_send)
                    )
                }
            }
        }, request)
    }

    /**
     * Mirrors getSmsCode, except that it first logs a click event, uses the voice use case and
     * reports under its own event name. It builds the same request class as the SMS path.
     */
    override fun getVoiceCode(phone: String) {
        ReportStartService.reportEvent("c_click_member_77")
        val request = UserSendSmsGetAppRegVerifycodeRequest()
        request.params.mobile = phone
        voiceCodeUseCase.clear()
        voiceCodeUseCase.execute(object : CommonDisposableObserver<CRGTBaseResponseModel>() {
            override fun onNext(t: CRGTBaseResponseModel) {
                super.onNext(t)
                reportVoiceResult(t.code)
                view.onVoiceSuccess()
                CRGTToastUtil.showToast(ResUtil2.getString2(R.string.mobile_account_send_voice_code_success))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val errorCode = if (e is HttpException) {
                    e.code()
                } else -1
                reportVoiceResult(errorCode)
                if (e is HttpException) {
                    view.onVoiceCodeFail(
                        e.message()
                            ?: AppHolder.getContext().resources.getString(R.string.mobile_ap_error_ic_send)
                    )
                }
            }
        }, request)
    }


    /**
     * isBindPhone alone picks the path. Both paths take the same phone and code and finish with
     * view.onLoginSuccess or view.loginFail.
     */
    override fun login(phone: String, code: String) {
        if (isBindPhone) {
            bindPhone(phone, code)
        } else {
            phoneLogin(phone, code)
        }
    }

    /**
     * All four use cases are disposed, whether or not a request was ever started on them.
     */
    override fun release() {
        bindPhoneUseCase.dispose()
        voiceCodeUseCase.dispose()
        phoneLoginUseCase.dispose()
        smsCodeUseCase.dispose()
    }
}
