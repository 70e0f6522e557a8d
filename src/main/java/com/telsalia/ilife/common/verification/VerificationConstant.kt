/*
 * Records when a verification dialog was last closed, so isExpired reports whether more than 2500
 * ms have passed.
 */
package com.telsalia.ilife.common.verification

object VerificationConstant {
    const val REFRESH_TIME = 2500
    private var lastHindTime = 0L
    /**
     * 是否需要显示弹窗
     */
    fun isExpired() = (System.currentTimeMillis() - lastHindTime) > REFRESH_TIME

    fun updateTime() {
        lastHindTime = System.currentTimeMillis()
    }
}
