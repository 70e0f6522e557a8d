/*
 * Response model for the app config call, holding a list of IP strings under data.ipList, with
 * isValid gating whether the response can be used.
 */
package com.telsalia.ilife.ui.main

import androidx.annotation.Keep
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
    class AppConfigEntity : CRGTBaseResponseModel(), DontObfuscateInterface {
        var data: DataResponse? = null
        /**
         * True only when code is 0 and ipList is present and non-empty, so a caller that checks it
         * first can read index 0.
         */
        fun isValid(): Boolean {
            return (code == 0 && data != null && data!!.ipList != null
                    && !data!!.ipList!!.isEmpty())
        }

        inner class DataResponse : DontObfuscateInterface, Serializable {
            @SerializedName("ipList")
            var ipList: List<String>? = null
        }
    }
