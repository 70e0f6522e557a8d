/*
 * A ready-made HttpProxyFill request that keeps the relay fields in a nested object serialized as
 * params.
 */
package com.telsalia.clientproxy.entitis

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

open class Simple12306ProxyRequest : CRGTBaseRequestModel(), HttpProxyFill, DontObfuscateInterface {

    @SerializedName("params")
    var params: ParamsRequest = ParamsRequest()

    /**
     * Overwrites both fields on each call, so a null argument replaces the defaults.
     */
    override fun fill12306(headers: Map<String, List<String>>?, body: String?) {
        params.header = headers
        params.base64Str = body
    }

    override fun fillNextBody(nextBody: Map<String, String>?) {
        params.nextBody = nextBody
    }

    /**
     * These fields have no SerializedName, so Gson uses the Kotlin property names.
     */
    inner class ParamsRequest : ProxyParams() {
        var faceType: Int = 0
        var uId: String = ""//用户id
        var uName: String = ""//用户卡号
        var reqID: String = ""//requestID
    }
}
