/*
 * Hotel card data from JSON, with star, type, theme tag, score, location and lowest price fields.
 * mainTitle is overridden to return name, so for hotels the inherited title field is not what
 * views show as the heading.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

class HotelItemData : BaseFeedsBusinessUIData(), DTO {
    override val mainTitle: String? get() {
        return name
    }

    @SerializedName("bizType")
    var bizType = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("hotelStarStr")
    var hotelStarStr: String? = null

    @SerializedName("hotelType")
    var hotelType: String? = null

    @SerializedName("hotelTypeStrs")
    var hotelTypeStrs: String? = null

    @SerializedName("themeTagStrs")
    var themeTagStrs: String? = null

    @SerializedName("avgScore")
    var avgScore = 0f

    @SerializedName("cityName")
    var cityName: String? = null

    @SerializedName("frontImg")
    var frontImg: String? = null

    @SerializedName("longitude")
    var longitude = 0f

    @SerializedName("latitude")
    var latitude = 0f

    /**
     * 起价
     */
    @SerializedName("lowestPrice")
    var lowestPrice: Long? = null
}
