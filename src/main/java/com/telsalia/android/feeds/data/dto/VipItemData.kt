/*
 * Gson-mapped VIP offer card whose mainTitle is its name; label, station and station code come
 * straight from the JSON.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

class VipItemData :BaseFeedsBusinessUIData(), DTO{
    @SerializedName("name")
    var name:String? = null

    /**
     * Both prices stay Long.MAX_VALUE when the JSON omits them.
     */
    @SerializedName("vipPrice")
    var vipPrice = Long.MAX_VALUE

    @SerializedName("salePrice")
    var salePrice = Long.MAX_VALUE

    @SerializedName("label")
    var label:String? = null

    @SerializedName("stationCode")
    var stationCode:String? = null

    @SerializedName("station")
    var station:String? = null

    override val mainTitle: String?
        get() = name

}
