/*
 * Request body for the immerse list call. Gson writes the filters nested under the "params" key,
 * and ImmerseRepository.getImmerseList posts it.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class ImmerseListRequest : CRGTBaseRequestModel() {
    //数据
    @SerializedName("params")
    val params = ParamsRequest()

    /**
     * jumpFlag defaults to true and every other field stays null until set; Gson by default leaves
     * null fields out of the JSON.
     */
    class ParamsRequest : CRGTBaseRequestModel() {
        //城市名称
        @SerializedName("cityName")
        var cityName: String? = null

        //城市Code
        @SerializedName("cityCode")
        var cityCode: String? = null

        //跳转标记
        @SerializedName("jumpFlag")
        var jumpFlag: Boolean = true

        //列车ID
        @SerializedName("trainId")
        var trainId: String? = null

        //材料id
        @SerializedName("materialId")
        var materialId: String? = null

        //作者id
        @SerializedName("authorId")
        var authorId: String? = null

        //作者名称
        @SerializedName("authorName")
        var authorName: String? = null

        //设备的imei号
        @SerializedName("imei")
        var imei: String? = null

    }
}
