/*
 * Response model for the card check; data stays null until a parsed response supplies it, so
 * callers must null-check it before reading result and description.
 */
package com.telsalia.checkface.repository.entity

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class CardCheckResponse : CRGTBaseResponseModel(), DontObfuscateInterface {
    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {
        /**
         * 校验结果码
         */
        @SerializedName("result")
        var result = ""

        /**
         * 描述
         */
        @SerializedName("description")
        var description = ""
    }
}
