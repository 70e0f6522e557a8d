/*
 * Request body for planning a trip from a start point to an end point. Callers fill the nested
 * params object, and Gson writes its fields under the JSON key "params".
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

/**
 * 出发地点规划请求参数
 */
class LocationPlanReq : CRGTBaseRequestModel() {
    /**
     * Created up front, so callers can set fields on params without a null check.
     */
    @SerializedName("params")
    var params: ParamsRequest = ParamsRequest()

    inner class ParamsRequest : DontObfuscateInterface {
        // Coordinates are sent as strings, in whatever text form the caller gives them.
        @SerializedName("endLat")
        var endLat: String? = null

        @SerializedName("endLng")
        var endLng: String? = null

        @SerializedName("startAddress")
        var startAddress: String? = null

        @SerializedName("startLat")
        var startLat: String? = null

        @SerializedName("startLng")
        var startLng: String? = null

        @SerializedName("travelId")
        var travelId: String? = null

        // Nullable, so Gson's default null handling leaves an unset heading out of the JSON
        // instead of sending zero.
        @SerializedName("heading")
        var heading: Int? = null
    }
}
