/*
 * Root of the feed item types, holding the identity, navigation and numbering fields shared by
 * every card here. Subclasses may override getBusinessiD and router to point at their own id and
 * link fields.
 */
package com.telsalia.android.feeds.data.dto

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

open abstract class BaseFeedsBusinessData : DontObfuscateInterface {
    /**
     * 业务id，获取的时候用getBusinessiD()
     */
    @SerializedName("sourceId")
    var sourceId:String?= null;
    @SerializedName("linkUrl")
    var linkUrl:String?= null;
    var businessType = 0;
    var algorithm1: String? = null
    var algorithm2: String? = null
    //编号
    var no = 0
    //统一数据项ID
    @SerializedName("itemUniqueId")
    var itemUniqueId: String? = null

    /**
     * Default id source. ActivityItemData and AdItemData override it, so callers should read ids
     * through this method rather than sourceId.
     */
    open fun getBusinessiD(): String? {
        return sourceId
    }

    open val router: String? get() {
        return linkUrl
    }

}
