/*
 * Gson model of the backend's first reply: the base response fields plus a data block that tells
 * the client what to request next.
 */
package com.telsalia.clientproxy.entitis

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

/**
 * 第一次服务器返回的数据实体
 */
class ParamsFor12306 : CRGTBaseResponseModel(), DontObfuscateInterface {

    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {

        /**
         * url, header and body describe the target request; send goes ahead only when all of them
         * are non-empty.
         */
        @SerializedName("url")
        var url: String? = null
        @SerializedName("header")
        var header: Map<String, List<String>>? = null
        @SerializedName("body")
        var body: String? = null
        /**
         * nextUrl and nextBody have private setters, so only deserialization fills them.
         */
        @SerializedName("nextUrl")
        var nextUrl: String? = null
            private set
        @SerializedName("nextBody")
        var nextBody: Map<String, String>? = null
            private set
        /**
         * true makes HttpProxy12306.send skip the target request and go to nextUrl if one is
         * present.
         */
        @SerializedName("skip")
        val skip: Boolean? = false
    }
}
