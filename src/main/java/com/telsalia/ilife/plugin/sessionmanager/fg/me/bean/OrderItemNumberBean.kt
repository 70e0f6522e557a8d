/*
 * Pairs an integer count with an integer queryType, both zero until set.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.me.bean

import com.telsalia.ilife.common.http.DontObfuscateInterface

class OrderItemNumberBean : DontObfuscateInterface {
    // "count": 订单类型的总数量
    var count = 0

    // "queryType": 查询状态
    var queryType = 0

}
