/*
 * Holds one list entry read by Gson: type codes for page material and layout, an algorithm id, and
 * three nullable payloads for special topics, a HotPot block or one MaterialData.
 */
package com.telsalia.android.news.data

import com.telsalia.android.news.data.dto.DTO
import com.telsalia.android.news.data.dto.HotPotData
import com.telsalia.android.news.data.dto.MaterialData
import com.telsalia.android.news.data.dto.SpecialTopicData
import com.google.gson.annotations.SerializedName

class MaterialListBean : DTO {

    @SerializedName("no")
    var no: Int = 0

    /**
     * Values 1 to 3 match the MATERIAL_TYPE_* constants.
     */
    @SerializedName("pageMaterialType")
    var pageMaterialType: Int = 0

    @SerializedName("algorithmId")
    var algorithmId: String? = null

    /**
     * Values 1 to 4 match the LAYOUT_TYPE_* constants.
     */
    @SerializedName("layoutType")
    var layoutType: Int = 0

    @SerializedName("specialTopicDataList")
    var specialTopicDataList: List<SpecialTopicData>? = null

    @SerializedName("hotPotData")
    var hotPotData: HotPotData? = null

    @SerializedName("materialData")
    var materialData: MaterialData? = null

    var fromTopic: Boolean = false

    var contentAlgorithmId: String? = null
}
