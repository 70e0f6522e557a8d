/*
 * Request body that saves the chosen start location for a trip. Its params match the planning
 * request's params, except that heading is dropped and a flag records whether the start point was
 * set.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 *  保存地点规划请求入参
 */
class SaveLocationReq : CRGTBaseRequestModel() {
    @SerializedName("params")
    var params: ParamsRequest = ParamsRequest()

    inner class ParamsRequest {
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

        // The trip identifier ties the saved start location to the same trip used in planning.
        @SerializedName("travelId")
        var travelId: String? = null

        /**
         * 0未录入/未编辑, 1采集来源
         */
        @SerializedName("isSetStartLocation")
        var isSetStartLocation: Int? = 0
    }
}
