/*
 * Gson model of a feeds page reply. The items are under data.materielList, together with paging
 * counters and a lastPage flag; isSign sits beside data at the top level.
 */
package com.telsalia.android.feeds.repository

import com.telsalia.android.feeds.data.FeedsListBean
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class FeedsListResponse : CRGTBaseResponseModel() {

    /**
     * Null when the reply carries no data object.
     */
    @SerializedName("data")
    var data: FeedsListData? = null
    @SerializedName("isSign")
    var isSign: Int = 0

    /**
     * Declared inner, so each instance is tied to an enclosing FeedsListResponse.
     */
    inner class FeedsListData : DontObfuscateInterface {
        @SerializedName("materielList")
        var data: List<FeedsListBean>? = null
        @SerializedName("sortAlgorithmId")
        var sortAlgorithmId: String? = null

        @SerializedName("pageNo")
        var pageNo: Int = 0
        @SerializedName("total")
        var total: Int = 0
        @SerializedName("pageAll")
        var pageAll: Int = 0
        @SerializedName("pageSize")
        var pageSize: Int = 0
        @SerializedName("serverTime")
        var serverTime: Int = 0
        /**
         * Tells the caller whether another page can be requested.
         */
        @SerializedName("lastPage")
        var lastPage: Boolean = false
    }
}
