/*
 * Response to saving a start location. Its data holds the distance and duration for the route,
 * each a Long that reads 0 when the key is absent.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

/**
 *  保存地点规划响应参数
 */
class SaveLocationResp : CRGTBaseResponseModel(), DontObfuscateInterface {
    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("distance")
        var distance: Long = 0

        @SerializedName("duration")
        var duration: Long = 0
    }
}
