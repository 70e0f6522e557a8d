/*
 * Wraps an optional InnerUserBean in data and, unlike the other wrappers here, implements no
 * interface.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

class InnerUser {
    var data : InnerUserBean? = null
}
