/*
 * Identifies a material by materialId together with an imei, and reactType is an Int that is sent
 * as 0 unless it is assigned.
 */
package com.telsalia.android.news.repository.request

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class ReactParams : DontObfuscateInterface {
    @SerializedName("imei")
    var imei: String? = null

    @SerializedName("materialId")
    var materialId: String? = null

    @SerializedName("reactType")
    var reactType = 0
}
