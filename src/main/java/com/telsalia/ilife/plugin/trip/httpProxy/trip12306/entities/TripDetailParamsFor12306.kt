/*
 * Gson response model extending CRGTBaseResponseModel, with a data object holding nextBody,
 * nextUrl and a requestMap of RequestParams12306 entries.
 */
package com.telsalia.ilife.plugin.trip.httpProxy.trip12306.entities

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class TripDetailParamsFor12306 : CRGTBaseResponseModel(), DontObfuscateInterface {

    var data: DataResponse? = null

    inner class DataResponse() : DontObfuscateInterface {
        @SerializedName("nextBody")
        val nextBody: Map<String, String>? = null

        @SerializedName("nextUrl")
        val nextUrl: String? = null

        /**
         * Keyed by string; each value describes one request with body, header and url.
         */
        @SerializedName("requestMap")
        var requestMap: Map<String, RequestParams12306>? = null
    }
}
