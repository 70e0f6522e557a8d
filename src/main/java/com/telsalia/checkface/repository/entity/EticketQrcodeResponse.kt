/*
 * Response model for the QR code call; data, null until parsed, holds a success flag, a
 * needSelfCheck flag, the qrCode string and passenger, train, seat and time details.
 */
package com.telsalia.checkface.repository.entity

import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class EticketQrcodeResponse : CRGTBaseResponseModel(), DontObfuscateInterface {

    var data: DataResponse? = null

    inner class DataResponse : DontObfuscateInterface {
        /**
         * Every field is nullable, so callers must handle null even though each starts with a
         * default.
         */
        @SerializedName("success")
        var success: Boolean? = false

        @SerializedName("needSelfCheck")
        var needSelfCheck: Boolean? = false

        @SerializedName("qrCode")
        var qrCode: String? = ""

        @SerializedName("name")
        var name: String? = ""

        @SerializedName("trainNumber")
        var trainNumber: String? = ""

        @SerializedName("seatType")
        var seatType: String? = ""

        @SerializedName("carriageNo")
        var carriageNo: String? = ""

        @SerializedName("seatNo")
        var seatNo: String? = ""

        @SerializedName("planStartTime")
        var planStartTime: String? = ""

        @SerializedName("certType")
        var certType: String? = ""

        @SerializedName("mount")
        var mount: String? = ""

        /**
         * Unlike the other fields this one is numeric, starting at -1 instead of false or an empty
         * string.
         */
        @SerializedName("passengerType")
        var passengerType: Int? = -1
    }

}
