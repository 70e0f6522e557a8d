/*
 * Gson target for a tag response: the list of LabelItem entries plus the tagInd flag.
 */
package com.telsalia.android.news.data

import com.telsalia.android.news.data.dto.LabelItem
import com.google.gson.annotations.SerializedName

class LabelsBean {

    @SerializedName("tagList")
    var labels: List<LabelItem> ?= null

    @SerializedName("tagInd")
    var tagInd: Boolean = false
}
