/*
 * Request body for the video detail configuration. Cid, wifi id, account id and an integer type
 * that defaults to 0 are nested in a params object serialized under the params key.
 */
package com.telsalia.android.recreation.data.network

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class VideoDetailConfigParams : CRGTBaseRequestModel() {
    @SerializedName("params")
    var params: ParamsRequest = ParamsRequest()

    class ParamsRequest : CRGTBaseRequestModel() {
        @SerializedName("cid")
        var cid: String? = null
        @SerializedName("wifiId")
        var wifiId: String? = null
        @SerializedName("type")
        var type = 0
        @SerializedName("accountId")
        var accountId: String? = null
    }
}
