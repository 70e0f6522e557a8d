/*
 * Describes one special topic: id, title, cover and router URL, plus one MaterialData read from
 * the JSON key materialDataAppRes rather than materialData.
 */
package com.telsalia.android.news.data.dto

import com.google.gson.annotations.SerializedName

class SpecialTopicData : DTO {

    @SerializedName("topicId")
    var topicId: String? = null

    @SerializedName("topicTitle")
    var topicTitle: String? = null

    @SerializedName("coverPic")
    var coverPic: String? = null

    @SerializedName("routerUrl")
    var routerUrl: String? = null

    @SerializedName("materialDataAppRes")
    var materialData: MaterialData? = null
}
