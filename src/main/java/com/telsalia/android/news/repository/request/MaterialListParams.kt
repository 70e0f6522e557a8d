/*
 * Collects the fields of a paged material list query, and Gson serializes each one under the key
 * named in its annotation.
 */
package com.telsalia.android.news.repository.request

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class MaterialListParams : DontObfuscateInterface {
    @SerializedName("trainId")
    var trainId: String? = null

    @SerializedName("cityCode")
    var cityCode: String? = null

    @SerializedName("cityName")
    var cityName: String? = null

    /**
     * The Ints and Doubles from here on default to zero, so a value that is never set is still
     * sent, as 0 or 0.0.
     */
    @SerializedName("pageIndex")
    var pageIndex = 0

    @SerializedName("pageSize")
    var pageSize = 0

    @SerializedName("refreshFlag")
    var refreshFlag = 0

    @SerializedName("imei")
    var imei: String? = null

    @SerializedName("lat")
    var lat = 0.0

    @SerializedName("lng")
    var lng = 0.0
}
