/*
 * Pairs an integer tag code with a name, both read by Gson.
 */
package com.telsalia.android.news.data.dto

import com.google.gson.annotations.SerializedName

class LabelItem : DTO {

    @SerializedName("code")
    var code: Int = 0

    @SerializedName("name")
    var name: String? = null
}
