/*
 * Base of the params posted in the second backend request: the target reply's header and base64Str
 * plus the backend's nextBody, under fixed JSON names.
 */
package com.telsalia.clientproxy.entitis

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

open class ProxyParams : DontObfuscateInterface {

    @SerializedName("header")
    var header: Map<String, List<String>>? = HashMap()
    //请求12306接口返回的数据
    @SerializedName("base64Str")
    var base64Str: String? = ""
    @SerializedName("nextBody")
    var nextBody: Map<String, String>? = null
}
