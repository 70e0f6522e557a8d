/*
 * Describes one content item read by Gson: identity, text, counters, tag lists and a router URL,
 * with nullable nested objects for news pictures, video details and ad fields.
 */
package com.telsalia.android.news.data.dto

import com.google.gson.annotations.SerializedName

class MaterialData : DTO {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    /**
     * Declared val with initializer 1, the value of INFO_TYPE_1, which stays in place when the
     * JSON lacks infoType.
     */
    @SerializedName("infoType")
    val infoType: Int = 1

    @SerializedName("materialType")
    var materialType: String? = null

    @SerializedName("specInd")
    var specInd: Int = 0

    @SerializedName("source")
    var source: String? = null

    /**
     * The counters are Long and default to 0 when their keys are absent.
     */
    @SerializedName("viewCount")
    var viewCount: Long = 0

    @SerializedName("commentCount")
    var commentCount: Long = 0

    @SerializedName("likeCount")
    var likeCount: Long = 0

    @SerializedName("hotDegree")
    var hotDegree: Long = 0

    @SerializedName("publishTime")
    var publishTime: Long = 0

    @SerializedName("tags")
    var tags: List<String>? = null

    @SerializedName("flagList")
    var flagList: List<String>? = null

    @SerializedName("routerUrl")
    var routerUrl: String? = null

    /**
     * News, Video and Ad are inner classes, so each instance holds a reference to its enclosing
     * MaterialData.
     */
    @SerializedName("newsObject")
    var news : News? = null

    @SerializedName("videoObject")
    var video : Video? = null

    @SerializedName("adObject")
    var ad : Ad? = null

    /**
     * Has no SerializedName, so under Gson's default naming the key looked for is isClicked
     * itself; starts false.
     */
    var isClicked: Boolean = false

    inner class News {
        @SerializedName("picList")
        var picList: List<String>? = null

    }

    inner class Video {
        @SerializedName("videoUrl")
        var videoUrl: String? = null

        @SerializedName("coverPic")
        var coverPic: String? = null

        @SerializedName("aspectRatio")
        var aspectRatio: Double = 0.0

        @SerializedName("durationTime")
        var durationTime: Long = 0
    }

    inner class Ad{
        @SerializedName("adType")
        var adType: Int = 0

        @SerializedName("adTypeId")
        var adTypeId: Int = 0

        @SerializedName("adId")
        var adId: Int = 0

        @SerializedName("picList")
        var picList: List<String>? = null
    }
}
