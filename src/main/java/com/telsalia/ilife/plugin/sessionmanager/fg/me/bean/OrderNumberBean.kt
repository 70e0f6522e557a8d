/*
 * Wraps an optional OrderBean in data, so the item list sits two levels down.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

/**
 * @Desc: 订单数量
 */
class OrderNumberBean : DontObfuscateInterface {
    var data: OrderBean? = null
}
