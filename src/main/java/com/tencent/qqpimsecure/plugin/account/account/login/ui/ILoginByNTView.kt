/*
 * View contract for a login screen: it supplies context and card id, shows loading, and reports
 * login or bind outcomes and redirects.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.ui

import android.content.Context

interface ILoginByNTView {

    val context: Context

    fun showCardId() : Boolean

    fun getCardId(): String

    fun gotoPhoneBindPage()

    fun showResetPassword()

    fun showLoading()

    fun hideLoading()

    fun onLoginSuccess()

    fun onBindFail()

    fun onLoginFail(code: Int, msg: String)

    fun usePhoneOrQuickBind(username: String?, bind: Boolean)

    fun closePage()

}
