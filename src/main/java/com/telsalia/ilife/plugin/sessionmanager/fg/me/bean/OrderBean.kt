/*
 * Holds a nullable list of OrderItemNumberBean entries, which is null rather than empty by
 * default.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

class OrderBean : DontObfuscateInterface {
    var list: List<OrderItemNumberBean>? = null
}
