/*
 * Response model read by Gson in which data is null when absent and otherwise wraps a single
 * integer result field.
 */
package com.telsalia.ilife.detectface.repository.entities

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class FaceCertifyRsp : CRGTBaseResponseModel(), DontObfuscateInterface {
    @SerializedName("data")
    var data: DataResponse? = null
        private set

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("result")
        var result: Int = 0
    }
}
