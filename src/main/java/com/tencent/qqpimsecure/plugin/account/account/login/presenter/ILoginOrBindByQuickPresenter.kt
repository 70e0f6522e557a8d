/*
 * Contract for turning a one-tap QuickLoginResult either into a login or into binding that phone
 * to an existing account.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.presenter

import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginResult

interface ILoginOrBindByQuickPresenter {
    /**
     * 绑定当前账号与一键登录拿到的手机号
     */
    fun quickBind(params: QuickLoginResult, accountOf12306: String?)
    /**
     * 一键登录
     */
    fun quickLogin(params: QuickLoginResult)

    fun release()
}
