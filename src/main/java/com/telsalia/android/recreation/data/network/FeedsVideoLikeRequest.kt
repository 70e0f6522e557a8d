/*
 * Request body for a like action on a feed video. Account id, cid, tag and type are nested in a
 * params object under the params key, and all of them start out null.
 */
package com.telsalia.android.recreation.data.network

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class FeedsVideoLikeRequest : CRGTBaseRequestModel() {

    @SerializedName("params")
    var params: ParamsRequest = ParamsRequest()

    class ParamsRequest : CRGTBaseRequestModel() {
        @SerializedName("accountId")
        var accountId: String? = null
        @SerializedName("cid")
        var cid: String? = null
        @SerializedName("tag")
        var tag: String? = null
        @SerializedName("type")
        var type: String? = null
    }
}
