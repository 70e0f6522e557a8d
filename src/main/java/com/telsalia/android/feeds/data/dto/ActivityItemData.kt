/*
 * Holds one activity card's fields as Gson fills them from JSON, and serves them to banner display
 * through BannerInterface. The banner's business id is activityId, its image is the inherited
 * coverPic and its router is the inherited linkUrl. elapsedRealtime is stamped from the monotonic
 * clock when the object is built. Nested SeckillTime entries sort by start time, and
 * dataActivityList can hold further ActivityItemData cards of the same shape.
 */
package com.telsalia.android.feeds.data.dto

import android.os.SystemClock
import com.telsalia.android.feeds.view.banner.BannerInterface
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ActivityItemData : BaseFeedsBusinessUIData(), DTO, BannerInterface {

    /**
     * Read once per instance from SystemClock.elapsedRealtime, so it reflects uptime at
     * construction and does not change when the wall clock is changed.
     */
    val elapsedRealtime = SystemClock.elapsedRealtime()
    var serverTime = 0

    @SerializedName("activityId")
    var activityId: String? = null

    @SerializedName("contentColor")
    var contentColor: String? = null

    @SerializedName("height")
    var height = 0

    @SerializedName("width")
    var width = 0

    @SerializedName("aspectRatio")
    var aspectRatio = 0f

    @SerializedName("weight")
    var weight: String? = null

    @SerializedName("carouselFlag")
    var carouselFlag = false

    @SerializedName("seckillPicUrl")
    var seckillPicUrl: String? = null

    @SerializedName("seckillActInd")
    var seckillActInd = 0

    @SerializedName("seckillActId")
    var seckillActId: String? = null

    //    是否是同城活动
    @SerializedName("cityInd")
    var cityInd = false

    @SerializedName("bizType")
    var bizType = 0

    @SerializedName("seckillTime")
    var seckillTimes: ArrayList<SeckillTime>? = null

    @SerializedName("startTime")
    var startTime: String? = null

    @SerializedName("endTime")
    var endTime: String? = null

    @SerializedName("seckillTitle")
    var seckillTitle: String? = null

    @SerializedName("seckillSubtitle")
    var seckillSubtitle: String? = null

    /**
     * 秒杀时间
     */
    class SeckillTime : DTO, Serializable, Comparable<SeckillTime> {
        @SerializedName("startTime")
        var startTime = 0

        @SerializedName("endTime")
        var endTime = 0
        /**
         * Sorts entries by ascending startTime. For starts of 10 and 25 the result is -15, so the
         * entry starting at 10 comes first.
         */
        override fun compareTo(other: SeckillTime): Int {
            return startTime - other.startTime
        }
    }

    /**
     * 同城多文案
     */
    @SerializedName("dataActivityList")
    var dataActivityList: List<ActivityItemData>? = null

    /**
     * Overrides the base lookup of sourceId, so this card is identified by activityId.
     */
    override fun getBusinessiD(): String? {
        return activityId
    }

    override fun getImageUrl(): String? {
        return coverPic
    }

    override fun getRouterUrl(): String? {
        return linkUrl
    }
}
