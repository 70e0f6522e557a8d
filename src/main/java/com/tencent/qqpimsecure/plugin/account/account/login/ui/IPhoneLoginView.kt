/*
 * Callbacks for phone login: SMS code, voice code and login each report success, or failure with a
 * message.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.ui

import android.content.Context

interface IPhoneLoginView {

    fun onSmsSuccess()

    fun onSmsCodeFail(msg: String)

    fun loginFail(msg: String)

    fun onVoiceSuccess()

    fun onLoginFail(msg: String)

    fun onLoginSuccess()

    fun onVoiceCodeFail(msg: String)

    fun getContext(): Context

}
