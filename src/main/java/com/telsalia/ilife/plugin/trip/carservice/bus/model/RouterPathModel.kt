/*
 * Holds one route stop's name and whether it is a bus (0) or subway (1) stop.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model

import com.telsalia.ilife.common.http.DontObfuscateInterface

class RouterPathModel: DontObfuscateInterface {
    var name = ""
    var type = TYPE_BUS

    companion object {
        const val TYPE_BUS = 0
        const val TYPE_SUBWAY = 1
    }
}
