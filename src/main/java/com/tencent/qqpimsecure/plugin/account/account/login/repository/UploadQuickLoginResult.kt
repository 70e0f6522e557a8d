/*
 * Pairs a quick login or bind result code with its phone number.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.repository

data class UploadQuickLoginResult(val code: Int, val phoneNum: String)
