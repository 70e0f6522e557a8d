/*
 * Gathers the fields of a topic list query: the topicId and trainId, two Int type codes, the city,
 * the imei and the coordinates, each serialized by Gson under its annotated key.
 */
package com.telsalia.android.news.repository.request

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class TopicListParams : DontObfuscateInterface {
    /**
     * channelType and topicType default to 0 and are serialized as 0 when never assigned.
     */
    @SerializedName("channelType")
    var channelType = 0

    @SerializedName("topicId")
    var topicId: String? = null

    @SerializedName("trainId")
    var trainId: String? = null

    @SerializedName("topicType")
    var topicType = 0

    @SerializedName("cityCode")
    var cityCode: String? = null

    @SerializedName("cityName")
    var cityName: String? = null

    @SerializedName("imei")
    var imei: String? = null

    @SerializedName("lat")
    var lat = 0.0

    @SerializedName("lng")
    var lng = 0.0
}
