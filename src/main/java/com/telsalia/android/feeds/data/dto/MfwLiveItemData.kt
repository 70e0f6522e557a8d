/*
 * Live-stream card data from JSON. It adds anchor name, logo, id, heat and city to the author,
 * location and aspect ratio fields shared through MfwNormalItemData. It keeps the inherited
 * willShowPlayIcon result of true.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 蚂蜂窝直播
 */
class MfwLiveItemData: MfwNormalItemData() {
    /**
     * 主播名称
     */
    @SerializedName("anchorname")
    var anchorname: String? = null

    /**
     * 主播logo
     */
    @SerializedName("anchorlogo")
    var anchorlogo: String? = null

    /**
     * 主播id
     */
    @SerializedName("anchorid")
    var anchorid: String? = null

    /**
     * 热度值
     */
    @SerializedName("heat")
    var heat: String? = null

    @SerializedName("cityName")
    var cityName: String? = null
}
