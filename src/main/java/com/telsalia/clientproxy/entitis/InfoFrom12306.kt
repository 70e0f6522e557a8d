/*
 * Holds a target reply's header map and base64Str body; header starts null and base64Str starts
 * empty.
 */
package com.telsalia.clientproxy.entitis

import com.telsalia.ilife.common.http.DontObfuscateInterface

/**
 * 请求12306接口返回的信息
 */
class InfoFrom12306 : DontObfuscateInterface {

    var header: Map<String, List<String>>? = null
    var base64Str: String? = ""
}
