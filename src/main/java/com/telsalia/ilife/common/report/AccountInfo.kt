/*
 * Lets report code query the login state and the account id.
 */
package com.telsalia.ilife.common.report

interface AccountInfo {

    fun isLogin(): Boolean

    /**
     * 获取账号
     */
    fun getAccountId(): String
}
