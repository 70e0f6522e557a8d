/*
 * Response model for an apply call; data, null by default, holds a success flag plus bizId and
 * zimId, names that EticketCheckFaceRequest's params also use.
 */
package com.telsalia.checkface.repository.entity

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class EticketApplyResponse : CRGTBaseResponseModel(), DontObfuscateInterface {

    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("success")
        var success = false

        @SerializedName("bizId")
        var bizId = ""

        @SerializedName("zimId")
        var zimId = ""
    }
}
