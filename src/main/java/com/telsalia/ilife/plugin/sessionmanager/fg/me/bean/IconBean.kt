/*
 * Pairs two nullable strings, name and img, both null by default.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

class IconBean : DontObfuscateInterface {
    var name: String? = null

    var img: String? = null
}
