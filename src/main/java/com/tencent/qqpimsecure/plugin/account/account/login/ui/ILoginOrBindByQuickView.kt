/*
 * Callbacks that report a quick login or bind as success with a code and phone, or as failure.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.ui

interface ILoginOrBindByQuickView {

    fun onQuickLoginFail(msg: String)

    fun onQuickLoginSuccess(code: Int, phone: String)

    fun onQuickBindFail(msg: String)

    fun onQuickBindSuccess(code: Int, phone: String)

}
