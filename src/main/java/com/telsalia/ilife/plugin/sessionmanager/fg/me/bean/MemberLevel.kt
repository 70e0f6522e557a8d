/*
 * Wraps an optional MemberLevelBean in data, which stays null until assigned.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

class MemberLevel : DontObfuscateInterface {

    var data: MemberLevelBean? = null
}
