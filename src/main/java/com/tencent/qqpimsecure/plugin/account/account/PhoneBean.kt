/*
 * Holds the list of name/value records in the phone lookup response; the list is null when absent.
 */
package com.tencent.qqpimsecure.plugin.account.account

class PhoneBean {
    var records: List<recordBean>? = null
}
