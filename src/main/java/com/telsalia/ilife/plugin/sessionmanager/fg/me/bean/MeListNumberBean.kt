/*
 * Keeps two integer counts, couponNumber and orderNumber, each starting at zero.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

class MeListNumberBean {
    var couponNumber = 0
    var orderNumber = 0
}
