/*
 * Mall product card data from JSON; mainTitle returns name instead of the inherited title.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

class MallItemData: BaseFeedsBusinessUIData(), DTO {
    @SerializedName("name")
    var name: String? = null

    /**
     * 销量
     */
    @SerializedName("saleCount")
    var saleCount = 0

    /**
     * 标签id
     */
    @SerializedName("tagIds")
    var tagIds: String? = null

    /**
     * Defaults to Long.MAX_VALUE rather than 0, so a price absent from the JSON can be told apart
     * from a real zero. vipPrice and discountPrice follow the same rule.
     */
    @SerializedName("salePrice")
    var salePrice = Long.MAX_VALUE

    @SerializedName("vipPrice")
    var vipPrice = Long.MAX_VALUE

    @SerializedName("discountPrice")
    var discountPrice = Long.MAX_VALUE

    /**
     * 满减信息
     */
    @SerializedName("discountInfo")
    var discountInfo: String? = null

    override val mainTitle: String? get() {
        return name
    }
}
