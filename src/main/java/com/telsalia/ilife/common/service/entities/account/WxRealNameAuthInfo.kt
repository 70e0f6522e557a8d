/*
 * Mutable holder of four nullable strings for a credential type, credential id, real name and auth
 * state, each null until assigned.
 */
package com.telsalia.ilife.common.service.entities.account

import com.telsalia.ilife.common.service.DontObfuscateInterface

class WxRealNameAuthInfo : DontObfuscateInterface {
    var credType: String? = null
    var credId: String? = null
    var realName: String? = null
    var authState: String? = null
}
