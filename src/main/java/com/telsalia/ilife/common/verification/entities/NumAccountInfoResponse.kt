/*
 * Gson-mapped response that adds an optional data object to the base response model. That object
 * holds the account's mobile number and whether that number has been checked.
 */
package com.telsalia.ilife.common.verification.entities

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class NumAccountInfoResponse : CRGTBaseResponseModel(), DontObfuscateInterface {

    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {
        @SerializedName("mobile")
        var mobile: String? = ""

        @SerializedName("isMobileChecked")
        var isMobileChecked: Boolean? = false
    }

}
