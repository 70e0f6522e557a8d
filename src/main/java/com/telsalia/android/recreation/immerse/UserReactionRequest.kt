/*
 * Request body for a user reaction. Gson writes the three nested fields under the "params" key,
 * and each stays null until the caller sets it.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class UserReactionRequest : CRGTBaseRequestModel() {
    @SerializedName("params")
    val params: ParamsRequest = ParamsRequest()

    class ParamsRequest : CRGTBaseRequestModel() {

        @SerializedName("materialId")
        var materialId: String? = null

        @SerializedName("imei")
        var imei: String? = null

        @SerializedName("reactType")
        var reactType: String? = null
    }
}
