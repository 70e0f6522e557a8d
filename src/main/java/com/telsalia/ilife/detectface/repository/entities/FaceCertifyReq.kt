/*
 * Request body that sends a certifyId and a video string under "params"; both start as null,
 * unlike the empty-string defaults in the other requests.
 */
package com.telsalia.ilife.detectface.repository.entities

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class FaceCertifyReq : CRGTBaseRequestModel() {
    @SerializedName("params")
    val params: ParamsRequest = ParamsRequest()

    inner class ParamsRequest {
        @SerializedName("certifyId")
        var certifyId: String? = null

        @SerializedName("video")
        var video: String? = null
    }
}
