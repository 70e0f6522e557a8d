/*
 * Movie or show card data from JSON, with a business type, an integer movieType and a score kept
 * as text.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

class MovieItemData: BaseFeedsBusinessUIData(), DTO {

    @SerializedName("bizType")
    var bizType = 0
    /**
     * 电影演出类型
     */
    @SerializedName("movieType")
    var movieType = 0

    /**
     * 评分
     */
    @SerializedName("score")
    var score: String? = null
}
