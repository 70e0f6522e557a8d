/*
 * Request body for a card check whose three identity strings sit inside a nested object serialized
 * under the key params.
 */
package com.telsalia.checkface.repository.entity

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class CardCheckRequest : CRGTBaseRequestModel() {

    @SerializedName("params")
    var params: ParamsRequest

    /**
     * Built at construction, so callers can set fields on params straight away.
     */
    init {
        params = ParamsRequest()
    }

    inner class ParamsRequest {
        @SerializedName("certNo")
        var certNo = ""

        @SerializedName("certType")
        var certType = ""

        @SerializedName("realName")
        var realName = ""

    }
}
