/*
 * Response to the certification start: the optional data object returns the outerSerialNo and the
 * certifyId, the same key that FaceActionReq and FaceCertifyReq send in their params.
 */
package com.telsalia.ilife.detectface.repository.entities

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class InitCertifyRsp : CRGTBaseResponseModel(), DontObfuscateInterface {

    @SerializedName("data")
    var data: DataResponse? = null
        private set

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("outerSerialNo")
        var outerSerialNo: String = ""

        @SerializedName("certifyId")
        var certifyId: String = ""
    }
}
