/*
 * Gson model for the bind-sale reply. Only parsing fills data, since its setter is private.
 * BindSaleInfo carries the visibility flag, the two integer prices and the goods texts.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class BindSaleInfoResponse : DontObfuscateInterface {

    @SerializedName("data")
    var data: BindSaleInfo? = null
        private set

    class BindSaleInfo {

        @SerializedName("visible")
        var isVisible: Boolean = false

        @SerializedName("bindSaleReductionPrice")
        var bindSaleReductionPrice: Int = 0


        @SerializedName("goodsPrice")
        var goodsPrice: Int = 0

        /**
         * whether bind sale is checked by default
         */
        @SerializedName("isDefaultCheck")
        var isDefaultCheck: Boolean = true

        @SerializedName("goodsTitle")
        var goodsTitle: String? = ""
        @SerializedName("goodsDesc")
        var goodsDesc: String? = ""
        @SerializedName("goodsExplain")
        var goodsExplain: String? = ""
    }
}
