/*
 * Departure plan returned by the server: suggested time, stage durations, total time, highway
 * route details, voice reminder state and the start point. suggestTime and voiceNotifyTime hold
 * seconds as received, but their getters multiply by 1000, so Kotlin readers get milliseconds; a
 * stored 90 reads back as 90000. Gson reads and writes the fields directly, so serializing this
 * object would output the raw seconds.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

//出发地点规划-响应参数
class TripInfo : DontObfuscateInterface {
    /**
     * @建议时间
     */
    @SerializedName("suggestTime")
    var suggestTime = 0L
        get() = field * 1000

    /**
     * @预估高速路程耗时
     * 出发地-》 预估高速口
     */
    @SerializedName("roadTime")
    var roadTime: String? = ""

    /**
     * @高速路段道路信息
     */
    @SerializedName("roadInfo")
    var roadInfo: RoadInfo? = null

    /**
     * @设置语音播报提示
     * 开启：1 关闭：0
     */
    @SerializedName("isOpenVoiceNotify")
    var isOpenVoiceNotify = 0

    /**
     * @入场耗时
     */
    @SerializedName("inTime")
    var inTime: String? = ""

    /**
     * @安检耗时
     */
    @SerializedName("safeTime")
    var safeTime: String? = ""

    /**
     * @总时长
     */
    @SerializedName("totalTime")
    var totalTime: String? = null

    /**
     * 语音通知时间
     */
    @SerializedName("voiceNotifyTime")
    var voiceNotifyTime = 0L//单位秒
        get() = field * 1000

    /**
     * Highway route details: the ordered polyline points along the segment and the highway
     * distance from start to end.
     */
    inner class RoadInfo : DontObfuscateInterface {
        /**
         * 路段坐标点
         */
        @SerializedName("polylines")
        var polylines: Array<LatLng>? = null

        /**
         * 指定路线中红绿灯（不包括当前位置正前红绿灯）个数
         */
        @SerializedName("trafficLights")
        val trafficLights = -1

        /**
         * @起点距离终点的高速距离
         */
        @SerializedName("distance")
        var distance: Long = 0
    }

    /**
     * Point type used by RoadInfo.polylines. It has the same two string fields as PolyLine but is
     * a separate class.
     */
    inner class LatLng : DontObfuscateInterface {
        /**
         * 的lat
         */
        @SerializedName("lat")
        var lat: String? = null

        /**
         * 的lng
         */
        @SerializedName("lng")
        var lng: String? = null
    }

    /**
     * The start point's coordinates are kept as strings, like the coordinates in the requests.
     */
    @SerializedName("startLat")
    var startLat: String? = ""

    @SerializedName("startLng")
    var startLng: String? = ""

    @SerializedName("startAddress")
    var startAddress: String? = ""

    @SerializedName("arriveTime")
    var arriveTime: String? = ""

}
