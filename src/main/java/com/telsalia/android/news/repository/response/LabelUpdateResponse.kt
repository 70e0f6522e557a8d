/*
 * Holds a Boolean result read from JSON, which stays false when the key is absent, and outside
 * code cannot assign it.
 */
package com.telsalia.android.news.repository.response

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LabelUpdateResponse : DontObfuscateInterface, Serializable {
    @SerializedName("result")
    var result: Boolean = false
        private set
}
