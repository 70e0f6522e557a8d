/*
 * Serializable base for home page content blocks, where the type string tells which kind of block
 * an instance is.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface
import java.io.Serializable

abstract class BaseHomeBlock : DontObfuscateInterface, Serializable {

    /**
     * Expected to hold one of the TYPE_ codes below; it stays null when unset.
     */
    var type: String? = null

    companion object {

        /**
         * The codes are strings and are compared as text.
         */
        const val TYPE_TRIP = "1104"

        const val TYPE_ACTIVE = "1108"

        const val TYPE_COMMON_SERVICE = "1106"

        const val TYPE_USER_GIFT = "1113"

        const val TYPE_FEEDS = "1114"

        const val TYPE_BANNER = "1112"

        const val TYPE_NEWS = "1116"

        const val TYPE_BUY_TICKETS = "1115"

        const val TYPE_BIZ = "1111"
    }

}
