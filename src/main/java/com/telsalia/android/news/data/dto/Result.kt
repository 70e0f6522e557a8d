/*
 * Wraps a single boolean result flag, false unless the response sets it.
 */
package com.telsalia.android.news.data.dto

import com.google.gson.annotations.SerializedName

class Result : DTO {
    @SerializedName("result")
    var result: Boolean = false
}
