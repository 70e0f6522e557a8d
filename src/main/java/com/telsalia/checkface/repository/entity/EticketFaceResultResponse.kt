/*
 * Response model for a face result query whose only payload is a success flag inside data, which
 * stays null until a response sets it.
 */
package com.telsalia.checkface.repository.entity

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class EticketFaceResultResponse: CRGTBaseResponseModel(), DontObfuscateInterface {

    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("success")
        var success = false
    }
}
