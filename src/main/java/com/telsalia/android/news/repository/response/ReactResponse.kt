/*
 * Carries one Boolean result parsed from JSON that defaults to false, and only the class itself
 * can assign it.
 */
package com.telsalia.android.news.repository.response

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReactResponse : DontObfuscateInterface, Serializable {
    @SerializedName("result")
    var result: Boolean = false
        private set
}
