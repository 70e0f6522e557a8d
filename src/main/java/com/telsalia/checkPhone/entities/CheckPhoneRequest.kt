/*
 * Gson request model whose "params" object carries a random code, a mobile number and a verify
 * type that defaults to "L"; every field starts non-null.
 */
package com.telsalia.checkPhone.entities

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class CheckPhoneRequest : CRGTBaseRequestModel(), DontObfuscateInterface {
    @SerializedName("params")
    var params: ParamsRequest = ParamsRequest()

    inner class ParamsRequest : DontObfuscateInterface {
        var randCode: String = ""
        var mobileNo: String = ""
        var verifyType: String = "L"

    }
}
