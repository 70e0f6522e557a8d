/*
 * Request model whose JSON body carries a "params" object; ParamsRequest declares no fields of its
 * own.
 */
package com.telsalia.ilife.common.verification.entities

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class PhoneNumRequest : CRGTBaseRequestModel(), DontObfuscateInterface {

    @SerializedName("params")
    var params: ParamsRequest = ParamsRequest()

    inner class ParamsRequest {

    }
}
