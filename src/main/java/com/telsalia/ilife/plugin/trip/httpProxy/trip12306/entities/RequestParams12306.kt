/*
 * Gson model of an HTTP request: body text, headers mapping each name to its list of values, and a
 * URL.
 */
package com.telsalia.ilife.plugin.trip.httpProxy.trip12306.entities

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class RequestParams12306 : DontObfuscateInterface {
    @SerializedName("body")
    var body: String? = null

    @SerializedName("header")
    var header: Map<String, List<String>>? = null

    @SerializedName("url")
    var url: String? = null
}
