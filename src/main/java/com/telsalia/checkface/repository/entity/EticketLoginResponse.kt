/*
 * Login response model: the outcome is read from data.success, which defaults to false, while data
 * itself stays null when absent.
 */
package com.telsalia.checkface.repository.entity

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class EticketLoginResponse: CRGTBaseResponseModel(), DontObfuscateInterface {

    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {

        @SerializedName("success")
        var success: Boolean = false
    }

}
