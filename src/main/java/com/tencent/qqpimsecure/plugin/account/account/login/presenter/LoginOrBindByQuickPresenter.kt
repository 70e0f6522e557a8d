package com.tencent.qqpimsecure.plugin.account.account.login.presenter

import Protocol.MAccount.UserBindLoginNosecretRequest
import com.telsalia.android.http.exception.HttpException
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.tencent.qqpimsecure.plugin.account.account.login.LoginStatusConfig
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginResult
import com.tencent.qqpimsecure.plugin.account.account.login.repository.LoginRepository
import com.tencent.qqpimsecure.plugin.account.account.login.repository.UploadQuickLoginResult
import com.tencent.qqpimsecure.plugin.account.account.login.ui.ILoginOrBindByQuickView
import com.tencent.qqpimsecure.plugin.account.account.login.usecase.QuickBindLoginUseCase
import com.tencent.qqpimsecure.plugin.account.account.login.usecase.QuickLoginUseCase
import com.tencent.server.base.BasePiApplication

/**
 * Sends the carrier token from one-tap login to the server, either to log in or to bind the
 * phone number to the current (or the given 12306) account, and tells the view the outcome.
 */
class LoginOrBindByQuickPresenter(val view: ILoginOrBindByQuickView) : ILoginOrBindByQuickPresenter {

    private val repository = LoginRepository()
    private val quickLoginUseCase = QuickLoginUseCase(repository)
    private val quickBindLoginUseCase = QuickBindLoginUseCase(repository)

    override fun quickBind(params: QuickLoginResult, accountOf12306: String?) {
        val request = UserBindLoginNosecretRequest()
        request.params.accessToken = params.token
        request.params.operatorType = params.operatorType
        request.params.phoneType = 2
        // 1 for debuggable builds, 2 otherwise
        request.params.envType = if (BasePiApplication.isDebuggable()) 1 else 2
        request.params.appId = params.appId
        request.params.accessCode = params.accessCode
        request.params.authCode = params.authCode
        request.params.account = accountOf12306
        LoginStatusConfig.fromSource?.let { request.params.from = it }
        quickBindLoginUseCase.clear()
        quickBindLoginUseCase.execute(object : CommonDisposableObserver<UploadQuickLoginResult>() {
            override fun onNext(t: UploadQuickLoginResult) {
                super.onNext(t)
                reportResult(t.code, true)
                LoginStatusConfig.clear()
                view.onQuickBindSuccess(t.code, t.phoneNum)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val errorCode = if (e is HttpException) e.code() else -1
                reportResult(errorCode, true)
                val msg = if (e is HttpException) e.message() else null
                view.onQuickBindFail(msg ?: "免密绑定失败，请使用验证码绑定")
            }
        }, request)
    }

    override fun quickLogin(params: QuickLoginResult) {
        quickLoginUseCase.clear()
        quickLoginUseCase.execute(object : CommonDisposableObserver<UploadQuickLoginResult>() {
            override fun onNext(t: UploadQuickLoginResult) {
                super.onNext(t)
                reportResult(t.code, false)
                LoginStatusConfig.clear()
                view.onQuickLoginSuccess(t.code, t.phoneNum)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val errorCode = if (e is HttpException) e.code() else -1
                reportResult(errorCode, false)
                val msg = if (e is HttpException) e.message() else null
                view.onQuickLoginFail(msg ?: "免密登录失败，请使用验证码登录")
            }
        }, params)
    }

    /**
     * TYPE 4 marks a quick bind and 3 a quick login; FR is the server code, or -1 for non-HTTP
     * failures.
     */
    private fun reportResult(code: Int, isBind: Boolean) {
        val map = HashMap<String, String>()
        map["FR"] = code.toString()
        map["TYPE"] = if (isBind) "4" else "3"
        ReportStartService.reportEvent("s_status_member_13", map)
    }

    override fun release() {
        quickLoginUseCase.dispose()
        quickBindLoginUseCase.dispose()
    }
}
