/*
 * Deserializes a list of channels into channelModels, which is read from the JSON key channelList.
 * Each nested ChannelModel carries paging counters, a channel type and name, a contentAlgorithmId
 * string and its own materialList of MaterialListBean items. Every property except
 * contentAlgorithmId has a private setter or is read-only.
 */
package com.telsalia.android.news.repository.response

import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MaterialListResponse : DontObfuscateInterface, Serializable {
    @SerializedName("channelList")
    var channelModels: MutableList<ChannelModel>? = null
        private set

    inner class ChannelModel : DontObfuscateInterface {
        @SerializedName("pageAll")
        var pageAll = 0
            private set

        /**
         * Starts at 1 and is read-only, while pageAll, pageSize and total start at 0.
         */
        @SerializedName("pageNo")
        val pageNo = 1

        @SerializedName("pageSize")
        var pageSize = 0
            private set

        @SerializedName("total")
        var total = 0
            private set

        @SerializedName("channelType")
        var channelType = 0
            private set

        @SerializedName("channelName")
        var channelName: String? = null
            private set

        @SerializedName("materialList")
        var materialList: MutableList<MaterialListBean>? = null
            private set

        @SerializedName("contentAlgorithmId")
        var contentAlgorithmId: String? = null
    }
}
