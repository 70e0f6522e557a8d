/*
 * Describes a HotPot block: images, description, publish time and entries that each point to a
 * topic by id, title, tag and router URL.
 */
package com.telsalia.android.news.data.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both levels implement Serializable, so serializing a HotPotData also needs its dataList contents
 * to be serializable, which HotPotListBean is.
 */
class HotPotData : DTO, Serializable {

    @SerializedName("hotPotId")
    var hotPotId: String? = null

    @SerializedName("coverPic")
    var coverPic: String? = null

    @SerializedName("listTopPic")
    var listTopPic: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("publishTime")
    var publishTime: Long = 0

    @SerializedName("dataList")
    var dataList: List<HotPotListBean>? = null

    class HotPotListBean : DTO, Serializable {
        var orderNum: Int = 0

        @SerializedName("topicId")
        var topicId: String? = null

        @SerializedName("topicTitle")
        var topicTitle: String? = null

        @SerializedName("tagColor")
        var tagColor: String? = null

        @SerializedName("tagString")
        var tagString: String? = null

        @SerializedName("routerUrl")
        var routerUrl: String? = null

        var clicked: Boolean = false
    }
}
