/*
 * Request body for a face action call: Gson serializes the nested params object under "params",
 * carrying only the certifyId string.
 */
package com.telsalia.ilife.detectface.repository.entities

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class FaceActionReq : CRGTBaseRequestModel() {
    @SerializedName("params")
    val params: ParamsRequest = ParamsRequest()

    inner class ParamsRequest {
        @SerializedName("certifyId")
        var certifyId: String = ""
    }
}
