/*
 * Response for departure planning. Gson fills data, whose tripInfo holds the suggested timing and
 * road details described in TripInfo.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

/**
 *  出发地点规划响应参数
 */
class LocationPlanResp : CRGTBaseResponseModel(), DontObfuscateInterface {

    /**
     * Null when the response carries no data object, so readers must check it.
     */
    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("tripInfo")
        var tripInfo: TripInfo? = null
    }
}
