/*
 * Response model for a video upload whose optional data object holds the fileUrl string; data
 * stays null when the JSON has no "data" object.
 */
package com.telsalia.ilife.detectface.repository.entities

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class VideoUploadRsp : CRGTBaseResponseModel(), DontObfuscateInterface {
    @SerializedName("data")
    var data: DataResponse? = null
        private set

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("fileUrl")
        var fileUrl: String = ""
    }
}
