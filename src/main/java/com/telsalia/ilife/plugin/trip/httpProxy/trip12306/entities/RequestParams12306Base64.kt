/*
 * Gson model with the same header and url fields as RequestParams12306, plus a base64Str string in
 * place of body.
 */
package com.telsalia.ilife.plugin.trip.httpProxy.trip12306.entities

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class RequestParams12306Base64 : DontObfuscateInterface {
    @SerializedName("base64Str")
    var base64Str: String? = null

    @SerializedName("header")
    var header: Map<String, List<String>>? = null

    @SerializedName("url")
    var url: String? = null
}
