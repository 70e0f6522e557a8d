/*
 * Response model that Gson fills from JSON; data is null when the body has no "data" object,
 * otherwise it holds the actionSeq string.
 */
package com.telsalia.ilife.detectface.repository.entities

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class FaceActionRsp : CRGTBaseResponseModel(), DontObfuscateInterface {
    @SerializedName("data")
    var data: DataResponse? = null
        /**
         * Only Gson's reflective parsing sets data, so callers can only read it and must handle
         * null.
         */
        private set

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("actionSeq")
        var actionSeq: String = ""
    }
}
