/*
 * Request body that starts a certification by sending an outer serial number, a name, a
 * certificate type and a certificate number under "params".
 */
package com.telsalia.ilife.detectface.repository.entities

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class InitCertifyReq : CRGTBaseRequestModel() {
    @SerializedName("params")
    val params: ParamsRequest = ParamsRequest()

    inner class ParamsRequest {
        @SerializedName("outerSerialNo")
        var outerSerialNo: String = ""

        @SerializedName("name")
        var name: String = ""

        // Starts at 1, so the request carries 1 unless a caller assigns another value.
        @SerializedName("certType")
        var certType: Int = 1

        @SerializedName("certNo")
        var certNo: String = ""
    }
}
