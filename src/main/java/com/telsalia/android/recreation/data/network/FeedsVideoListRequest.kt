/*
 * Request body for a feed video list. Refresh flag, train id, imei and city fields are nested
 * under params.
 */
package com.telsalia.android.recreation.data.network

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class FeedsVideoListRequest : CRGTBaseRequestModel() {

    @SerializedName("params")
    val params: ParamsRequest = ParamsRequest()

    class ParamsRequest : CRGTBaseRequestModel() {
        @SerializedName("refreshFlag")
        var refreshFlag = 3
        @SerializedName("trainId")
        var trainId: String? = null
        @SerializedName("imei")
        var imei: String? = null
        @SerializedName("cityCode")
        var cityCode: String? = null
        @SerializedName("cityName")
        var cityName: String? = null
    }
}
