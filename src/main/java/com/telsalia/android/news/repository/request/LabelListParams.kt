/*
 * Carries one nullable imei string, serialized by Gson under the key imei.
 */
package com.telsalia.android.news.repository.request

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class LabelListParams : DontObfuscateInterface {

    @SerializedName("imei")
    var imei: String? = null
}
