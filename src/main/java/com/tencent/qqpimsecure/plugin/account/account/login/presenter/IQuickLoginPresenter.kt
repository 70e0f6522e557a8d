/*
 * Contract for a presenter that performs one-tap login from a QuickLoginResult and can be
 * released.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.presenter

import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginResult

interface IQuickLoginPresenter {
    /**
     * 一键登录
     */
    fun quickLogin(result: QuickLoginResult)
    fun release()
}
