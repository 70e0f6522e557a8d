/*
 * Gson model for a commodity list read from the "GIFTS_MALL_DEFAULT" key. Every property has a
 * private setter, so only parsing fills them. Each item carries a title, cover, id, two integer
 * prices and tags.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class CommodityResponse: DontObfuscateInterface {

    @SerializedName("GIFTS_MALL_DEFAULT")
    var commodityInfos: List<CommodityInfo>? = null
        private set

    class CommodityInfo {
        @SerializedName("commodityTitle")
        var commodityTitle: String? = null
            private set

        @SerializedName("commodityCoverUrl")
        var commodityCoverUrl: String? = null
            private set

        @SerializedName("commodityId")
        var commodityId: String? = null
            private set

        /**
         * Both prices stay 0 when absent from the reply.
         */
        @SerializedName("commodityOriginalPrice")
        var commodityOriginalPrice: Int = 0
            private set

        @SerializedName("commoditySaleAmountPrice")
        var commoditySaleAmountPrice: Int = 0
            private set

        /**
         * Null when the reply has no tagList key.
         */
        @SerializedName("tagList")
        var tagList: List<TagInfo>? = null
            private set
    }

    class TagInfo{
        @SerializedName("tagCode")
        var tagCode: String? = null
            private set
    }
}
