/*
 * Request body that turns the voice reminder for a trip on or off and sets when it fires.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

/**
 *  设置语音通知请求参数
 */
class SetVoiceNotifyReq : CRGTBaseRequestModel() {
    @SerializedName("params")
    var params: ParamsRequest = ParamsRequest()

    inner class ParamsRequest {
        @SerializedName("travelId")
        var travelId: String? = null

        @SerializedName("isOpen")
        var isOpen: Long = 0

        @SerializedName("noticeTime")
        var noticeTime: Long = 0
            set(noticeTime) {
                // Stores the assigned value divided by 1000, truncating milliseconds to whole
                // seconds; for example, setting 90500 keeps 90.
                field = noticeTime / 1000
            }
    }
}
