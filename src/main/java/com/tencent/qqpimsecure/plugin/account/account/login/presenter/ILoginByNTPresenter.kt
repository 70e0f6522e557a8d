/*
 * Contract for account-and-password login, with optional slider-check fields, a retry that reads
 * them from a Bundle, and release.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.presenter

import android.os.Bundle

interface ILoginByNTPresenter {
    fun login(username: String, pwd: String, csessionid: String? = "", sig: String? = "", slideInfo: String? = "")
    /**
     * 处理账户安全校验返回的滑动数据
     */
    fun loginWithSlideInfo(data: Bundle)
    fun release()
}
