/*
 * Request model whose fields sit under a "params" key, with a movie id that is empty by default
 * and a business type that defaults to 1.
 */
package com.telsalia.android.recreation.viewfood.api

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class FoodPushRequest : CRGTBaseRequestModel() {

    @SerializedName("params")
    val params: ParamsRequest = ParamsRequest()

    class ParamsRequest {
        @SerializedName("movieId")
        var movieId: String = ""

        @SerializedName("businessType")
        var businessType: Int = 1
    }

}
