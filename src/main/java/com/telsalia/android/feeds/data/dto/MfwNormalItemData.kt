/*
 * Shared base for the Mfw item classes, holding author, author picture, location and aspect ratio
 * from JSON. willShowPlayIcon lets each subclass decide whether a play icon is shown.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 1、视频 2、直播 共同 字段
 * 蚂蜂窝专用 子类
 */
abstract class MfwNormalItemData : BaseFeedsBusinessUIData(), DTO {
    @SerializedName("authorName")
    var authorName: String? = null

    @SerializedName("authorPic")
    var authorPic: String? = null

    @SerializedName("location")
    var location: String? = null

    @SerializedName("aspectRatio")
    var aspectRatio = 0f

    /**
     * Returns true by default. MfwTravelItemData overrides it to return false, while the video and
     * live cards keep true.
     */
    open fun willShowPlayIcon(): Boolean {
        return true
    }
}
