/*
 * Audio card data decoded from JSON. It adds a business type, an audio type string and a Long play
 * count to the shared title, picture and link fields.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

class AudioItemData: BaseFeedsBusinessUIData(), DTO {
    @SerializedName("bizType")
    var bizType = 0

    @SerializedName("audioType")
    var audioType: String? = null

    /**
     * 观看数
     */
    @SerializedName("playCount")
    var playCount: Long = 0
}
