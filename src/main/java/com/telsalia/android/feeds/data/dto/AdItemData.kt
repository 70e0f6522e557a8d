/*
 * Describes an ad card decoded from JSON. Besides the inherited display fields, it carries
 * exposure and click detection URLs, timing fields and the actionUrl used for navigation. It
 * identifies itself by its numeric id, and its router getter returns actionUrl instead of the
 * inherited linkUrl.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 广告卡片
 */
class AdItemData: BaseFeedsBusinessUIData(), DTO {
    @SerializedName("id")
    var id = 0

    @SerializedName("bizType")
    var bizType = 0

    @SerializedName("templatePhoto")
    var templatePhoto: String? = null

    @SerializedName("templateSingleCoupon")
    var templateSingleCoupon: String? = null

    @SerializedName("templateNotice")
    var templateNotice: String? = null

    /**
     * 加载成功检测to打点url
     */
    @SerializedName("detectionExposureUrl")
    var detectionExposureUrl: String? = null

    /**
     * 点击成功检测后打点url
     */
    @SerializedName("detectionClickUrl")
    var detectionClickUrl: String? = null

    @SerializedName("onlyTrainWiFi")
    var onlyTrainWiFi = false

    /**
     * 卡片区分其他卡片
     */
    @SerializedName("type")
    var type = 0

    @SerializedName("typeId")
    var typeId = 0

    @SerializedName("weight")
    var weight: String? = null

    /**
     * 跳转打点
     */
    @SerializedName("action")
    var action: String? = null

    /**
     * 跳转router
     */
    @SerializedName("actionUrl")
    var actionUrl: String? = null

    @SerializedName("startTime")
    var startTime: String? = null

    @SerializedName("endTime")
    var endTime = 0

    @SerializedName("updateTime")
    var updateTime = 0

    /**
     * 广告名称
     */
    @SerializedName("name")
    var name: String? = null

    /**
     * Converts the Int id to text. If the id is missing from the JSON, the default 0 stays and
     * this returns "0".
     */
    override fun getBusinessiD(): String? {
        return id.toString()
    }

    /**
     * Replaces the base getter, so reading router on an ad card gives actionUrl and never linkUrl.
     */
    override val router: String? get() {
        return actionUrl
    }
}
