/*
 * Gson-mapped short video card that adds the author name and picture to the shared feed fields;
 * bizType and displayType stay 0 unless the JSON sets them.
 */
package com.telsalia.android.feeds.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 描述： 首页短视频数据结构
 */
class ShortVideoItemData: BaseFeedsBusinessUIData(), DTO {

    @SerializedName("authorName")
    var authorName:String? = null

    @SerializedName("authorPic")
    var authorPic:String? = null

    @SerializedName("bizType")
    var bizType:Int = 0
        private set

    @SerializedName("displayType")
    var displayType:Int=0
        private set

}
