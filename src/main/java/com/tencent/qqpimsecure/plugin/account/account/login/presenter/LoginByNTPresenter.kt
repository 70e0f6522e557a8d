/*
 * Sends an account-and-password login through LoginByNTUseCase and routes the outcome to
 * ILoginByNTView. On success it records the user name in AccountStore and then either asks the
 * view to bind a phone or finishes login. Error 17027 saves the credentials and opens a slider
 * verification screen with request code 100. loginWithSlideInfo then replays the saved credentials
 * together with the slider fields. release disposes the use case.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.presenter

import Protocol.MAccount.LoginBy12306Respons
import Protocol.MAccount.UserLoginBy12306Request

import android.os.Bundle

import com.telsalia.android.http.exception.HttpException
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.tencent.qqpimsecure.plugin.account.account.AccountStore
import com.tencent.qqpimsecure.plugin.account.account.login.LoginStatusConfig
import com.tencent.qqpimsecure.plugin.account.account.login.repository.LoginRepository
import com.tencent.qqpimsecure.plugin.account.account.login.ui.ILoginByNTView
import com.tencent.qqpimsecure.plugin.account.account.login.usecase.LoginByNTUseCase

class LoginByNTPresenter(val view: ILoginByNTView) : ILoginByNTPresenter {

    companion object {
        const val TAG = "LoginByNTPresenter"
    }

    /**
     * These are set only on the 17027 path, so that loginWithSlideInfo can resend the same
     * credentials; if they were never set, the retry sends empty strings.
     */
    private var userName: String? = null
    private var passWord: String? = null

    private val repository = LoginRepository()
    private val useCase = LoginByNTUseCase(repository)

    override fun login(username: String, pwd: String, csessionid: String?, sig: String?, slideInfo: String?) {

        val request = UserLoginBy12306Request()
        request.params.account = username
        request.params.password = pwd
        LoginStatusConfig.fromSource?.let {
            request.params.from = it
        }
        request.params.sessionId = csessionid
        request.params.sig = sig
        request.params.slideInfo = slideInfo

        // When the view shows the ID-number field, exactly four characters are required. Anything
        // else, such as three digits, fails locally with code -1, and no request is sent.
        if (view.showCardId()) {
            val cardId = view.getCardId()
            if (cardId.length != 4) {
                view.onLoginFail(-1, "请输入完整的证件号后4位")
                return
            }
            request.params.certNo = cardId
        }

        useCase.clear()
        useCase.execute(object : CommonDisposableObserver<LoginBy12306Respons>() {

            override fun onNext(t: LoginBy12306Respons) {
                super.onNext(t)
                val loginBean = t.data
                // A response with null data triggers no view callback at all.
                loginBean?.let {
                    AccountStore.getInstance().setLoginNTUserName(username)
                    // Status 2 stores the current time as the last login time and hands the user
                    // name to the bind step. Any other status stores 0 and completes the login.
                    if (loginBean.loginStatus == 2) {
                        //绑定手机号
                        AccountStore.getInstance().setLast12306LoginTime(System.currentTimeMillis())
                        view.usePhoneOrQuickBind(username, true)
                    } else {
                        //登录成功
                        AccountStore.getInstance().setLast12306LoginTime(0)
                        view.onLoginSuccess()
                    }
                }

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                CRGTLog.printErrStackTrace(TAG, e)
                // Errors that are not HttpException are only logged, and the view hears nothing.
                if (e is HttpException) {
                    //需要滑块完成校验
                    if (e.code() == 17027) {
                        view.hideLoading()
                        val builder = ParamBuilder()
                        userName = username
                        passWord = pwd
                        builder.setRequestCode(100)
                        builder.withString("slideInfo", e.message())
                        CRGTRouter.to(view.context, "account/verification", builder)
                    } else if (e.code() == 3000) {//密码错误
                        view.hideLoading()
                        view.showResetPassword()
                    } else {
                        view.onLoginFail(e.code(), e.message())
                    }
                }
            }
        }, request)
    }

    /**
     * Reads the three slider fields from the verification result. A missing key gives null, which
     * login passes through unchanged.
     */
    override fun loginWithSlideInfo(data: Bundle) {
        val csessionid = data.getString("csessionid")
        val sig = data.getString("sig")
        val slideInfo = data.getString("slideInfo")
        view.showLoading()
        //重新登录
        login(userName ?: "", passWord ?: "", csessionid, sig, slideInfo)
    }

    override fun release() {
        useCase.dispose()
    }
}
