/*
 * Request body for a feeds page, sending the device, page and location fields under the params
 * key.
 */
package com.telsalia.android.feeds.repository

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class FeedsListRequest : CRGTBaseRequestModel() {
    @SerializedName("params")
    var params: Params = Params()

    class Params : CRGTBaseRequestModel() {
        @SerializedName("imei")
        var imei: String? = null
        // Defaults to the first page when the caller sets nothing.
        @SerializedName("pageIndex")
        var pageIndex: Int = 1
        // Defaults of 0.0 for lat and lng are sent as they are when no location is set; the
        // wrapper copies both into FeedsDataManager before each fetch.
        @SerializedName("lat")
        var lat: Double = 0.0
        @SerializedName("lng")
        var lng: Double = 0.0
        @SerializedName("cityName")
        var cityName: String? = null
        @SerializedName("cityCode")
        var cityCode: String? = null
        @SerializedName("locationCode")
        var locationCode: String? = null
        @SerializedName("isTrainWifi")
        var isTrainWifi: Boolean = false
    }
}
