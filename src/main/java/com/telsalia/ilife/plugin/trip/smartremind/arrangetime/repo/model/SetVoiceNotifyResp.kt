/*
 * Response to the voice-reminder request. Callers read data.success, which stays false unless the
 * server sends true, and data itself may be null.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

/**
 *  设置语音通知返回的参数
 */
class SetVoiceNotifyResp : CRGTBaseResponseModel(), DontObfuscateInterface {
    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("success")
        var success = false
    }
}
