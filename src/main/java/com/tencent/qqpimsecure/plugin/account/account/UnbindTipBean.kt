/*
 * A model holding one nullable bindMsg string, tagged with a marker interface from the common http
 * package.
 */
package com.tencent.qqpimsecure.plugin.account.account

import com.telsalia.ilife.common.http.DontObfuscateInterface

class UnbindTipBean : DontObfuscateInterface{
    var bindMsg: String? = null
}
