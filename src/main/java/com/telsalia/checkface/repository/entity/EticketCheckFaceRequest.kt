/*
 * Face-check request whose params carries two Base64 face image strings, identity fields and a
 * request ID, and inherits proxy fields that the HttpProxyFill callbacks write.
 */
package com.telsalia.checkface.repository.entity

import com.telsalia.clientproxy.entitis.HttpProxyFill
import com.telsalia.clientproxy.entitis.ProxyParams
import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class EticketCheckFaceRequest : CRGTBaseRequestModel(), HttpProxyFill {

    @SerializedName(value = "params")
    var params: ParamsRequest

    /**
     * Params is created here, so both fill callbacks can write into it without a null check.
     */
    init {
        params = ParamsRequest()
    }

    inner class ParamsRequest : ProxyParams() {

        var faceType = 0

        @SerializedName(value = "faceImageBase641")
        var faceImageBase641 = ""

        @SerializedName(value = "faceImageBase642")
        var faceImageBase642 = ""

        var uName = ""
        var bizId = ""
        var zimId = ""

        var uId = ""


        @SerializedName(value = "reqID")
        var reqID = ""

    }

    /**
     * Copies the headers and body into the inherited header and base64Str fields of params,
     * replacing earlier values.
     */
    override fun fill12306(headers: Map<String, List<String>>?, body: String?) {
        params.header = headers
        params.base64Str = body
    }

    override fun fillNextBody(nextBody: Map<String, String>?) {
        params.nextBody = nextBody
    }
}
