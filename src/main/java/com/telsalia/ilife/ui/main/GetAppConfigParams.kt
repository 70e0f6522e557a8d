/*
 * Request body for the app config call; ParamsRequest declares no fields, so "params" is always
 * sent as an empty object.
 */
package com.telsalia.ilife.ui.main

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class GetAppConfigParams : CRGTBaseRequestModel() {
    @SerializedName("params")
    var params = ParamsRequest()

    class ParamsRequest : DontObfuscateInterface
}
