/*
 * Pairs an imei string with an integer list, which Gson serializes under the keys imei and
 * tagList.
 */
package com.telsalia.android.news.repository.request

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class LabelUpdateParams : DontObfuscateInterface {

    @SerializedName("imei")
    var imei: String? = null

    @SerializedName("tagList")
    var tagList: List<Int>? = null
}
