/*
 * Process-wide singleton for login state: the last send-code timestamp, voice-code flags, the last
 * phone number and the login source, plus fixed countdown lengths. Presenters copy fromSource into
 * their requests, and clear() resets everything after a phone login or bind succeeds.
 */
package com.tencent.qqpimsecure.plugin.account.account.login

object LoginStatusConfig {
    // 倒计时间
    // 语音验证码间隔(倒计时)
    const val VOICE_COUNT: Long = 50 * 1000L

    // 短信验证码间隔(倒计时)
    const val SMS_COUNT: Long = 60 * 1000L

    // 12306token有效时间
    const val LOGIN_12306_VALID_TIME: Long = 55 * 60 * 1000L

    var lastEnableSendCodeTime: Long = 0L
    var hasShowVoiceTip = false
    var hasSendVoiceCode = false //是否已经发送语音验证码
    var lastPhoneNum: String? = null
    // 登录/注册 来源
    var fromSource: String? = null

    // 手机号登录成功后需要将变量还原
    fun clear() {
        hasShowVoiceTip = false
        hasSendVoiceCode = false
        this.lastPhoneNum = null
        this.lastEnableSendCodeTime = 0L
        this.fromSource = null
    }

    /**
     * Returns the milliseconds left until lastEnableSendCodeTime, for example 60000 if it was set
     * to now plus SMS_COUNT; the value turns negative once that moment passes.
     */
    fun getLoginSmsCountdown(): Long {
        return lastEnableSendCodeTime - System.currentTimeMillis()
    }
}
