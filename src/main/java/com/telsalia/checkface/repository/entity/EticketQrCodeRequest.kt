/*
 * QR code request carrying a travelId and faceType in params, plus inherited proxy fields filled
 * through the HttpProxyFill callbacks.
 */
package com.telsalia.checkface.repository.entity

import com.telsalia.clientproxy.entitis.HttpProxyFill
import com.telsalia.clientproxy.entitis.ProxyParams
import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class EticketQrCodeRequest : CRGTBaseRequestModel(), HttpProxyFill {

    @SerializedName(value = "params")
    var params: ParamsRequest

    init {
        params = ParamsRequest()
    }

    inner class ParamsRequest : ProxyParams() {

        var faceType = 0

        @SerializedName(value = "travelId")
        var travelId = ""
    }

    /**
     * Writes headers to params.header and body to params.base64Str; params is set in init, so
     * these writes need no null check.
     */
    override fun fill12306(headers: Map<String, List<String>>?, body: String?) {
        params.header = headers
        params.base64Str = body
    }

    override fun fillNextBody(nextBody: Map<String, String>?) {
        params.nextBody = nextBody
    }
}
