/*
 * One name/value pair from the phone lookup; ContactUsActivity dials the value of the record named
 * servicePhone.
 */
package com.tencent.qqpimsecure.plugin.account.account

class recordBean {
    var name: String? = null
    var value: String? = null
}
