/*
 * Request body for one page of feed videos. Page index, wifi id, imei and cid sit in a nested
 * params object, which is serialized under the params key.
 */
package com.telsalia.android.recreation.data.network

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class FeedVideoRequest : CRGTBaseRequestModel() {
    @SerializedName("params")
    var params: ParamsRequest = ParamsRequest()

    class ParamsRequest : CRGTBaseRequestModel() {
        @SerializedName("pageIndex")
        var pageIndex: Int = 0

        // This is the only nullable field here; the other strings default to empty and pageIndex
        // defaults to 0.
        @SerializedName("wifiId")
        var wifiId: String? = null

        @SerializedName("imei")
        var imei: String = ""

        @SerializedName("cid")
        var cid: String = ""
    }
}
