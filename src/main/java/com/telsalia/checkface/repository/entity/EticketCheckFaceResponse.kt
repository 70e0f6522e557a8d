/*
 * Response model for the face check; data is null until parsed, and userName, mobileNo and
 * secretStr are nullable, so a present data may still hold null strings while success defaults to
 * false.
 */
package com.telsalia.checkface.repository.entity

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class EticketCheckFaceResponse : CRGTBaseResponseModel(), DontObfuscateInterface {

    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("success")
        var success = false

        @SerializedName("userName")
        var userName: String? = ""

        @SerializedName("mobileNo")
        var mobileNo: String? = ""

        @SerializedName("secretStr")
        var secretStr: String? = ""
    }
}
