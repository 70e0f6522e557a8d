/*
 * Response payload holding one LabelsBean under the JSON key data, and the private setter keeps
 * outside code from replacing it.
 */
package com.telsalia.android.news.repository.response

import com.telsalia.android.news.data.LabelsBean
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LabelListResponse : DontObfuscateInterface, Serializable {
    @SerializedName("data")
    var data: LabelsBean? = null
        private set
}
