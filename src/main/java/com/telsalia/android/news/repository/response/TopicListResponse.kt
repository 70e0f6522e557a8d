/*
 * Maps a topic payload: hotDegree and hotOrder as Ints that default to 0, topicTitle, topicDesc
 * and contentAlgorithmId as nullable strings, and a mutable materialList of MaterialListBean.
 */
package com.telsalia.android.news.repository.response

import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TopicListResponse : DontObfuscateInterface, Serializable {
    @SerializedName("hotDegree")
    var hotDegree = 0

    @SerializedName("hotOrder")
    var hotOrder = 0

    @SerializedName("topicTitle")
    var topicTitle: String? = null

    @SerializedName("topicDesc")
    var topicDesc: String? = null

    @SerializedName("contentAlgorithmId")
    var contentAlgorithmId: String? = null

    /**
     * Stays null when the key is missing, so it must be checked before iterating.
     */
    @SerializedName("materialList")
    var materialList: MutableList<MaterialListBean>? = null
}
