/*
 * Holds a single trainId value, which Gson writes under the JSON key trainId.
 */
package com.telsalia.android.news.repository.request

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class DefaultMaterialListParams : DontObfuscateInterface {
    @SerializedName("trainId")
    var trainId: String? = null
}
